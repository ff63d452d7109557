/*
 * Handles the MAC choice in the copy-mode dialog, in step with the IP and both listeners. It
 * checks the clicked radio button and clears the ip and both buttons, so only one of the three is
 * selected. Then it restores the newline option, sets copyMode to 1 and rebuilds the summary text.
 */
package izem.network.networkradar;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

class MacModeClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    final TextView newline;
    final TextView summary;
    
    MacModeClick(MainActivity activity, Dialog dialog, TextView newline, TextView summary) {
        this.activity = activity;
        this.dialog = dialog;
        this.newline = newline;
        this.summary = summary;
    }
    
    @Override
    public void onClick(View paramView) {
        ((RadioButton)paramView).setChecked(true);
        ((RadioButton)this.dialog.findViewById(R.id.ip)).setChecked(false);
        ((RadioButton)this.dialog.findViewById(R.id.both)).setChecked(false);
        // Undoes the GONE set when copyMode 2 is chosen.
        this.newline.setVisibility(View.VISIBLE);
        // Set before the summary is rebuilt so buildShortText sees mode 1.
        this.activity.copyMode = 1;
        this.summary.setText(this.activity.buildShortText());
    }
}
