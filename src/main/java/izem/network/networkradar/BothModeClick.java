package izem.network.networkradar;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Sets copyMode 2 and hides the newline option; the clicked view must be a RadioButton.
 */
class BothModeClick implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    final TextView newline;
    final TextView space;
    final TextView summary;
    
    BothModeClick(MainActivity activity, Dialog dialog, TextView newline, TextView space, TextView summary) {
        this.activity = activity;
        this.dialog = dialog;
        this.newline = newline;
        this.space = space;
        this.summary = summary;
    }
    
    @Override
    public void onClick(View paramView) {
        ((RadioButton)paramView).setChecked(true);
        ((RadioButton)this.dialog.findViewById(R.id.ip)).setChecked(false);
        ((RadioButton)this.dialog.findViewById(R.id.mac)).setChecked(false);
        // GONE, so the option also gives up its layout space.
        this.newline.setVisibility(View.GONE);
        // Runs space's listener now, while copyMode still holds its old value; the summary is
        // refreshed again below with mode 2.
        this.space.performClick();
        this.activity.copyMode = 2;
        this.summary.setText(this.activity.buildShortText());
    }
}
