/*
 * Opens a dialog that lists each entry of the activity's ipRange on its own line, with a hide
 * button and a copy button. The copy handler receives the exact text shown.
 */
package izem.network.networkradar;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class IpListDialogClick implements View.OnClickListener {
    final MainActivity activity;
    
    IpListDialogClick(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView) {
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(R.layout.ips);
        dialog.setTitle(this.activity.getStringRes(R.string.dza));
        // Every entry gets a trailing newline, so entries a and b give "a\nb\n"; an empty ipRange
        // leaves the text empty.
        String str = "";
        for (String ip : this.activity.ipRange) {
            str += ip + "\n";
        }
        ((TextView)dialog.findViewById(R.id.ips)).setText(str);
        dialog.findViewById(R.id.hide).setOnClickListener(new DismissDialogClick(this, dialog));
        dialog.findViewById(R.id.copy).setOnClickListener(new CopyIpListClick(this, str));
        dialog.show();
    }
}
