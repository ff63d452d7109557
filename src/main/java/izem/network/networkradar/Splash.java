/*
 * Launch screen that starts the main activity as soon as it is created; it never finishes itself.
 */
package izem.network.networkradar;

import android.content.Intent;
import android.os.Bundle;

public class Splash extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this,MainActivity.class));
    }
}
