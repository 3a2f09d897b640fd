// Stand-in for a Kotlin string helper: joins two texts.
package androidx.activity;

public final class l_2 {
    public static String p(String first, String second) {
        return first + second;
    }
}
