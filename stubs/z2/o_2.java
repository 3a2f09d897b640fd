// Stand-in for the analytics SDK's event store: its cursor-step interface.
package z2;

public final class o_2 {
    public interface a_2 {
        Object apply(Object cursor);
    }
}
