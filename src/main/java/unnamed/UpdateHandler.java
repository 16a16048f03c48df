/*
 * Handles update messages for UpdateController. Code 1 shows update info from a JSON object, and
 * 506 writes download progress into the dialog title. 507 ends a finished download and asks to
 * install, and 508 ends a failed download with a toast. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lovecall.packet.R;

import org.json.JSONObject;

final class UpdateHandler extends Handler {
    final UpdateController owner;

    UpdateHandler(UpdateController controller) {
        this.owner = controller;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // A failure while showing update info is dropped silently.
                try {
                    UpdateController.showUpdateInfo(this.owner, (JSONObject) message.obj);
                } catch (Exception e) {
                    return;
                }
                break;
            case 506:
                this.owner.activity.getDialog().setTitle(ResourceUtils.formatString(R.string.checkupload_download_process, new Object[]{(Integer) message.obj}));
                break;
            case 507:
                this.owner.activity.showLoading(false).dismiss();
                this.owner.activity.getDialog().cancel();
                // Stored before the dialog shows, since ConfirmInstallListener reads it when the
                // user confirms.
                this.owner.savePath = (String) message.obj;
                ActionDialog dialog;
                (dialog = new ActionDialog(this.owner.activity)).setTitle(R.string.checkupload_tip);
                dialog.setMessageRes(R.string.checkupload_insted_tip);
                dialog.addButton(ButtonType.POSITIVE, new ConfirmInstallListener(this));
                dialog.show();
                break;
            case 508:
                this.owner.activity.getDialog().cancel();
                this.owner.activity.showLoading(false).dismiss();
                this.owner.showToast(ResourceUtils.getString(R.string.checkupload_download_error));
        }

    }
}
