/*
 * Adapts MapRepository.find to an RxJava Function: each input is cast to String and looked up in
 * the given repository, whatever kind was passed.
 */
package app.main.model;

import helpers.MapRepository;
import io.reactivex.rxjava3.functions.Function;

public final class StringLookup implements Function {

    public final int kind;
    public final MapRepository source;

    public StringLookup(MapRepository source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object apply(Object key) {

        //noinspection SwitchStatementWithTooFewBranches
        return switch (kind) {
            default -> source.find((String) key);
        };
    }

}
