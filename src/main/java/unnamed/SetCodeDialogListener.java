/*
 * Handles the dialog that prepareCall shows when a local number needs an area code and none is
 * set. OK opens AreaCodeView with a SetCodeCallback that reads this object's fields to finish the
 * call. Any other result calls placeCall with the number as entered.
 */
package unnamed;

import android.app.Activity;

final class SetCodeDialogListener implements DialogCallback {

    final Activity activity;
    final String phoneNumber;
    final Object owner;
    final String prefix;
    final String contactName;
    /**
     * Holds the extra argument from prepareCall; mode and extra are fixed at 0 and null, matching
     * what prepareCall passes to placeCall.
     */
    final String memo;
    final boolean autoDial;
    final int mode;
    final String extra;

    SetCodeDialogListener(Activity activity, String phoneNumber, Object owner, String prefix, String contactName, String memo, boolean autoDial) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.owner = owner;
        this.prefix = prefix;
        this.contactName = contactName;
        this.memo = memo;
        this.autoDial = autoDial;
        this.mode = 0;
        this.extra = null;
    }

    @Override
    public final void onDialogResult(DialogResult result, ActionDialog dialog) {
        if (result.equals(DialogResult.ok)) {
            AreaCodeView.show(activity, new SetCodeCallback(this));
        } else {
            CallHelper.placeCall(owner, prefix, phoneNumber,
                    contactName, memo, autoDial, 0, null);
        }
    }
}
