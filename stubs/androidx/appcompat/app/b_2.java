// Stand-in for AppCompat's AlertDialog: its builder hands on to the framework's AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class b_2 {
    public static final class a_2 {
        public final Params a = new Params();
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog d() {
            return builder.setTitle(a.d).show();
        }

        public static final class Params {
            /** The title. */
            public CharSequence d;
        }
    }
}
