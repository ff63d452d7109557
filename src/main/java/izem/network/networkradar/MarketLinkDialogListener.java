/*
 * Positive-button handler for ConfirmDialogClick's prompt. It tries to open a store listing
 * through a market: URI. If no activity handles that scheme, it opens the web store page for the
 * same package instead, and then it closes the dialog either way.
 */
package izem.network.networkradar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketLinkDialogListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClick parent;
    
    MarketLinkDialogListener(ConfirmDialogClick paramConfirmDialogClick) {
        this.parent = paramConfirmDialogClick;
    }
    
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Uri uri = Uri.parse("market://details?id=izem.network.wificonfig");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the history stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            // Started from the static appContext; ActivityNotFoundException means no installed app
            // accepts the market: URI.
            MainActivity.appContext.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            // The fallback uses an http URL and carries none of the flags set above.
            MainActivity.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=izem.network.wificonfig")));
        }
        paramDialogInterface.dismiss();
    }
}
