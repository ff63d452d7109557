/*
 * On a tap, animates the view's text colour from the theme's text colour to its accent colour over
 * one second, then starts a lookup of the host's vendor and hostname.
 */
package izem.network.networkradar;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

class HostClickListener implements View.OnClickListener {
    final MainActivity activity;
    final HostEntry host;

    HostClickListener(MainActivity activity, HostEntry host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        int textColor;
        int accentColor;
        // Same colour choice as the card action: theme 1 gets set 1, anything else gets set 2.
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

        // Returns at once. The lookup runs on a new thread, and refreshCard is called from that
        // thread when it ends.
        host.resolveAsync();
    }
}
