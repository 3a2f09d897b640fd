/*
 * Bundles several small callbacks behind one integer kind chosen at construction. They are an
 * RxJava error consumer that logs a throwable's message under the tag MainModel, a cursor reader,
 * a context-based string provider and a pass-through that returns a registrar's components.
 * accept, b and apply each switch on the same kind, so an instance fits the role its kind selects.
 * A kind that a method does not list falls to that method's default branch.
 */
package app.main.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Log;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogger implements Consumer, z2.o_2.a_2, TextInputLayout.e_2, d6.f_2.a_2, p5.f_2 {
    /**
     * Set once in the constructor; the same number can select different work in accept, b and
     * apply.
     */
    public final int kind;

    @Override
    public final void accept(Object object) {
        // Kinds 0 to 4 all log under the tag MainModel, and only 1 and 3 add a prefix. Any other
        // kind drops the error without logging.
        switch (this.kind) {
            case 0: {
                Log.e("MainModel", ((Throwable) object).getLocalizedMessage());
                return;
            }
            case 1: {
                Log.e("MainModel", "Load all attractions: " + ((Throwable) object).getLocalizedMessage());
                return;
            }
            case 2: {
                Log.e("MainModel", ((Throwable) object).getLocalizedMessage());
                return;
            }
            case 3: {
                Log.e("MainModel", "L: " + ((Throwable) object).getLocalizedMessage());
                return;
            }
            case 4: {
                Log.e("MainModel", ((Throwable) object).getLocalizedMessage());
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final String b(Context context) {
        // Both branches fall back to this empty string when the platform returns null.
        String string = "";
        switch (this.kind) {
            case 10: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // Kind 10 reports the target SDK level as decimal text, e.g. 33 becomes "33".
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : string;
            }
            default: {
                // Every kind other than 10 reports the installer package name, passed through
                // FirebaseCommonRegistrar.a.
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : string;
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 6: {
                Cursor cursor = (Cursor) object;
                // Advances one row and reads column 0 as a Long; an empty or exhausted cursor
                // yields null.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            }
            case 7: {
                Cursor cursor = (Cursor) object;
                // True when the query returned at least one row; the cursor position is not moved.
                return Boolean.valueOf(cursor.getCount() > 0);
            }
            default: {
                // Any other kind only reports whether another row exists, advancing the cursor as
                // it does so.
                return ((Cursor) object).moveToNext();
            }
        }
    }

    public ErrorLogger(int n) {
        this.kind = n;
    }

    @Override
    public final List a(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }
}
