/*
 * On click, builds and shows a two-button AlertDialog whose title, message and positive label come
 * from the activity's string resources. The positive button goes to MarketLinkDialogListener,
 * which opens a store listing, and the negative button only closes the dialog.
 */
package izem.network.networkradar;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogClick implements View.OnClickListener {
    final MainActivity activity;
    
    ConfirmDialogClick(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getStringRes(R.string.ns));
        builder.setMessage(this.activity.getStringRes(R.string.dsw));
        builder.setPositiveButton(this.activity.getStringRes(R.string.x), new MarketLinkDialogListener(this));
        builder.setNegativeButton("No", new CancelDialogListener(this));
        builder.show();
    }
}
