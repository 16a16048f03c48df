/*
 * Serves both calls of one background task. The first call, with isResponse false, sends the
 * cached copy of the server's version info to the handler as message 1, asks the server, stores a
 * valid answer over the cached file and replies with its JSON or an error text. The second call,
 * with isResponse true, receives that reply and shows the version beside the update row.
 */
package unnamed;

import org.json.JSONObject;

final class UpdateInfoCallback implements DataLoadListener {
    final UpdateController owner;

    UpdateInfoCallback(UpdateController controller) {
        this.owner = controller;
    }

    @Override
    public final void onResult(CallbackResult result) {
        if (!result.isResponse) {
            // show the cached copy first, then refresh it from the server
            if (FileStore.exists(this.owner.path, true)) {
                JSONObject cached;
                if ((cached = PrefsUtil.readJson(FileStore.read(this.owner.path))) != null)
                    this.owner.handler.sendMessage(this.owner.handler.obtainMessage(1, cached));
            }

            HttpResult response = HttpConfig.requestUpdate();
            if (response.success) {
                if (response.isValid()) {
                    // The old copy goes before the new body is written; an invalid or failed
                    // answer leaves the cached copy as it was.
                    if (FileStore.exists(this.owner.path, true)) FileUtils.delete(this.owner.path);

                    FileStore.remove(this.owner.key);
                    FileStore.write(this.owner.path, response.getBody());
                    result.getCallback().reply(new CallbackResult(true, response.getJson()));
                } else {
                    result.getCallback().reply(new CallbackResult(false, response.getErrorMessage()));
                }
            } else {
                result.getCallback().reply(new CallbackResult(false, response.message));
            }

            result.getCallback().finish();
        } else {
            // With silent true, as the controller sets it, failures show nothing and only a
            // successful answer changes the screen.
            if (!this.owner.silent) this.owner.activity.dismissLoading();

            if (result.status.equals(true)) {
                UpdateController.showUpdateInfo(this.owner, (JSONObject) result.payload);
            } else if (!this.owner.silent) {
                this.owner.activity.showToast(result.payload.toString());
            }

        }
    }
}
