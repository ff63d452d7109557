/*
 * Runs real scans of the LAN that Phone.resetLan sets up before each test and checks the progress
 * text, the summary, the host cards, the fade-out of the result, and the cases that start, refuse
 * or stop a scan. A scan counts as finished once the interstitial ad gets its show listener, so
 * scanned() waits on that. Scans start from a tap on the Wi-Fi icon or from a simulated pull on
 * the refresh layout with real drawing on, and are stopped from the menu or by pausing the
 * activity, after which the run still ends at the ad.
 */
package izem.network.networkradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The scan jobs on the stand-in LAN: tap, pull, cancel, a card's refresh, and the ad after them. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    MainActivity main;

    @Before
    public void launch() throws Exception {
        Phone.resetLan();
        main = Phone.launch();
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    void scanned() throws InterruptedException {
        Phone.waitFor(() -> main.interstitialAd.showListener != null);
    }

    @Test
    public void tappingTheWifiIconListsEveryHostOfTheLan() throws Exception {
        List<String> lines = new ArrayList<>();
        // Records every text the result view takes, since each progress line is replaced before
        // the test could read it.
        main.resultView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                lines.add(s.toString());
            }
        });
        View icon = main.findViewById(R.id.mainiv);
        icon.performClick();
        assertFalse(icon.isShown());
        // The icon hides once the scan starts; a second tap while scanning only shows a toast.
        icon.performClick();
        assertEquals(main.getString(R.string.as), ShadowToast.getTextOfLatestToast());
        scanned();

        // Three of the six addresses give 50%, and each progress line ends in a newline.
        assertTrue(lines.toString(), lines.contains("scanning: 50% (3/6)\n"));
        assertTrue(lines.contains("scanning: 100% (6/6)\n"));
        assertTrue(main.resultView.getText().toString().matches("Scanned 6 hosts in \\d+ sec\\."));
        // The hosts past the router were not in the ARP table: the pings found them.
        String[][] expected = {
                {"10.77.0.1", "GATEWAY - (ROUTER/MODEM)", "02:0A:02:00:00:01", "Stand-in Routers Inc", "router.lan"},
                // The phone answers its own ping but has no ARP entry: its card also lists UNKNOWN.
                {"10.77.0.2", "YOU", "02:0A:01:00:00:02\nUNKNOWN", "Stand-in Phones Ltd", "phone.lan"},
                {"10.77.0.3", "USER", "02:0A:03:00:00:03", "Stand-in Printers Co", "printer.lan"},
                {"10.77.0.4", "USER", "02:0A:04:00:00:04", "Stand-in Laptops GmbH", "laptop.lan"},
                {"10.77.0.5", "USER", "02:0B:05:00:00:05", "UNKNOWN", "camera.lan"}};
        // Only five of the six addresses turn up as hosts.
        assertEquals(expected.length, main.hosts.size());
        for (String[] host : expected) {
            View card = main.rootLayout.findViewWithTag(host[0]);
            assertNotNull(host[0], card);
            assertEquals(host[1], text(card, R.id.who));
            assertEquals(host[0], text(card, R.id.ip));
            assertEquals(host[2], text(card, R.id.mac));
            assertEquals(host[3], text(card, R.id.vendor));
            assertEquals(host[4], text(card, R.id.hostname));
            // Every card except the phone's shows its action button.
            assertEquals(host[1].equals("YOU") ? View.GONE : View.VISIBLE, card.findViewById(R.id.c).getVisibility());
        }
        // After eight more seconds the posted fade-out has run and the result view is fully
        // transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(0f, main.resultView.getAlpha(), 0f);
    }

    @Test
    public void tappingWithoutWifiShowsTheNoWifiIcon() {
        Phone.wifiOff(main);
        ImageView icon = main.findViewById(R.id.mainiv);
        icon.performClick();
        // Without Wi-Fi the tap swaps in the no-Wi-Fi drawable and no scan starts.
        assertEquals(R.drawable.nowifi2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(main.scanning);
    }

    void pull() {
        View srl = main.findViewById(R.id.srl);
        long t = SystemClock.uptimeMillis();
        // The drag goes down the middle from y 10 to 410 in 20-pixel steps over half a second; the
        // second of idling lets the layout's animation finish.
        float x = srl.getWidth() / 2f;
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 410; y += 20)
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** SwipeRefreshLayout calls back at the end of a view animation, which runs only when drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingToRefreshScans() throws Exception {
        // Drawing is switched on and the screen is launched again, so that it is built with
        // drawing.
        ShadowView.setUseRealDrawTraversals(true);
        main = Phone.launch();
        Phone.wifiOff(main);
        pull();
        // Pulling with Wi-Fi off gives a toast and no scan.
        assertEquals(main.getString(R.string.nu), ShadowToast.getTextOfLatestToast());
        assertFalse(main.scanning);

        Phone.wifiOn();
        pull();
        scanned();
        assertTrue(main.resultView.getText().toString().startsWith("Scanned 6 hosts"));
        // Six addresses are scanned and five hosts listed.
        assertEquals(5, main.hosts.size());
        assertNotNull(main.rootLayout.findViewWithTag("10.77.0.5"));
        // Switches drawing back off so that later tests draw as usual.
        ShadowView.setUseRealDrawTraversals(false);
    }

    /**
     * Runs the main looper one task at a time until new ping tasks start, so that none of them
     * can finish before the test cancels them, however slow the looper's other tasks are.
     */
    void pingsStarted(PingScanTask[] before) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // scanTasks is replaced by a new array when the pings start, so identity is compared, at
        // most 3000 times.
        for (int i = 0; i < 3000 && main.scanTasks == before; i++) {
            if (looper.isIdle())
                Thread.sleep(10);
            else
                looper.runOneTask();
        }
        assertNotEquals(before, main.scanTasks);
    }

    @Test
    public void cancellingOrLeavingStopsTheScanAndRunsTheRefreshPass() throws Exception {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        // Cancel is offered only while a scan runs.
        assertFalse(menu.findItem(R.id.cancel).isVisible());

        main.findViewById(R.id.mainiv).performClick();
        pingsStarted(null);
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.cancel).isVisible());
        main.onOptionsItemSelected(menu.findItem(R.id.cancel));
        // Cancel clears scanning at once and marks every ping task cancelled.
        assertFalse(main.scanning);
        for (PingScanTask task : main.scanTasks)
            assertTrue(task.isCancelled());
        // A cancelled scan still reaches the ad listener.
        scanned();
        main.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.cancel).isVisible());

        // Clearing the listener makes scanned() wait for the next scan instead of passing on the
        // old one.
        main.interstitialAd.showListener = null;
        PingScanTask[] cancelled = main.scanTasks;
        main.findViewById(R.id.mainiv).performClick();
        pingsStarted(cancelled);
        // Pausing the activity stops the scan just as cancel does.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(main.scanning);
        for (PingScanTask task : main.scanTasks)
            assertTrue(task.isCancelled());
        scanned();
    }

    @Test
    public void aCardsRefreshLooksItsHostUpAgain() throws Exception {
        main.findViewById(R.id.mainiv).performClick();
        scanned();
        View card = main.rootLayout.findViewWithTag("10.77.0.3");
        for (HostEntry host : (List<HostEntry>) main.hosts)
            if (host.ip.equals("10.77.0.3"))
                host.vendor = host.hostname = null;
        ((TextView) card.findViewById(R.id.vendor)).setText("");
        ((TextView) card.findViewById(R.id.hostname)).setText("");

        TextView refresh = card.findViewById(R.id.refresh);
        refresh.performClick();
        // Half a second in, the refresh label is mid-animation and away from its theme 2 text
        // colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(main.getColorCompat(R.color.txtcolor2), refresh.getCurrentTextColor());
        // The lookup runs off the main thread; waitFor idles the looper until the posted redraw
        // shows both values on the card.
        Phone.waitFor(() -> text(card, R.id.vendor).equals("Stand-in Printers Co")
                && text(card, R.id.hostname).equals("printer.lan"));
    }
}
