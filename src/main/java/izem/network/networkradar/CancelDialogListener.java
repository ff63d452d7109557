/*
 * Negative-button handler for the prompt that ConfirmDialogClick builds; pressing it only closes
 * the dialog, so nothing is opened and no state changes.
 */
package izem.network.networkradar;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClick parent;
    
    CancelDialogListener(ConfirmDialogClick paramConfirmDialogClick) {
        this.parent = paramConfirmDialogClick;
    }
    
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
