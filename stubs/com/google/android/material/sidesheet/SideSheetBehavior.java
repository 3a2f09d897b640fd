// Stand-in for Material's SideSheetBehavior: only the sheet view reference and the state setter.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.Reference;

public class SideSheetBehavior {
    /** The sheet view, null until the behavior is attached to one. */
    public Reference<View> p;
    public int state = 5;

    /** Sets the state: hidden (5) hides the sheet view, expanded (3) shows it. */
    public void t(int newState) {
        state = newState;
        View view = p == null ? null : p.get();
        if (view != null && (newState == 3 || newState == 5)) {
            view.setVisibility(newState == 5 ? View.GONE : View.VISIBLE);
        }
    }
}
