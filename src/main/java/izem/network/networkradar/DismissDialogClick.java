/*
 * Closes the dialog that IpListDialogClick wires to its hide button; nothing is copied or changed,
 * so the list is simply discarded.
 */
package izem.network.networkradar;

import android.app.Dialog;
import android.view.View;

class DismissDialogClick implements View.OnClickListener {
    final IpListDialogClick parent;
    final Dialog dialog;
    
    DismissDialogClick(IpListDialogClick paramIpListDialogClick, Dialog paramDialog) {
        this.parent = paramIpListDialogClick;
        this.dialog = paramDialog;
    }
    
    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
