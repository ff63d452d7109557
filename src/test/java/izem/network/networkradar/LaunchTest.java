/*
 * Starts the app from its splash screen with Wi-Fi on and checks that the main screen takes its
 * theme and the addresses, mask and subnet of the phone's own interface. The second test first
 * removes the interface's address, so the screen starts with an unknown IP and an empty range, and
 * a tap still finishes a scan of zero hosts. Its finally block puts the address and the default
 * route back and reruns the LAN setup, so that later tests see the usual network.
 */
package izem.network.networkradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensTheMainScreenWithThePhonesNetworkInfo() throws Exception {
        Phone.wifiOn();
        Splash splash = Robolectric.setupActivity(Splash.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // With no saved theme the screen opens in theme 2, so the background checked next is bg2.
        assertEquals(2, main.theme);
        assertEquals(main.getColorCompat(R.color.bg2), ((ColorDrawable) main.findViewById(R.id.srl).getBackground()).getColor());
        assertTrue(main.findViewById(R.id.mainiv).isShown());
        assertTrue(main.findViewById(R.id.ni).isShown());
        assertEquals("wlan0", main.interfaceName);
        assertEquals("10.77.0.2", main.localIp);
        assertEquals("02:0a:01:00:00:02", main.localMac);
        assertEquals("10.77.0.1", main.gatewayIp);
        assertEquals("02:0a:02:00:00:01", main.gatewayMac);
        assertEquals("255.255.255.248", main.netmask);
        assertEquals("10.77.0.7", main.broadcast);
        assertEquals("\"" + Phone.SSID + "\"", main.ssid);
        // A /29 mask leaves six usable addresses, .1 to .6, between the network .0 and the
        // broadcast .7, hence a range of six.
        assertEquals(6, main.ipRange.length);
    }

    /** Changes the phone's own network (the JVM runs in its namespace). */
    static void ip(String args) throws Exception {
        // The command is split on single spaces, so each argument must be one word with no
        // quoting.
        new ProcessBuilder(("ip " + args).split(" ")).inheritIO().start().waitFor();
    }

    /** Wi-Fi is on but its interface has no address yet: the screen starts and scans an empty subnet. */
    @Test
    public void theMainScreenStartsBeforeTheWifiInterfaceHasAnAddress() throws Exception {
        ip("addr del 10.77.0.2/29 dev wlan0");
        try {
            MainActivity main = Phone.launch();
            assertEquals("UNKNOWN", main.localIp);
            assertEquals(0, main.ipRange.length);
            main.findViewById(R.id.mainiv).performClick();
            // The ad's show listener is set once a scan has ended, so it serves as the sign that
            // the summary is written.
            Phone.waitFor(() -> main.interstitialAd.showListener != null);
            assertTrue(main.resultView.getText().toString().matches("Scanned 0 hosts in \\d+ sec\\."));
        } finally {
            ip("addr add 10.77.0.2/29 dev wlan0");
            // Deleting the address also drops the default route through it, so both are restored
            // before the LAN setup runs again.
            ip("route add default via 10.77.0.1");
            Phone.resetLan();
        }
    }
}
