package izem.network.networkradar;

import android.view.View;
import android.widget.TextView;

/**
 * Dash option; highlights s2 and puts the other three labels back in the plain text color.
 */
class DashSeparatorClick implements View.OnClickListener {
    final MainActivity activity;
    final TextView s1;
    final TextView s2;
    final TextView s3;
    final TextView s4;
    final TextView summary;
    
    DashSeparatorClick(MainActivity paramMainActivity, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5) {
        this.activity = paramMainActivity;
        this.s1 = paramTextView1;
        this.s2 = paramTextView2;
        this.s3 = paramTextView3;
        this.s4 = paramTextView4;
        this.summary = paramTextView5;
    }
    
    @Override
    public void onClick(View paramView) {
        // Must come before buildShortText, or the summary is rebuilt with the old separator.
        this.activity.separator = "-";
        this.s1.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.s2.setTextColor(this.activity.getColorCompat(R.color.accent1));
        this.s3.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.s4.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.summary.setText(this.activity.buildShortText());
    }
}
