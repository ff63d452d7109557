/*
 * Shows the about screen from its layout and makes the vendor view open the vendor website when
 * tapped.
 */
package izem.network.networkradar;

import android.os.Bundle;

public class About extends android.support.v7.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        findViewById(R.id.vendor).setOnClickListener(new VendorLinkClickListener(About.this));
    }
}
