/*
 * Makes a dash the activity's separator, colors the dash option with the accent color and resets
 * the other three to the normal text color, then rebuilds the summary. The space, slash and
 * newline listeners follow the same steps, each with its own separator.
 */
package izem.network.networkradar;

import android.view.View;
import android.widget.TextView;

class DashSeparatorClick implements View.OnClickListener {
    final MainActivity activity;
    final TextView s1;
    final TextView s2;
    final TextView s3;
    final TextView s4;
    final TextView summary;
    
    /**
     * Callers must pass the option views in the order space, dash, slash, newline; s2 is the one
     * this listener highlights.
     */
    DashSeparatorClick(MainActivity activity, TextView space, TextView dash, TextView slash, TextView newline, TextView summary) {
        this.activity = activity;
        this.s1 = space;
        this.s2 = dash;
        this.s3 = slash;
        this.s4 = newline;
        this.summary = summary;
    }
    
    @Override
    public void onClick(View paramView) {
        // Assigned before buildShortText runs so the rebuilt summary already uses the dash.
        this.activity.separator = "-";
        this.s1.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.s2.setTextColor(this.activity.getColorCompat(R.color.accent1));
        this.s3.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.s4.setTextColor(this.activity.getColorCompat(R.color.txtcolor1));
        this.summary.setText(this.activity.buildShortText());
    }
}
