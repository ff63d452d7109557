package izem.network.networkradar;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Sets copyMode 1. The clicked view must be a RadioButton; ip and both are unchecked by hand, not
 * by a RadioGroup.
 */
class MacModeClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    final TextView infoPanel;
    final TextView statusBar;
    
    MacModeClick(MainActivity paramMainActivity, Dialog paramDialog, TextView paramTextView1, TextView paramTextView2) {
        this.activity = paramMainActivity;
        this.dialog = paramDialog;
        this.infoPanel = paramTextView1;
        this.statusBar = paramTextView2;
    }
    
    @Override
    public void onClick(View paramView) {
        ((RadioButton)paramView).setChecked(true);
        ((RadioButton)this.dialog.findViewById(R.id.ip)).setChecked(false);
        ((RadioButton)this.dialog.findViewById(R.id.both)).setChecked(false);
        // 0 is View.VISIBLE, undoing the GONE set when copyMode 2 is chosen.
        this.infoPanel.setVisibility(0);
        // Set before the status bar is rebuilt so buildShortText sees mode 1.
        this.activity.copyMode = 1;
        this.statusBar.setText(this.activity.buildShortText());
    }
}
