/*
 * Holds one discovered host: its IP, the MACs seen for it in arrival order, vendor, hostname and
 * role, plus the activity used for string resources and card refreshes. Scanners merge extra MACs
 * through addMac and start vendor or hostname lookups on new threads, which write the fields
 * directly. Vendor lookups always use the first MAC, and the display getters turn a null or empty
 * vendor or hostname into UNKNOWN.
 */
package izem.network.networkradar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;

public class HostEntry implements Serializable {
    String ip;
    /*
    *   host's IP address
    * */
    ArrayList macs;
    /*
    *   MAC addresses found
    * */
    String vendor;
    /*
    *   Vendor of the host device
    * */
    String hostname;

    String role;
    /*
    *   host's role
    * */
    final MainActivity activity;

    public HostEntry(MainActivity activity) {
        this.activity = activity;
        macs = new ArrayList();
    }

    public HostEntry(MainActivity activity, String ip, String mac) {
        this.activity = activity;
        this.ip = ip;
        if (macs == null) macs = new ArrayList();
        macs.add(mac);
    }

    /**
     * The duplicate check scans a list that was just created empty, so the MAC is always added.
     */
    public HostEntry(MainActivity activity, String ip, String mac, String vendor) {
        this.activity = activity;
        if (macs == null) macs = new ArrayList();
        this.ip = ip;
        this.vendor = vendor;
        boolean found = false;
        for (String s : (ArrayList<String>) macs) {
            if (s.equals(mac)) {
                found = true;
                break;
            }
        }
        if (!found) macs.add(mac);
    }

    HostEntry(MainActivity activity, String name, String ip, String mac, String vendor) {
        this(activity, ip, mac, vendor);
        hostname = name;
    }

    String getIp() {
        return ip;
    }

    /**
     * Checks the device's own IP before the gateway IP, stores the label in role and returns it;
     * an IP matching neither becomes USER.
     */
    String resolveRole(String localIp, String gatewayIp) {
        String ret;
        if (ip.equals(localIp)) {
            role = ret = "YOU";
        } else if (ip.equals(gatewayIp)) {
            role = ret = "GATEWAY - (ROUTER/MODEM)";
        } else {
            role = ret = "USER";
        }
        return ret;
    }

    /**
     * Appends only when no equal string is present. The comparison is case-sensitive, so aa:bb and
     * AA:BB are both kept.
     */
    void addMac(String mac) {
        boolean found = false;
        for (String m : (ArrayList<String>) macs) {
            if (m.equals(mac)) {
                found = true;
                break;
            }
        }
        if (!found) macs.add(mac);
    }

    String getMacText() {
        return formatMacs();
    }

    /**
     * Blocking network read, so it must run off the main thread. The first line of the reply is
     * the vendor. Any exception keeps the default, and both that default and a reply of "Vendor
     * not found" become UNKNOWN. An empty reply gives null, which getVendor shows as UNKNOWN.
     */
    String lookupVendor(String mac) {
        if ("UNKNOWN".equals(mac))
            return "UNKNOWN";

        String address = activity.getStringRes(R.string.cs) + mac;
        String vv = "Vendor not found";
        try {
            URL url = new URL(address);
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(url.openStream()), 1
            )) {
                vv = in.readLine();
            }
        } catch (Exception ignored) {
        }
        if ("Vendor not found".equals(vv))
            vv = "UNKNOWN";
        return vv;
    }

    /**
     * Throws if no MAC has been added yet.
     */
    String getMac() {
        return (String) macs.get(0);
    }

    /**
     * For example, [aa:bb, cc:dd] gives "AA:BB\nCC:DD"; the list must not be empty.
     */
    String formatMacs() {
        String macsText = ((String) macs.get(0)).toUpperCase();
        for (int i = 1; i < macs.size(); i++) {
            macsText += "\n" + ((String) macs.get(i)).toUpperCase();
        }
        return macsText;
    }

    String getVendor() {
        if (vendor == null || vendor.length() == 0) return "UNKNOWN";
        return vendor;
    }

    String getHostname() {
        if (hostname == null || hostname.length() == 0) return "UNKNOWN";
        return hostname;
    }

    void resolveAsync() {
        new Thread(new HostResolveTask(this)).start();
    }

    /**
     * Looks up the vendor of the first MAC address synchronously.
     *
     * @see HostEntry#lookupVendor(String)
     */
    void updateVendor() {
        vendor = lookupVendor((String) macs.get(0));
    }

    void updateVendorAsync() {
        new Thread(new VendorLookupTask(this)).start();
    }
}
