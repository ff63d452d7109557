package izem.network.networkradar;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Sets copyMode 2 and hides the info panel; the clicked view must be a RadioButton.
 */
class BothModeClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    final TextView infoPanel;
    final TextView sepRow;
    final TextView statusBar;
    
    BothModeClick(MainActivity paramMainActivity, Dialog paramDialog, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3) {
        this.activity = paramMainActivity;
        this.dialog = paramDialog;
        this.infoPanel = paramTextView1;
        this.sepRow = paramTextView2;
        this.statusBar = paramTextView3;
    }
    
    @Override
    public void onClick(View paramView) {
        ((RadioButton)paramView).setChecked(true);
        ((RadioButton)this.dialog.findViewById(R.id.ip)).setChecked(false);
        ((RadioButton)this.dialog.findViewById(R.id.mac)).setChecked(false);
        // 8 is View.GONE, so the panel also gives up its layout space.
        this.infoPanel.setVisibility(8);
        // Runs sepRow's listener now, while copyMode still holds its old value; the status bar is
        // refreshed again below with mode 2.
        this.sepRow.performClick();
        this.activity.copyMode = 2;
        this.statusBar.setText(this.activity.buildShortText());
    }
}
