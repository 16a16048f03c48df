/*
 * Drives one update check in two passes through onResult. The pass without a response sends the
 * check request and wraps the outcome in an UpdateInfo. On failure or an invalid reply that
 * UpdateInfo gets state -1 and the error message, and the pass replies with it before finishing.
 * The response pass clears the controller's checking state. It then offers a download, reports the
 * failure text, or reports that no update is needed.
 */
package unnamed;

import com.lovecall.packet.R;

final class CheckUpdateCallback implements DataLoadListener {
    final UpdateController owner;

    CheckUpdateCallback(UpdateController controller) {
        this.owner = controller;
    }

    @Override
    public final void onResult(CallbackResult result) {
        if (!result.isResponse) {
            HttpResult response = HttpConfig.requestCheckUpdate();
            UpdateInfo info;
            if (response.success) {
                if (response.isValid()) {
                    info = UpdateParser.parse(response.getData(), false);
                } else {
                    info = new UpdateInfo();
                    info.m_updateState = -1;
                    info.m_desc = response.getErrorMessage();
                }
            } else {
                info = new UpdateInfo();
                info.m_updateState = -1;
                info.m_desc = response.message;
            }

            result.getCallback().reply(new CallbackResult(info));
            result.getCallback().finish();
        } else {
            this.owner.setChecking(null, true);
            if (result.status != null) {
                UpdateInfo update = (UpdateInfo) result.status;
                // A dialog appears only for a state other than 0 and -1 that has a download URL;
                // for example, state 1 with an empty URL falls through to the success toast. The
                // URL travels in the dialog data for ConfirmDownloadListener.
                if (update.m_updateState != 0 && update.m_updateState != -1 && !StringUtils.isEmpty(update.m_downUrl)) {
                    ActionDialog dialog = new ActionDialog(this.owner.activity);
                    dialog.setTitle(R.string.checkupload_tip);
                    dialog.setData(update.m_downUrl);
                    dialog.setMessage(update.m_desc);
                    dialog.addButton(ButtonType.POSITIVE, new ConfirmDownloadListener(this));
                    dialog.show();
                } else if (update.m_updateState == -1) {
                    // A failed check tells why.
                    this.owner.showToast(update.m_desc);
                } else {
                    this.owner.showToast(ResourceUtils.getString(R.string.checkupload_success));
                }
            }
        }
    }
}
