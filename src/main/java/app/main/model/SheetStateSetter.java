/*
 * Serves two unrelated roles, and the owner's type depends on the interface used. As k0.k_2 the
 * owner must be a SideSheetBehavior and state is the sheet state to apply. As a Function the owner
 * must be a MainModel and state is the category passed to getByCategory. An owner of the wrong
 * type fails with a ClassCastException.
 */
package app.main.model;

import android.view.View;
import android.view.ViewParent;

import com.aerostatmaps.kassel.db.AppDatabase;
import com.aerostatmaps.kassel.db.DatabaseProvider;
import com.aerostatmaps.kassel.db.Place;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

public final class SheetStateSetter implements Function, k0.k_2 {
    public final Object owner;
    public final int state;

    public SheetStateSetter(int i, Object obj) {
        this.owner = obj;
        this.state = i;
    }

    @Override // k0.k_2
    public final boolean a(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.owner;
        int i = this.state;
        // States 1 and 2 are refused with IllegalArgumentException; any other value goes on.
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException("STATE_" + (i == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        Reference reference = sideSheetBehavior.p;
        // With no view reference, or one that has been cleared, t is called directly with the
        // state instead of building d5.e_2.
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.t(i);
        } else {
            View sheetView = (View) sideSheetBehavior.p.get();
            d5.e_2 settleTask = new d5.e_2(sideSheetBehavior, i);
            ViewParent parent = sheetView.getParent();
            int postLater = 0;
            // Wait for a pending layout pass before settling an attached view
            if (parent != null && parent.isLayoutRequested()) {
                if (sheetView.isAttachedToWindow()) {
                    postLater = 1;
                }
            }
            if (postLater != 0) {
                sheetView.post(settleTask);
            } else {
                settleTask.run();
            }
        }
        // Returns true whether the state was applied at once or posted.
        return true;
    }

    @Override // Function
    public final Object apply(Object obj) {
        MainModel mainModel = (MainModel) this.owner;
        if (mainModel.mapManager.dbAvailable) {
            AppDatabase database = DatabaseProvider.get(mainModel.context, false);
            List<Place> places = database.placeDao().getByCategory(this.state);
            database.close();
            return places;
        }
        // An unavailable database gives an empty list, not null.
        return new ArrayList();
    }
}
