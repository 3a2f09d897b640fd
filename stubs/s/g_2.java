// Stand-in for a Kotlin string helper: appends two texts to a builder.
package s;

public final class g_2 {
    public static String b(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
