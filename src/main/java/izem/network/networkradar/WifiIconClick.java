/*
 * When the Wi-Fi icon is tapped with a Wi-Fi connection, runs a fresh scan cycle on the activity.
 * Without one, it swaps the icon for a no-Wi-Fi drawable that matches the theme.
 */
package izem.network.networkradar;

import android.view.View;
import android.widget.ImageView;

class WifiIconClick implements View.OnClickListener {
    final MainActivity activity;
    final ImageView wifiIcon;
    
    WifiIconClick(MainActivity paramMainActivity, ImageView paramImageView) {
        this.activity = paramMainActivity;
        this.wifiIcon = paramImageView;
    }
    
    @Override
    public void onClick(View paramView) {
        if(this.activity.isWifiConnected()) {
            this.activity.hideViews();
            this.activity.loadNetworkInfo();
            this.activity.startScan();
            this.activity.addHostCards();
        } else if(this.activity.theme == 1) {
            this.wifiIcon.setImageResource(R.drawable.nowifi1);
        } else {
            this.wifiIcon.setImageResource(R.drawable.nowifi2);
        }
    }
}
