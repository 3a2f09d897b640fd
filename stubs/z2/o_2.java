// Stand-in for the analytics SDK's event store: its cursor-step interface and encoding value.
package z2;

public final class o_2 {
    public static final p2.b_2 t = p2.b_2.DEFAULT;

    public interface a_2 {
        Object apply(Object cursor);
    }
}
