/*
 * Positive button of the card-action dialog. It closes the dialog and opens a store listing
 * through the market: scheme, and falls back to the same listing over http when no activity
 * handles that scheme.
 */
package izem.network.networkradar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenMarketClickListener implements DialogInterface.OnClickListener {
    final CardActionClickListener parent;

    OpenMarketClickListener(CardActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri uri = Uri.parse("market://details?id=izem.network.wificonfig");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened screen out of the history stack once it is left; the
        // fallback intent carries neither flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            MainActivity.appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MainActivity.appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=izem.network.wificonfig")));
        }
    }
}
