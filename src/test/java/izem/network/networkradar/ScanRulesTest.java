/*
 * Checks the rules the scan relies on without running a scan, by calling MainActivity, HostEntry,
 * PingScanTask, ArpTableReader and ShellExecutor directly on the launched screen. The subnet
 * helper sets localIp and netmask before computeSubnetHosts, which also writes back netmask,
 * broadcast and prefixLength. The summary helper backdates a task's startTime and completes it
 * with no hosts, so the summary text depends only on the elapsed seconds and on totalIps.
 */
package izem.network.networkradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The rules the scan rests on: the subnet, the ARP table, vendors, merging MACs, the summary. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {
    MainActivity main;

    @Before
    public void launch() throws Exception {
        main = Phone.launch();
    }

    String[] subnet(String ip, String mask) {
        main.localIp = ip;
        main.netmask = mask;
        return main.computeSubnetHosts();
    }

    @Test
    public void theSubnetHoldsEveryAddressBetweenNetworkAndBroadcast() {
        // A mask of all zeros is replaced by one from the address: a 192.168 address gets /24,
        // giving 254 hosts from .1 to .254.
        String[] range = subnet("192.168.1.20", "0.0.0.0");
        assertEquals("255.255.255.0", main.netmask);
        assertEquals("192.168.1.255", main.broadcast);
        assertEquals(254, range.length);
        assertEquals("192.168.1.1", range[0]);
        assertEquals("192.168.1.254", range[253]);

        range = subnet("172.16.5.9", "0.0.0.0");
        assertEquals("255.255.0.0", main.netmask);
        assertEquals("172.16.255.255", main.broadcast);
        assertEquals(65534, range.length);
        assertEquals("172.16.1.0", range[255]);
        assertEquals("172.16.255.254", range[65533]);

        range = subnet("192.168.5.77", "255.255.252.0");
        assertEquals(22, main.prefixLength);
        assertEquals("192.168.7.255", main.broadcast);
        assertEquals(1022, range.length);
        assertEquals("192.168.4.1", range[0]);
        assertEquals("192.168.4.255", range[254]);
        assertEquals("192.168.7.254", range[1021]);
    }

    @Test
    public void macsComeFromTheArpTableAndVendorsFromTheLookup() {
        // The ARP table is read raw, header line first.
        assertTrue(main.readArpTable().startsWith("IP address"));
        assertEquals("02:0a:02:00:00:01", main.lookupMacAddress(main.gatewayIp));
        assertEquals("UNKNOWN", main.lookupMacAddress("10.77.0.6"));
        // A prefix of the router's address is not the router.
        assertEquals("UNKNOWN", main.lookupMacAddress("10.77.0."));
        // Null gives UNKNOWN rather than an exception.
        assertEquals("UNKNOWN", main.lookupMacAddress(null));

        HostEntry host = new HostEntry(main);
        // The vendor comes from the MAC; an unlisted prefix gives UNKNOWN.
        assertEquals("Stand-in Routers Inc", host.lookupVendor("02:0a:02:00:00:01"));
        assertEquals("UNKNOWN", host.lookupVendor("02:0b:05:00:00:05"));
    }

    @Test
    public void macsOfOneAddressMergeIntoOneHost() {
        main.hosts.add(new HostEntry(main, "10.77.0.3", "02:0a:03:00:00:03"));
        PingScanTask task = new PingScanTask(main, new AtomicInteger(), new String[0]);
        HostEntry found = new HostEntry(main);
        found.ip = "10.77.0.3";
        found.addMac("02:0a:03:00:00:99");
        // The ping task and the ARP reader both merge a found MAC into the host that already holds
        // the same IP; a new IP is not merged, so the list keeps one host.
        assertTrue(task.mergeExistingHost(found));
        assertTrue(new ArpTableReader(main).mergeExistingHost(found));
        found.ip = "10.77.0.4";
        assertFalse(task.mergeExistingHost(found));
        assertEquals(1, main.hosts.size());
        // MACs are upper-cased and joined one per line in the order they were added.
        assertEquals("02:0A:03:00:00:03\n02:0A:03:00:00:99", ((HostEntry) main.hosts.get(0)).formatMacs());
    }

    /** Output past the pipe's buffer is read while the shell runs, so the call returns with all of it. */
    @Test(timeout = 30000)
    public void aShellCommandWithLongOutputReturnsAllOfIt() {
        ShellResult sr = ShellExecutor.execute("seq 100000", false);
        assertEquals(0, sr.result);
        // seq prints one number per line, yet the output ends in 99999100000, so the collected
        // output holds no line breaks.
        assertTrue(sr.output.endsWith("99999100000"));
    }

    void summary(long seconds) {
        PingScanTask task = new PingScanTask(main, new AtomicInteger(), new String[0]);
        // Backdating startTime by the given seconds makes the elapsed time exactly that, as long
        // as the call ends within the same second.
        task.startTime = System.currentTimeMillis() - seconds * 1000;
        task.onScanComplete(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSummaryGivesMinutesFromSixtySecondsOn() {
        main.totalIps = 6;
        // 125 seconds is past the 60-second mark: 125 / 60 gives 2 min and 125 % 60 gives 5 sec.
        summary(125);
        assertEquals("Scanned 6 hosts in 2 min 5 sec.", main.resultView.getText().toString());
        // 59 seconds stays in seconds only.
        summary(59);
        assertEquals("Scanned 6 hosts in 59 sec.", main.resultView.getText().toString());
        // Writing the summary also clears the scanning flag.
        assertFalse(main.scanning);
    }
}
