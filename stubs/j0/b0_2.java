// Stand-in for AndroidX's ViewCompat: the view map and the attached-to-window check.
package j0;

import android.view.View;

import java.util.WeakHashMap;

public final class b0_2 {
    public static final WeakHashMap<View, i0_2> a = new WeakHashMap<>();

    public static final class g_2 {
        public static boolean b(View view) {
            return view.isAttachedToWindow();
        }
    }
}
