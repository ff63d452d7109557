/*
 * Click handler that only forwards to the activity's showInfoDialog, so the dialog's content and
 * behavior live in MainActivity.
 */
package izem.network.networkradar;

import android.view.View;

class NetworkInfoClick implements View.OnClickListener {
    final MainActivity activity;
    
    NetworkInfoClick(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView) {
        this.activity.showInfoDialog();
    }
}
