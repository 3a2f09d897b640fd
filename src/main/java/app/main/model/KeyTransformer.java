/*
 * Adapts MapRepository.toKey to an RxJava Function: every input is cast to String and mapped
 * through it, whatever kind was given.
 */
package app.main.model;

import helpers.MapRepository;
import io.reactivex.rxjava3.functions.Function;

public final class KeyTransformer implements Function {

    public final int kind;
    public final MapRepository source;

    public KeyTransformer(MapRepository source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object apply(Object key) {

        //noinspection SwitchStatementWithTooFewBranches
        return switch (kind) {
            default -> MapRepository.toKey((String) key);
        };
    }
}
