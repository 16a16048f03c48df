/*
 * Handles the offline-dial dialog from placeCall: on OK the number is dialed through the platform
 * call action via CallHelper.dialDirect, and any other result does nothing.
 */
package unnamed;

import android.app.Activity;

final class DialConfirmListener implements DialogCallback {

    final Activity activity;
    final String phoneNumber;
    final ResultListener callback;

    DialConfirmListener(Activity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.callback = null;
    }

    @Override
    public final void onDialogResult(DialogResult result, ActionDialog dialog) {
        if (result.equals(DialogResult.ok)) {
            CallHelper.dialDirect(activity, phoneNumber);
            if (callback != null) {
                callback.onResult(0, null);
            }
        }
    }
}
