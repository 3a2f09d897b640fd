// Stand-in for Play services' advertising-id client: reads the device's limit-ad-tracking setting.
package d3;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;

public final class a_2 {
    public static a_3 a(Context context) throws g3.f_2, IOException {
        a_3 info = new a_3();
        info.b = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1;
        return info;
    }

    public static final class a_3 {
        /** Whether the user limited ad tracking. */
        public boolean b;
    }
}
