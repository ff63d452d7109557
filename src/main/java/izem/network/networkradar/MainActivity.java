/*
 * Finds devices on the connected Wi-Fi subnet and shows each one as a themed card. loadNetworkInfo
 * gathers the interface name, local IP and MAC, gateway, netmask and SSID, and computeSubnetHosts
 * turns them into the list of usable host addresses kept in ipRange. startScan seeds hosts with
 * the gateway and this device and starts ArpTableReader, while startScanTasks splits ipRange
 * across nine PingScanTask instances that share one AtomicInteger. Background work reaches the
 * views through postOnMainLooper, and each card is tagged with its IP so that addHostCards and
 * refreshCard update an existing card rather than add a second one. The scanning flag gates new
 * scans, the cancel menu item and stopScan, and toggleTheme restarts the activity, passing the
 * host list in the "radar" extra that onCreate reads back.
 */
package izem.network.networkradar;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends android.support.v7.app.AppCompatActivity {


    WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    TextView resultView;
    /**
     * Filled in by loadNetworkInfo. Local and gateway values may be "UNKNOWN" when their lookup
     * fails.
     */
    String gatewayIp, gatewayMac, ssid, localIp, localMac, broadcast, netmask;
    String interfaceName;
    /**
     * Usable host addresses from computeSubnetHosts. It stays null until loadNetworkInfo has run.
     */
    String[] ipRange;
    /**
     * Raw list holding HostEntry objects. Callers cast it to ArrayList<HostEntry> when iterating.
     */
    ArrayList hosts;
    /**
     * scanning is set by startScan and cleared by stopScan; onPrepareOptionsMenu and onPause read
     * it.
     */
    boolean scanning, scanPaused;
    LayoutInflater inflater;
    WifiConfiguration wifiConfig;
    SharedPreferences prefs;
    com.google.android.gms.ads.k interstitialAd;
    /**
     * Either 1 or 2. It is read from the "theme" preference with a default of 2 and flipped by
     * toggleTheme.
     */
    int theme;
    int totalIps, progress, prefixLength;
    float pingTimeout;
    /**
     * Nine tasks created by startScanTasks; stopScan cancels all of them.
     */
    PingScanTask[] scanTasks;
    /**
     * Selects the buildCopyText format: 0 for IPs, 1 for MACs, 2 for IP and MAC pairs.
     */
    int copyMode;
    String separator;
    String lastCopiedText;
    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    /**
     * Inflated in onCreate and used as the content view, so findViewWithTag on it searches the
     * whole screen.
     */
    LinearLayout rootLayout;


    /**
     * Rounds to the nearest pixel: at density 2.75, 8 dp gives 22.0 + 0.5 = 22.5, which truncates
     * to 22.
     */
    private int dpToPx(int i) {
        return (int) (getResources().getDisplayMetrics().density * i + 0.5f);
    }


    String getStringRes(int id) {
        return getString(id);
    }

    /**
     * Looks up the MAC for one IP by scanning, line by line, a file whose path comes from a string
     * resource.
     */
    public String lookupMacAddress(String ip) {
        String res = "00:00:00:00:00:00";
        if (ip != null) {
            BufferedReader reader = null;
            try {
                // Dots in the IP are escaped so they match only literal dots. A matching line
                // starts with the IP, then "0x1" and "0x2", a captured field of hex digits and
                // colons, an asterisk and one word.
                Pattern p = Pattern.compile(String.format("^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+$", ip.replace(".", "\\.")));
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.getStringRes(R.string.de)), Charset.forName("UTF-8")), 8192);
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = p.matcher(line);
                    if (matcher.matches()) {
                        // Only the first matching line is used.
                        res = matcher.group(1);
                        break;
                    }
                }
            } catch (IOException ignored) {
                // A read failure returns the all-zero value straight from here, so the mapping to
                // "UNKNOWN" below does not apply to that case.
                return res;
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
            }
        }
        // A null IP, no matching line, or an all-zero match all come out as "UNKNOWN".
        if (res.equals("00:00:00:00:00:00"))
            res = "UNKNOWN";
        return res;
    }

    /**
     * Opens a share chooser for a plain-text message with one recipient preset. If no app can
     * handle it, a toast is shown instead.
     */
    public void sendEmail(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example;"});
        try {
            context.startActivity(Intent.createChooser(emailIntent, getStringRes(R.string.dds)));
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(context, getStringRes(R.string.dsz), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts the update to the main thread, so background tasks can call this directly.
     */
    void updateCard(CardView cv, HostEntry hostEntry) {
        postOnMainLooper(new CardUpdateRunnable(this, cv, hostEntry));
    }

    /**
     * Updates the text only when it changes, and flashes the text color from the theme's accent to
     * its normal text color over 800 ms. v must be a TextView.
     */
    void setTextAnimated(View v, String value) {
        if (!value.equals(((TextView) v).getText().toString())) {
            int color1;
            int color2;
            if (theme == 1) {
                color1 = getColorCompat(R.color.accent1);
                color2 = getColorCompat(R.color.txtcolor1);
            } else {
                color1 = getColorCompat(R.color.accent2);
                color2 = getColorCompat(R.color.txtcolor2);

            }
            // ArgbEvaluator blends the colors channel by channel; a plain int evaluator would step
            // through unrelated colors.
            ObjectAnimator anim = ObjectAnimator.ofInt(v, "textColor", color1, color2);
            anim.setEvaluator(new ArgbEvaluator());
            anim.setDuration(800);
            anim.start();
            ((TextView) v).setText(value);
        }

    }

    /**
     * Cards are found by the IP tag set in addHostCards, so hosts that have no card yet are
     * skipped here.
     */
    void refreshCard(HostEntry hostEntry) {
        CardView cv = rootLayout.findViewWithTag(hostEntry.ip);
        if (cv != null) {
            updateCard(cv, hostEntry);
        }
    }


    /**
     * A new Handler bound to the main looper is made on each call, so this works from any thread.
     */
    void postOnMainLooper(Runnable r) {
        Handler h = new Handler(getMainLooper());
        h.post(r);
    }

    /**
     * Copies arr[offset] up to arr[offset2 - 1]. offset2 below offset gives a negative array size
     * and throws.
     */
    String[] copyRange(String[] arr, int offset, int offset2) {
        String[] result = new String[offset2 - offset];
        for (int i = offset, j = 0; i < offset2; i++, j++) {
            result[j] = arr[i];
        }
        return result;
    }

    int getColorCompat(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /**
     * Tries the store app first. If no activity handles the market URI, it opens the web store
     * page for the same package.
     */
    public void rateApp(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    void runCommand(String command) {
        ShellExecutor.execute(command, false);

    }

    void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the central image and the info view.
     */
    void hideViews() {
        this.rootLayout.findViewById(R.id.mainiv).setVisibility(View.GONE);
        this.rootLayout.findViewById(R.id.infoo).setVisibility(View.GONE);
    }

    /**
     * Shows a toast when Wi-Fi is not connected. Otherwise it loads network details if they are
     * still missing and shows them in a dialog.
     */
    void showInfoDialog() {
        if (!isWifiConnected()) {
            showToast(getStringRes(R.string.dl));

        } else {

            // ipRange is null only before loadNetworkInfo has run, so this fills every field the
            // dialog reads.
            if (this.ipRange == null)
                this.loadNetworkInfo();
            Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(getStringRes(R.string.df));
            dialog.setContentView(R.layout.infoo);
            ((TextView) dialog.findViewById(R.id.ip)).setText(localIp);
            ((TextView) dialog.findViewById(R.id.gw)).setText(gatewayIp);
            ((TextView) dialog.findViewById(R.id.broadcast)).setText(this.broadcast);
            ((TextView) dialog.findViewById(R.id.mask)).setText(this.netmask);
            ((TextView) dialog.findViewById(R.id.ssid)).setText(this.ssid);
            ((TextView) dialog.findViewById(R.id.in)).setText(interfaceName);
            ((TextView) dialog.findViewById(R.id.ah)).setText(ipRange != null ? "" + ipRange.length : "0");

            // loadNetworkInfo can leave ipRange null if it fails, so the button that lists
            // addresses is hidden in that case.
            if (ipRange == null)
                dialog.findViewById(R.id.show).setVisibility(View.INVISIBLE);
            else
                dialog.findViewById(R.id.show).setOnClickListener(new IpListDialogClick(this));

            dialog.findViewById(R.id.config).setOnClickListener(new ConfirmDialogClick(this));
            dialog.findViewById(R.id.hide).setOnClickListener(new DialogDismissListener(this, dialog));
            dialog.show();

        }
    }


    /**
     * Any exception from the ad calls is swallowed so that showing an ad never interrupts the
     * caller.
     */
    void showAd() {
        try {
            if (interstitialAd.a())
                interstitialAd.b();
            else
                interstitialAd.a(new AdLoadedListener(this));
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips the theme between 1 and 2, saves it, and restarts the activity so onCreate applies the
     * new colors.
     */
    void toggleTheme() {
        theme = theme == 1 ? 2 : 1;
        prefs.edit().putInt("theme", theme).apply();
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        ArrayList<String> data = new ArrayList<>();
        for (HostEntry one : (ArrayList<HostEntry>) hosts) {
            // Each host becomes one string "hostname*ip*mac*vendor", which onCreate splits on '*'
            // in the same order.
            data.add(one.getHostname() + "*" + one.getIp() + "*" + one.getMacText() + "*" + one.getVendor());
        }
        intent.putStringArrayListExtra("radar", data);
        startActivity(intent);
    }

    /**
     * Adds one card per host, or refreshes the card already tagged with that host's IP, inside a
     * single LinearLayout held by the scroll view.
     */
    public void addHostCards() {
        if (hosts.size() == 0)
            return;
        LinearLayout ll = null;
        NestedScrollView nsv = findViewById(R.id.scrolll);
        boolean containerIsNew = false;
        // The scroll view holds at most one child, so the container is reused after the first
        // call.
        if (nsv.getChildAt(0) == null) {
            ll = (LinearLayout) inflater.inflate(R.layout.radar_i, nsv, false);
            containerIsNew = true;
        } else
            ll = (LinearLayout) nsv.getChildAt(0);

        for (int i = 0; i < hosts.size(); i++) {
            HostEntry one = (HostEntry) hosts.get(i);
            CardView cv = rootLayout.findViewWithTag(one.ip);
            if (cv != null) {
                updateCard(cv, one);

            } else {
                // The card layout follows the current theme: radar_host1 for theme 1 and
                // radar_host2 otherwise.
                if (theme == 1)
                    cv = (CardView) inflater.inflate(R.layout.radar_host1, ll, false);
                else
                    cv = (CardView) inflater.inflate(R.layout.radar_host2, ll, false);
                cv.setCardElevation(dpToPx(2));
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int dp = dpToPx(8);
                // Margins are 8 dp on the sides and bottom and 4 dp on top; at density 2 that is
                // 16, 8, 16, 16 px.
                llp.setMargins(dp, dp / 2, dp, dp);
                cv.setLayoutParams(llp);
                // This tag is the key that refreshCard and the lookup above use to find the card
                // again.
                cv.setTag(one.ip);
                ((TextView) cv.findViewById(R.id.who)).setText(one.resolveRole(localIp, gatewayIp));
                ((TextView) cv.findViewById(R.id.ip)).setText(one.ip);
                ((TextView) cv.findViewById(R.id.mac)).setText(one.formatMacs());
                ((TextView) cv.findViewById(R.id.vendor)).setText(one.getVendor());
                ((TextView) cv.findViewById(R.id.hostname)).setText(one.getHostname());

                // The action button is hidden on the card for this device's own IP.
                if (one.ip.equals(localIp))
                    cv.findViewById(R.id.c).setVisibility(View.GONE);
                else
                    cv.findViewById(R.id.c).setOnClickListener(new CardActionClickListener(this));

                cv.findViewById(R.id.refresh).setOnClickListener(new HostClickListener(this, one));

                ll.addView(cv);
            }
        }
        // A new container is attached only after it is filled, and only once.
        if (containerIsNew)
            nsv.addView(ll);
    }

    /**
     * Gathers the network details that the scan and the info dialog need. The order matters
     * because later steps read fields set by earlier ones.
     */
    void loadNetworkInfo() {
        ShellResult sr = ShellExecutor.execute(getStringRes(R.string.cx), false);
        // interfaceName must be set first: getLocalIp and getLocalMac search the shell output for
        // it.
        interfaceName = sr.output;
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        localIp = getLocalIp();
        localMac = getLocalMac();
        ssid = wifiManager.getConnectionInfo().getSSID();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        netmask = IpAddressUtils.intToIp(dhcpInfo.netmask);
        gatewayIp = IpAddressUtils.intToIp(dhcpInfo.gateway);
        // Needs gatewayIp from the line above.
        gatewayMac = lookupMacAddress(gatewayIp);
        if (configs != null)
            for (int i = 0; i < configs.size(); i++) {
                WifiConfiguration config = configs.get(i);

                // Keeps the saved configuration whose networkId matches the current connection.
                // wifiConfig is left unchanged if none matches or the list is null.
                if (config.networkId == wifiInfo.getNetworkId()) {
                    wifiConfig = config;
                    break;
                }

            }
        // When DHCP reports no netmask, the prefix length of the interface address that equals
        // localIp is turned into a mask instead. If this fails, computeSubnetHosts falls back to a
        // mask chosen by address class.
        if ("0.0.0.0".equals(netmask))
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces) {
                    if (intf.getName().equalsIgnoreCase(interfaceName))
                        for (InterfaceAddress addr : intf.getInterfaceAddresses()) {
                            if (addr.getAddress().getHostAddress().equals(this.localIp))
                                this.netmask = IpAddressUtils.prefixToMask(addr.getNetworkPrefixLength());
                        }
                }
            } catch (Exception ignored) {
            }

        // Runs last because it needs localIp and netmask and also sets broadcast and prefixLength.
        ipRange = computeSubnetHosts();
    }

    /**
     * Builds every usable host address of the local subnet as dotted strings, excluding the
     * network and broadcast addresses. It also sets broadcast and prefixLength and may replace
     * netmask. Needs a prefix of 30 or shorter, because ips[1] is read below. An UNKNOWN localIp
     * gives no addresses.
     */
    public String[] computeSubnetHosts() {
        // An "UNKNOWN" localIp would break the parsing below.
        if ("UNKNOWN".equals(localIp))
            return new String[0];
        String[] ipParts = null;
        String ipBits, maskBits, subnetMask = null, networkId = null, broadcastAddress = null;
        // Fallback mask picked from one of three string resources by first octet: 192 and above,
        // 128 to 191, or below 128.
        if ("0.0.0.0".equals(netmask)) {
            int first = Integer.parseInt(localIp.substring(0, localIp.indexOf(".")));
            if (first > 191)
                netmask = getStringRes(R.string.ad);
            else if (first > 127)
                netmask = getStringRes(R.string.ds);
            else
                netmask = getStringRes(R.string.dss);

        }
        ipBits = "";
        maskBits = "";
        ipParts = localIp.split("\\.");
        subnetMask = netmask;
        String[] maskParts = subnetMask.split("\\.");

        for (int i = 0; i < 4; i++) {
            String ipOctet = Integer.toBinaryString(Integer.parseInt(ipParts[i]));
            while (ipOctet.length() < 8) {
                ipOctet = "0" + ipOctet;
            }
            ipBits = ipBits + ipOctet;
            String maskOctet = Integer.toBinaryString(Integer.parseInt(maskParts[i]));
            while (maskOctet.length() < 8) {
                maskOctet = "0" + maskOctet;
            }
            maskBits = maskBits + maskOctet;
        }

        prefixLength = maskBits.indexOf("0");

        networkId = ipBits.substring(0, prefixLength);
        for (int i = prefixLength; i < 32; i++) {
            networkId = networkId + "0";
        }

        String broadcastBits = networkId.substring(0, prefixLength);
        for (int i = prefixLength; i < 32; i++) {
            broadcastBits = broadcastBits + "1";

        }

        broadcastAddress = "";
        for (int i = 0; i < 4; i++) {
            String octetBits = broadcastBits.substring(i * 8, (i * 8) + 8);
            broadcastAddress = broadcastAddress + Integer.parseInt(octetBits, 2) + ".";
        }
        broadcastAddress = broadcastAddress.substring(0, broadcastAddress.length() - 1);
        broadcast = broadcastAddress;
        // blockSize counts the addresses in the block. For example, a
        // prefix of 24 gives 2^8 = 256, which leaves 254 usable entries.
        int blockSize = (int) Math.pow(2, 32 - prefixLength);

        String ips[] = new String[blockSize - 2];
        // Host i from 1 to blockSize - 2 is the network bits with i's binary written over the low
        // end. With /24, i = 1 gives "...00000001", stored at index 0.
        for (int i = 1; i < blockSize - 1; i++) {
            String q = Integer.toBinaryString(i);
            ips[i - 1] = networkId.substring(0, 32 - q.length()) + q;
        }

        // octets fully covered by the prefix are the same for every host
        String network = "";
        // For /24, split is 3, so network becomes "192.168.1." and only the last octet varies per
        // host.
        int split = prefixLength / 8;
        for (int i = 0; i < split; i++) {
            String c = ips[1];
            int end = (i * 8) + 8;
            String prefixOctetBits = c.substring(i * 8, end);
            int extr = Integer.parseInt(prefixOctetBits, 2);
            network = network + extr + ".";

        }

        for (int i = 0; i < blockSize - 2; i++) {
            String ips1 = network;
            for (int j = split; j < 4; j++) {

                ips1 = ips1 + Integer.parseInt(ips[i].substring(j * 8, (j * 8) + 8), 2) + ".";
            }

            ips[i] = ips1.substring(0, ips1.length() - 1);
        }

        return ips;
    }

    /**
     * A second request while scanning only shows a toast. Otherwise it resets progress, restores
     * the result text that fadeOutResult faded out, and starts with the gateway and this device in
     * hosts.
     */
    void startScan() {
        if (scanning)
            showToast(getStringRes(R.string.as));
        else {
            resultView.setAlpha(1);
            resultView.setText(getStringRes(R.string.z));
            pingTimeout = 0.2f;
            progress = 0;
            scanning = true;
            hosts = new ArrayList<>();
            hosts.add(new HostEntry(this, gatewayIp, gatewayMac));
            hosts.add(new HostEntry(this, localIp, localMac));
            new ArpTableReader(this).execute();
        }
    }

    /**
     * Reads the whole file named by the same resource as lookupMacAddress, ending each line with
     * "\n". Any failure returns an empty string; try-with-resources closes the reader.
     */
    public String readArpTable() {
        String content = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.getStringRes(R.string.de)), Charset.forName("UTF-8")), 8192)) {
            String line;
            while ((line = reader.readLine()) != null) {
                content = content + line + "\n";
            }
        } catch (Exception e) {
            content = "";
        }
        return content;
    }

    /**
     * Splits ipRange into nine slices, each scanned on the thread pool, with one AtomicInteger
     * shared by all of them.
     */
    public void startScanTasks() {

        scanTasks = new PingScanTask[9];
        AtomicInteger ai = new AtomicInteger();
        int num = scanTasks.length - 1;
        // Eight slices of equal size. With 254 addresses, len is 31, so the first eight tasks take
        // 248 addresses and the ninth takes the last 6.
        int len = ipRange.length / num;
        totalIps = ipRange.length;
        int i;
        for (i = 0; i < num; i++) {
            // If there are fewer than eight addresses, len is 0 and only the last task gets any.
            String[] range = copyRange(ipRange, i * len, (i + 1) * len);
            scanTasks[i] = new PingScanTask(this, ai, range);
            scanTasks[i].executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
        // the last task also takes the remainder of the range
        String[] range = copyRange(ipRange, i * len, ipRange.length);
        scanTasks[i] = new PingScanTask(this, ai, range);
        scanTasks[i].executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs NetworkScanRunnable on a new plain thread, not on the AsyncTask pool.
     */
    void startRefreshThread() {
        new Thread(new NetworkScanRunnable(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the static context before anything else that might read it.
        appContext = this;

        prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Theme 2 is used when no preference has been saved yet.
        theme = prefs.getInt("theme", 2);

        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(rootLayout);
        inflater = getLayoutInflater();

        // connectivityManager must be set before isWifiConnected runs below.
        connectivityManager = (ConnectivityManager)

                getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        SwipeRefreshLayout srl = findViewById(R.id.srl);

        srl.setOnRefreshListener(new RefreshListener(this, srl));
        ImageView iv = findViewById(R.id.mainiv);
        resultView = findViewById(R.id.res);
        resultView.setText("");
        int color;
        rootLayout.findViewById(R.id.ni).setOnClickListener(new NetworkInfoClick(this));

        // The two themes swap the bg1/bg2 and txtcolor1/txtcolor2 resources between the swipe
        // layout and the result text, and use different title colors and radar images.
        if (theme == 1) {
            color = getColorCompat(R.color.txtcolor1);
            iv.setImageResource(R.drawable.radar1);
            ((TextView) rootLayout.findViewById(R.id.ni)).setTextColor(getColorCompat(R.color.accent1));

            rootLayout.findViewById(R.id.ni2).setBackgroundColor(color);
            srl.setBackgroundColor(getColorCompat(R.color.bg1));
            resultView.setBackgroundColor(getColorCompat(R.color.bg2));
            resultView.setTextColor(getColorCompat(R.color.txtcolor2));
            try {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getColorCompat(R.color.bg1)));
                // Below API 24 the single-argument fromHtml is used; from 24 on, the call with
                // FROM_HTML_MODE_LEGACY is used. A missing action bar throws, and the catch
                // ignores it.
                if (Build.VERSION.SDK_INT < 24) {


                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#111111\">" + getString(R.string.app_name) + "</font>"));
                } else {
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#111111\">" + getString(R.string.app_name) + "</font>", Html.FROM_HTML_MODE_LEGACY));
                }
            } catch (Exception ignored) {
            }
        } else {
            color = getColorCompat(R.color.txtcolor2);
            ((TextView) rootLayout.findViewById(R.id.ni)).setTextColor(getColorCompat(R.color.accent2));

            rootLayout.findViewById(R.id.ni2).setBackgroundColor(color);
            iv.setImageResource(R.drawable.radar2);
            srl.setBackgroundColor(getColorCompat(R.color.bg2));
            resultView.setBackgroundColor(getColorCompat(R.color.bg1));
            resultView.setTextColor(getColorCompat(R.color.txtcolor1));
            try {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getColorCompat(R.color.bg2)));
                if (Build.VERSION.SDK_INT < 24) {
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.app_name) + "</font>"));
                } else {
                    getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.app_name) + "</font>", Html.FROM_HTML_MODE_LEGACY));
                }
            } catch (Exception ignored) {
            }
        }

        iv.setOnClickListener(new WifiIconClick(this, iv));


        // hosts must exist before the restored entries are added and before menu actions read it.
        hosts = new ArrayList<>();

        if (isWifiConnected())
            loadNetworkInfo();

        // Restores the hosts passed by toggleTheme.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // Each entry is split back into the four fields written by toggleTheme. An empty
                // list adds no cards; the ad setup below still runs.
                ArrayList<String> llist = getIntent().getStringArrayListExtra("radar");
                if (llist.size() != 0) {
                    for (String one : llist) {
                        String[] fields = one.split("\\*");
                        hosts.add(new HostEntry(this, fields[0], fields[1], fields[2], fields[3]));
                    }
                    addHostCards();
                }
            }
        }

        com.google.android.gms.ads.l.a(this, getStringRes(R.string.xss) + "0000000000");
        interstitialAd = new com.google.android.gms.ads.k(this);
        interstitialAd.a(getStringRes(R.string.xss) + "0000000000");

        interstitialAd.a(new com.google.android.gms.ads.f().a());

        interstitialAd.a(new AdLoadListener(this));


    }


    /**
     * Inflates the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }


    /**
     * Returns true for the about and theme items and false for every other item, including those
     * it handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        int id = item.getItemId();

        if (id == R.id.about) {
            Intent aboutIntent = new Intent(this, About.class);
            startActivity(aboutIntent);
        } else if (id == R.id.st)
            toggleTheme();
        else {
            if (id == R.id.rate)
                rateApp(this);
            else if (id == R.id.contact)
                sendEmail(this);
            else if (id == R.id.copy) {
                // Opening the copy dialog from the menu always starts in IP-and-MAC mode.
                if (this.hosts != null) {
                    copyMode = 2;
                    showCopyDialog();
                }
            } else if (id == R.id.info) {
                showInfoDialog();
            } else if (id == R.id.cancel)
                stopScan();
            b = false;
        }
        return b;
    }


    /**
     * Any running scan is stopped when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (scanning)
            stopScan();

    }

    /**
     * The cancel item is visible only while scanning is true.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.cancel).setVisible(scanning);
        return true;
    }

    /**
     * Clears the flag first, then cancels each task with interruption, starts the refresh thread
     * and fades the result text. If no tasks were ever created, the loop throws, the exception is
     * swallowed, and the refresh and fade are skipped.
     */
    public void stopScan() {
        try {
            scanning = false;
            for (int i = 0; i < scanTasks.length; i++) {
                scanTasks[i].cancel(true);
            }
            startRefreshThread();
            fadeOutResult();
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs a shell command and takes, from its output, the 17 characters of a colon-separated MAC
     * found 11 characters after a marker that follows the interface name. Any missing piece throws
     * inside the try, leaving "UNKNOWN".
     */
    public String getLocalMac() {
        ShellResult sr = ShellExecutor.execute(this.getStringRes(R.string.sd), false);
        String mac = "UNKNOWN";
        String text;
        try {
            text = sr.output.substring(sr.output.indexOf(interfaceName));
            text = text.substring(text.indexOf(this.getStringRes(R.string.et))).substring(11);
            mac = text.substring(0, 17);
        } catch (Exception ignored) {
        }
        return mac;
    }

    /**
     * Same approach as getLocalMac: it skips 5 characters past a marker after the interface name
     * and keeps text up to the first '/'. A missing piece leaves "UNKNOWN".
     */
    public String getLocalIp() {
        ShellResult sr = ShellExecutor.execute(this.getStringRes(R.string.po), false);
        String ip = "UNKNOWN";
        String text;
        try {
            text = sr.output.substring(sr.output.indexOf(interfaceName));
            text = text.substring(text.indexOf(this.getStringRes(R.string.in))).substring(5);
            ip = text.substring(0, text.indexOf("/"));
        } catch (Exception ignored) {
        }
        return ip;
    }

    /**
     * True only if Wi-Fi is enabled and an active network exists and is connected. A null
     * connectivityManager gives false.
     */
    boolean isWifiConnected() {
        return wifiManager.isWifiEnabled() && connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Shows a toast as a side effect when there is nothing to copy.
     */
    boolean isResultEmpty() {
        if (hosts == null || hosts.size() == 0) {
            showToast(getStringRes(R.string.wtf));
            return true;
        }
        return false;
    }

    /**
     * Builds the copy dialog with four separator buttons and three mode buttons, then clicks one
     * of each so that a separator and a mode are already chosen when it opens.
     */
    void showCopyDialog() {
        if (isResultEmpty())
            return;
        Dialog dialog = new Dialog(this);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setTitle(getStringRes(R.string.cr));


        dialog.setContentView(R.layout.copy);
        TextView space = dialog.findViewById(R.id.space);
        TextView slash = dialog.findViewById(R.id.slash);
        TextView dash = dialog.findViewById(R.id.h);
        TextView newline = dialog.findViewById(R.id.nl);
        TextView summary = dialog.findViewById(R.id.ips);
        space.setOnClickListener(new SpaceSeparatorClick(this, space, dash, slash, newline, summary));
        slash.setOnClickListener(new SlashSeparatorClick(this, space, dash, slash, newline, summary));
        dash.setOnClickListener(new DashSeparatorClick(this, space, dash, slash, newline, summary));
        newline.setOnClickListener(new NewlineSeparatorClick(this, space, dash, slash, newline, summary));

        dialog.findViewById(R.id.ip).setOnClickListener(new IpModeClick(this, dialog, newline, summary));

        dialog.findViewById(R.id.mac).setOnClickListener(new MacModeClick(this, dialog, newline, summary));

        dialog.findViewById(R.id.both).setOnClickListener(new BothModeClick(this, dialog, newline, space, summary));
        dialog.findViewById(R.id.copy).setOnClickListener(new CopyClick(this));
        dialog.findViewById(R.id.hide).setOnClickListener(new DismissClick(this, dialog));
        // The separator is clicked before the mode. copyMode 2 starts with slash and both; any
        // other mode starts with newline and IPs.
        if (copyMode == 2) {
            slash.performClick();
            dialog.findViewById(R.id.both).performClick();
        } else {
            newline.performClick();
            dialog.findViewById(R.id.ip).performClick();
        }
        dialog.show();
    }

    /**
     * Joins host values according to copyMode. The last character of the built string is dropped,
     * and the result is also stored in lastCopiedText.
     */
    String buildCopyText() {
        String text = "";
        String ret = "";
        switch (copyMode) {
            case 0:
                for (HostEntry one : (ArrayList<HostEntry>) hosts)
                    ret = ret + one.ip + separator;
                text = ret.substring(0, ret.length() - 1);
                lastCopiedText = text;
                break;
            case 1:
                for (HostEntry one : (ArrayList<HostEntry>) hosts)
                    ret = ret + one.getMacText() + separator;
                text = ret.substring(0, ret.length() - 1);
                lastCopiedText = text;
                break;
            case 2:
                for (HostEntry one : (ArrayList<HostEntry>) hosts)
                    ret = ret + one.ip + separator + one.getMacText() + "\n";
                text = ret.substring(0, ret.length() - 1);
                lastCopiedText = text;
                break;
            // An unknown mode returns an empty string and clears lastCopiedText.
            default:
                lastCopiedText = "";
        }
        return text;
    }

    /**
     * Keeps only the first five separated values. split treats the separator as a regular
     * expression; with seven IPs joined by "-", the result holds the first five.
     */
    String buildShortText() {
        String result = buildCopyText();
        String[] values = result.split(separator);

        if (values.length >= 5)
            result = values[0] + separator + values[1] + separator + values[2] + separator + values[3] + separator + values[4];
        return result;
    }

    /**
     * Fades the result text from fully visible to invisible over 2000 ms; startScan sets alpha
     * back to 1.
     */
    void fadeOutResult() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.resultView, "alpha", 1f, 0f);
        fadeOut.setDuration(2000);
        fadeOut.start();
    }


}
