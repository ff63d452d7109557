package izem.network.networkradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The phone's system part, done on Robolectric's shadows: Wi-Fi on and connected to the stand-in
 * LAN (stubs/phone), with its SSID and the DHCP gateway and mask of this namespace's routes. Also
 * the tests' ways to start the main screen, to reset the LAN and to wait for the app's threads.
 */
final class Phone {
    static final String SSID = "stand-in-lan";

    static void wifiOn() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(wifi).setConnectionInfo(info);
        // /proc/net/route holds addresses as little-endian hex, the byte order of DhcpInfo.
        DhcpInfo dhcp = new DhcpInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/net/route"))) {
            String[] f = line.trim().split("\\s+");
            if (f[1].equals("00000000"))
                dhcp.gateway = (int) Long.parseLong(f[2], 16);
            else if (f[2].equals("00000000"))
                dhcp.netmask = (int) Long.parseLong(f[7], 16);
        }
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static MainActivity launch() throws IOException {
        wifiOn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void wifiOff(MainActivity main) {
        main.wifiManager.setWifiEnabled(false);
    }

    /** Runs the LAN's setup again, which leaves the router alone in the phone's ARP table. */
    static void resetLan() throws Exception {
        assertEquals(0, new ProcessBuilder("bash", "stubs/phone/setup.sh").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
    }

    /** Runs the main looper until done holds, for 30 seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
