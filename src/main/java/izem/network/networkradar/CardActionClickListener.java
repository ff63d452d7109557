/*
 * When a view is clicked, animates its text colour from the theme's text colour to its accent
 * colour over one second, then opens a yes/no dialog whose title and message come from string
 * resources. YES goes to OpenMarketClickListener, which opens a store listing, and NO goes to
 * CancelDialogClickListener, which only dismisses. The clicked view needs a setTextColor(int)
 * setter for the "textColor" animation.
 */
package izem.network.networkradar;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.view.View;

class CardActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    CardActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int textColor;
        int accentColor;
        // Theme 1 picks colour set 1; any other theme value falls back to set 2.
        if (activity.theme == 1) {
            textColor = activity.getColorCompat(R.color.txtcolor1);
            accentColor = activity.getColorCompat(R.color.accent1);
        } else {
            textColor = activity.getColorCompat(R.color.txtcolor2);
            accentColor = activity.getColorCompat(R.color.accent2);
        }
        ObjectAnimator textcolor = ObjectAnimator.ofInt(view, "textColor", textColor, accentColor);
        textcolor.setEvaluator(new ArgbEvaluator());
        textcolor.setDuration(1000);
        textcolor.start();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(activity.getStringRes(R.string.dz));

        alertDialog.setMessage(activity.getStringRes(R.string.cds));

        alertDialog.setPositiveButton("YES", new OpenMarketClickListener(this));

        alertDialog.setNegativeButton("NO", new CancelDialogClickListener(this));

        alertDialog.show();
    }
}
