/*
 * Puts the activity's lastCopiedText on the system clipboard as plain text, with the dd string as
 * both the clip label and the toast. The text is read when the click happens, not when the
 * listener is built.
 */
package izem.network.networkradar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyClick implements View.OnClickListener {
    final MainActivity activity;
    
    CopyClick(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }
    
    @Override
    public void onClick(View paramView) {
        ((ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(this.activity.getStringRes(R.string.dd), this.activity.lastCopiedText));
        this.activity.showToast(this.activity.getStringRes(R.string.dd));
    }
}
