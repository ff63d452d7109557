package izem.network.networkradar;

import android.view.View;
import android.widget.TextView;

/**
 * Space option of the separator picker. All four separator listeners take labels s1 to s4 in the
 * same order; this one highlights s1.
 */
class SpaceSeparatorClick implements View.OnClickListener {
    final MainActivity activity;
    final TextView s1;
    final TextView s2;
    final TextView s3;
    final TextView s4;
    final TextView summary;
    
    SpaceSeparatorClick(MainActivity paramMainActivity, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5) {
        this.activity = paramMainActivity;
        this.s1 = paramTextView1;
        this.s2 = paramTextView2;
        this.s3 = paramTextView3;
        this.s4 = paramTextView4;
        this.summary = paramTextView5;
    }
    
    @Override
    public void onClick(View paramView) {
        // Set before buildShortText so the summary is rebuilt with the new separator, not the
        // previous one.
        this.activity.separator = " ";
        this.s1.setTextColor(this.activity.getColorCompat(R.color.accent1));
        this.s2.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.s3.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.s4.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.summary.setText(this.activity.buildShortText());
    }
}
