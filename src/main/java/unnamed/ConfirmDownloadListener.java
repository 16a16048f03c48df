/*
 * Starts the download after the user accepts an update. With storage ready, it turns the activity
 * dialog into an uncancellable progress dialog. It then starts DownloadTask with the URL kept in
 * the dialog data and the controller's handler, and returns. Otherwise, or when the user declines,
 * it marks the update setting and dismisses the update prompt.
 */
package unnamed;

import com.lovecall.packet.R;

final class ConfirmDownloadListener implements DialogCallback {
    final CheckUpdateCallback owner;

    ConfirmDownloadListener(CheckUpdateCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onDialogResult(DialogResult choice, ActionDialog dialog) {
        if (choice.equals(DialogResult.ok)) {
            if (FileUtils.isSdcardReady()) {
                this.owner.owner.activity.showLoading(false).dismiss();
                this.owner.owner.activity.getDialog().setCancelable(false);
                this.owner.owner.activity.getDialog().setTitle(R.string.checkupload_download_tip);
                this.owner.owner.activity.getDialog().show();
                (new DownloadTask(dialog.getData().toString(), this.owner.owner.handler)).start();
                return;
            }

            this.owner.owner.activity.showLoading(false).setStyle(DialogStyle.DEFAULT).setText(R.string.sdcard_no_exits).showWithType(2);
        }

        MarkerUtil.mark(NoneMarker.Set_More_Update, true);
        this.owner.owner.dismissUpdate();
    }
}
