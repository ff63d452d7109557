/*
 * Click handler that closes the dialog it was built with; it changes no activity state, so choices
 * already made in that dialog remain.
 */
package izem.network.networkradar;

import android.app.Dialog;
import android.view.View;

class DismissClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    
    DismissClick(MainActivity paramMainActivity, Dialog paramDialog) {
        this.activity = paramMainActivity;
        this.dialog = paramDialog;
    }
    
    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
