/*
 * Copies a fixed string to the system clipboard as plain text labelled with the hww string, then
 * toasts the hw string. IpListDialogClick builds it with the newline-joined address list that its
 * dialog shows.
 */
package izem.network.networkradar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyIpListClick implements View.OnClickListener {
    final IpListDialogClick parent;
    /**
     * Captured once at construction, so the copied text always matches what the dialog displays,
     * even if ipRange changes afterwards.
     */
    final String text;
    
    CopyIpListClick(IpListDialogClick paramIpListDialogClick, String paramString) {
        this.parent = paramIpListDialogClick;
        this.text = paramString;
    }
    
    @Override
    public void onClick(View paramView) {
        ((ClipboardManager)this.parent.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(this.parent.activity.getStringRes(R.string.hww), this.text));
        this.parent.activity.showToast(this.parent.activity.getStringRes(R.string.hw));
    }
}
