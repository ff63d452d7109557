/*
 * Handles the IP choice in the copy-mode dialog. It checks the clicked radio button and unchecks
 * the mac and both buttons itself, shows the newline separator option again, sets copyMode to 0
 * and rebuilds the summary.
 */
package izem.network.networkradar;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

class IpModeClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    final TextView newline;
    final TextView summary;
    
    IpModeClick(MainActivity activity, Dialog dialog, TextView newline, TextView summary) {
        this.activity = activity;
        this.dialog = dialog;
        this.newline = newline;
        this.summary = summary;
    }
    
    @Override
    public void onClick(View paramView) {
        ((RadioButton)paramView).setChecked(true);
        ((RadioButton)this.dialog.findViewById(R.id.mac)).setChecked(false);
        ((RadioButton)this.dialog.findViewById(R.id.both)).setChecked(false);
        // Undoes the GONE set by the both-mode listener.
        this.newline.setVisibility(View.VISIBLE);
        // Assigned before buildShortText so the summary reflects mode 0.
        this.activity.copyMode = 0;
        this.summary.setText(this.activity.buildShortText());
    }
}
