// Stand-in for Material's settle task: settling a side sheet ends in the requested state.
package d5;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class e_2 implements Runnable {
    private final SideSheetBehavior behavior;
    private final int state;

    public e_2(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public void run() {
        behavior.t(state);
    }
}
