/*
 * Negative button handler of the card-action dialog: pressing it only dismisses the dialog.
 */
package izem.network.networkradar;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final CardActionClickListener parent;

    CancelDialogClickListener(CardActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
