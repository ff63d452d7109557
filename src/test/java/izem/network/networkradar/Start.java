/*
 * Runs one Robolectric test that launches Splash, hands the intent it starts to MainActivity,
 * prints the main screen's title, views and network fields, and renders the screen to a PNG; main
 * lets the test run as a plain program.
 */
package izem.network.networkradar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric, its host here, on the stand-in phone. It launches
 * Splash, follows its intent into MainActivity, prints what the main screen shows and writes it
 * to target/main-screen.png. Run it with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Each failure's stack trace goes to stderr, and the exit code is 0 only when every test
     * passed, so a calling script can check it.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Phone.wifiOn();
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Robolectric records the started intent rather than opening the next activity, so it is
        // read from Splash's shadow and passed on with its extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling runs tasks already posted to the main thread before any field or view is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + main.getClass().getSimpleName() + ", theme " + main.theme
                + ", title \"" + main.getSupportActionBar().getTitle() + "\"");
        System.out.println("Wi-Fi icon: " + (main.findViewById(R.id.mainiv).isShown() ? "shown" : "hidden")
                + "; result line: \"" + main.resultView.getText() + "\"; button: \""
                + ((TextView) main.findViewById(R.id.ni)).getText() + "\"");
        System.out.println("Network: interface " + main.interfaceName + ", IP " + main.localIp + ", MAC "
                + main.localMac + ", SSID " + main.ssid + ", gateway " + main.gatewayIp + " (" + main.gatewayMac
                + "), mask " + main.netmask + ", broadcast " + main.broadcast + ", " + main.ipRange.length + " hosts");

        View root = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this depends on setup having laid out
        // the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; a missing target directory
        // makes this throw.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main-screen.png");
    }
}
