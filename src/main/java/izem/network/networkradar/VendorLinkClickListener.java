/*
 * Click listener on the about screen that opens the MAC vendor website through a view intent;
 * startActivity throws ActivityNotFoundException if no app handles it.
 */
package izem.network.networkradar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class VendorLinkClickListener implements View.OnClickListener {
    final About activity;

    VendorLinkClickListener(About activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://macvendors.com/")
                )
        );
    }
}
