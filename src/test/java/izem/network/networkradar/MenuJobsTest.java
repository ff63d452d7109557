/*
 * Drives the main screen's menu, its dialogs and the action button on host cards, and checks what
 * each one shows, copies to the clipboard, toasts or starts. Each test begins on a freshly
 * launched screen with Wi-Fi on. Helpers pick menu items through onOptionsItemSelected, read
 * dialog text, answer the latest alert dialog and add a host card directly, so most tests need no
 * scan. Store pages are checked as market URIs and, when only a browser can handle the link, as
 * web store URLs. The copy dialog is checked for its mode, its separator and the full text kept
 * for copying.
 */
package izem.network.networkradar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The dialogs and the menu's jobs on the stand-in phone. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Every usable address of the /29 subnet, one per line with a trailing newline, as the IP list
     * shows and copies it.
     */
    static final String ADDRESSES = "10.77.0.1\n10.77.0.2\n10.77.0.3\n10.77.0.4\n10.77.0.5\n10.77.0.6\n";
    /**
     * Prefixes of both store links; each test appends the last part of the package it expects.
     */
    static final String STORE = "market://details?id=izem.network.";
    static final String WEB_STORE = "http://play.google.com/store/apps/details?id=izem.network.";
    MainActivity main;

    @Before
    public void launch() throws Exception {
        main = Phone.launch();
    }

    void select(int id) {
        // Calls the handler directly with a bare menu item that carries only the id, so no menu
        // has to be inflated.
        main.onOptionsItemSelected(new RoboMenuItem(id));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    String clip() {
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    Dialog infoDialog() {
        select(R.id.info);
        // Returns whatever dialog was shown last; with Wi-Fi off the item shows a toast instead,
        // so this is the info dialog only when Wi-Fi is on.
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the latest alert dialog and returns it. */
    AlertDialog answer(int button) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as the dismissal or the start of
        // an activity, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return alert;
    }

    View card(String ip) {
        // Adds the host straight to the list and builds its card without a scan; cards are tagged
        // with their IP, which findViewWithTag looks up.
        main.hosts.add(new HostEntry(main, ip, "02:0a:03:00:00:03"));
        main.addHostCards();
        return main.rootLayout.findViewWithTag(ip);
    }

    @Test
    public void networkInfoShowsThePhonesNetwork() {
        Dialog info = infoDialog();
        assertTrue(info.isShowing());
        assertEquals("10.77.0.2", text(info, R.id.ip));
        assertEquals("10.77.0.1", text(info, R.id.gw));
        assertEquals("10.77.0.7", text(info, R.id.broadcast));
        assertEquals("255.255.255.248", text(info, R.id.mask));
        assertEquals("\"" + Phone.SSID + "\"", text(info, R.id.ssid));
        assertEquals("wlan0", text(info, R.id.in));
        // The all-hosts count is six, the length of the /29 range.
        assertEquals("6", text(info, R.id.ah));
        info.findViewById(R.id.hide).performClick();
        assertFalse(info.isShowing());

        main.findViewById(R.id.ni).performClick();
        assertEquals("10.77.0.2", text(ShadowDialog.getLatestDialog(), R.id.ip));
        // With Wi-Fi switched off, the same menu item shows a toast instead of the dialog.
        Phone.wifiOff(main);
        select(R.id.info);
        assertEquals(main.getString(R.string.dl), toast());
    }

    @Test
    public void theIpListShowsAndCopiesEveryAddress() {
        infoDialog().findViewById(R.id.show).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals(ADDRESSES, text(list, R.id.ips));
        list.findViewById(R.id.copy).performClick();
        // Copying puts the exact list text, trailing newline included, on the clipboard.
        assertEquals(ADDRESSES, clip());
        assertEquals(main.getString(R.string.hw), toast());
        list.findViewById(R.id.hide).performClick();
        assertFalse(list.isShowing());
    }

    @Test
    public void theWifiConfigOfferOpensItsStorePage() {
        Dialog info = infoDialog();
        info.findViewById(R.id.config).performClick();
        // NO only dismisses: the dialog closes and no activity is started.
        assertFalse(answer(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(started());
        info.findViewById(R.id.config).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Robolectric does not check by default whether any activity handles an intent, so the
        // market link is recorded as started.
        assertEquals(STORE + "wificonfig", started().getDataString());
    }

    @Test
    public void aCardsActionOffersTheWifiConfigApp() {
        View action = card("10.77.0.3").findViewById(R.id.c);
        action.performClick();
        // The card's action opens the same offer as the info dialog, recognised here by its title
        // string.
        assertEquals(main.getString(R.string.dz), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(answer(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(started());
        action.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE + "wificonfig", started().getDataString());
    }

    @Test
    public void storePagesOpenOnTheWebWithoutAStoreApp() {
        // From here on an intent starts only if a registered activity resolves it; only the
        // browser filter below is added, so market links fail and the app falls back to the web
        // store URLs.
        shadowOf(main.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);

        // All three entry points (rate, the info dialog's offer and a card's action) take the web
        // fallback.
        select(R.id.rate);
        assertEquals(WEB_STORE + "networkradar", started().getDataString());
        infoDialog().findViewById(R.id.config).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(WEB_STORE + "wificonfig", started().getDataString());
        card("10.77.0.3").findViewById(R.id.c).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(WEB_STORE + "wificonfig", started().getDataString());
    }

    @Test
    public void copyResultsPutsTheFoundHostsOnTheClipboard() throws Exception {
        select(R.id.copy);
        // Before any scan there are no hosts, so copying only shows a toast.
        assertEquals(main.getString(R.string.wtf), toast());

        // Resetting the LAN first makes the scan find its usual five hosts among the six
        // addresses.
        Phone.resetLan();
        main.findViewById(R.id.mainiv).performClick();
        Phone.waitFor(() -> main.interstitialAd.showListener != null);
        select(R.id.copy);
        Dialog copy = ShadowDialog.getLatestDialog();
        copy.findViewById(R.id.ip).performClick();
        // Chooses addresses only, then the separator h; the text below shows the addresses joined
        // by dashes.
        copy.findViewById(R.id.h).performClick();
        assertEquals("10.77.0.1-10.77.0.2-10.77.0.3-10.77.0.4-10.77.0.5", text(copy, R.id.ips));
        copy.findViewById(R.id.copy).performClick();
        assertEquals("10.77.0.1-10.77.0.2-10.77.0.3-10.77.0.4-10.77.0.5", clip());
        assertEquals(main.getString(R.string.dd), toast());
        copy.findViewById(R.id.hide).performClick();
        assertFalse(copy.isShowing());
    }

    /** Six hosts: the preview keeps five values, the copy holds them all. */
    @Test
    public void theCopyTextFollowsModeAndSeparator() {
        for (int i = 1; i <= 6; i++)
            main.hosts.add(new HostEntry(main, "10.0.0." + i, "aa:00:00:00:00:0" + i));
        select(R.id.copy);
        Dialog copy = ShadowDialog.getLatestDialog();
        // It opens on both, one "address MAC" line a host; the newline separator is hidden.
        assertTrue(((RadioButton) copy.findViewById(R.id.both)).isChecked());
        assertEquals(View.GONE, copy.findViewById(R.id.nl).getVisibility());
        assertEquals("10.0.0.1 AA:00:00:00:00:01\n10.0.0.2 AA:00:00:00:00:02\n10.0.0.3 AA:00:00:00:00:03\n"
                + "10.0.0.4 AA:00:00:00:00:04\n10.0.0.5", text(copy, R.id.ips));
        assertTrue(main.lastCopiedText.endsWith("\n10.0.0.6 AA:00:00:00:00:06"));

        copy.findViewById(R.id.mac).performClick();
        // Leaving both mode shows the newline separator again.
        assertFalse(((RadioButton) copy.findViewById(R.id.both)).isChecked());
        assertEquals(View.VISIBLE, copy.findViewById(R.id.nl).getVisibility());
        copy.findViewById(R.id.slash).performClick();
        assertEquals("AA:00:00:00:00:01/AA:00:00:00:00:02/AA:00:00:00:00:03/AA:00:00:00:00:04/AA:00:00:00:00:05",
                text(copy, R.id.ips));
        assertTrue(main.lastCopiedText.endsWith("/AA:00:00:00:00:06"));

        copy.findViewById(R.id.ip).performClick();
        // Back to addresses only, the newline and then the space separator each rejoin the same
        // five values in the preview.
        copy.findViewById(R.id.nl).performClick();
        assertEquals("10.0.0.1\n10.0.0.2\n10.0.0.3\n10.0.0.4\n10.0.0.5", text(copy, R.id.ips));
        copy.findViewById(R.id.space).performClick();
        assertEquals("10.0.0.1 10.0.0.2 10.0.0.3 10.0.0.4 10.0.0.5", text(copy, R.id.ips));
        assertEquals("10.0.0.1 10.0.0.2 10.0.0.3 10.0.0.4 10.0.0.5 10.0.0.6", main.lastCopiedText);
    }

    @Test
    public void theThemeToggleRestartsInTheOtherThemeWithTheHosts() {
        // The first host has a vendor and a second MAC, the next has neither, and the last two are
        // the router and the phone, so the restart is checked on each kind of card.
        HostEntry host = new HostEntry(main, "10.77.0.3", "02:0a:03:00:00:03", "Stand-in Printers Co");
        host.addMac("02:0a:03:00:00:99");
        main.hosts.add(host);
        main.hosts.add(new HostEntry(main, "10.77.0.4", "02:0a:04:00:00:04"));
        main.hosts.add(new HostEntry(main, "10.77.0.1", "02:0a:02:00:00:01"));
        main.hosts.add(new HostEntry(main, "10.77.0.2", "02:0a:01:00:00:02"));
        select(R.id.st);
        // Toggling from theme 2 saves theme 1 under the theme key of the pref file and finishes
        // this screen; the activity it starts receives the host list.
        assertEquals(1, main.getSharedPreferences("pref", 0).getInt("theme", 2));
        assertTrue(main.isFinishing());

        // Building the next screen from the started intent rebuilds every card in theme 1 colours,
        // with both MACs on separate lines.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        assertEquals(1, again.theme);
        CardView card = again.rootLayout.findViewWithTag("10.77.0.3");
        assertEquals(again.getColorCompat(R.color.bg1), card.getCardBackgroundColor().getDefaultColor());
        assertEquals("02:0A:03:00:00:03\n02:0A:03:00:00:99", ((TextView) card.findViewById(R.id.mac)).getText().toString());
        assertEquals("Stand-in Printers Co", ((TextView) card.findViewById(R.id.vendor)).getText().toString());
        card = again.rootLayout.findViewWithTag("10.77.0.4");
        assertEquals("UNKNOWN", ((TextView) card.findViewById(R.id.vendor)).getText().toString());
        // A host added without a vendor or a name shows UNKNOWN for both after the restart.
        assertEquals("UNKNOWN", ((TextView) card.findViewById(R.id.hostname)).getText().toString());
        card = again.rootLayout.findViewWithTag("10.77.0.1");
        assertEquals("GATEWAY - (ROUTER/MODEM)", ((TextView) card.findViewById(R.id.who)).getText().toString());
        card = again.rootLayout.findViewWithTag("10.77.0.2");
        assertEquals("YOU", ((TextView) card.findViewById(R.id.who)).getText().toString());
        // The phone's own card hides its action button.
        assertEquals(View.GONE, card.findViewById(R.id.c).getVisibility());

        // Before any scan the list handed over is empty; the restarted screen still sets up its ad.
        MainActivity before = Robolectric.buildActivity(MainActivity.class).setup().get();
        before.onOptionsItemSelected(new RoboMenuItem(R.id.st));
        MainActivity empty = Robolectric.buildActivity(MainActivity.class, shadowOf(before).getNextStartedActivity()).setup().get();
        // The restarted screen still reads the phone's network itself.
        assertEquals("10.77.0.2", empty.localIp);
        assertNotNull(empty.interstitialAd);
    }

    @Test
    public void aboutOpensAndItsVendorLinkOpensTheVendorSite() {
        select(R.id.about);
        Intent intent = started();
        assertEquals(About.class.getName(), intent.getComponent().getClassName());
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        // The vendor link on the About screen opens the lookup service's site through a view
        // intent.
        about.findViewById(R.id.vendor).performClick();
        intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://macvendors.com/", intent.getDataString());
    }

    @Test
    public void rateOpensTheAppsStorePage() {
        select(R.id.rate);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + "networkradar", intent.getDataString());
    }

    @Test
    public void contactOffersTheMailAppsOrSaysThereIsNone() {
        select(R.id.contact);
        Intent chooser = started();
        // Robolectric starts the chooser by default even without a mail app; the send intent
        // inside it names one recipient.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"developer@mail.example;"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Once intents must resolve and no mail app is registered, the same item shows a toast
        // instead.
        shadowOf(main.getApplication()).checkActivities(true);
        select(R.id.contact);
        assertEquals(main.getString(R.string.dsz), toast());
    }
}
