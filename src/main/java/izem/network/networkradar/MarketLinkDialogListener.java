package izem.network.networkradar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a store listing through MainActivity.appContext rather than the dialog's activity.
 */
class MarketLinkDialogListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClick parent;
    
    MarketLinkDialogListener(ConfirmDialogClick paramConfirmDialogClick) {
        this.parent = paramConfirmDialogClick;
    }
    
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent v;
        Uri uri = Uri.parse("market://details?id=izem.network.wificonfig");
        v = new Intent("android.intent.action.VIEW", uri);
        v.addFlags(1207959552);
        try {
            MainActivity.appContext.startActivity(v);
        } catch(ActivityNotFoundException e) {
            MainActivity.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=izem.network.wificonfig")));
        }
        paramDialogInterface.dismiss();
    }
}
