package screen;

import android.content.DialogInterface;

/** Closes the dialog and the screen whose city was removed. */
public final class CloseDialogListener implements DialogInterface.OnClickListener {
    private final MainHost host;

    public CloseDialogListener(MainHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first so the dialog does not outlive the finishing activity's window.
        dialog.dismiss();
        host.activity.finish();
    }
}
