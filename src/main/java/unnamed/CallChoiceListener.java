/*
 * Handles the pick made in the call choice dialog that placeCall shows in its mode 0, using the
 * call details captured at construction. Choice 0 opens the property page. Choice 1 starts a
 * guarded direct call and choice 2 starts a callback call, matching placeCall's modes 1 and 2.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class CallChoiceListener implements ChoiceListener {

    final Activity activity;
    final Object owner;
    final String prefix;
    final String phoneNumber;
    final String contactName;
    final String extra;
    /**
     * Call mode handed to ContactIntents; placeCall passes its callMode here, and tag receives its
     * extraParam.
     */
    final int mode;
    final String tag;
    final ResultListener callback;

    CallChoiceListener(Activity activity, Object owner, String prefix, String phoneNumber, String contactName, String extra, int mode, String tag) {
        this.activity = activity;
        this.callback = null;
        this.owner = owner;
        this.prefix = prefix;
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
        this.extra = extra;
        this.mode = mode;
        this.tag = tag;
    }

    @Override
    public final void onChoice(int choiceIndex) {
        // Any index other than 0, 1 or 2 does nothing.
        switch (choiceIndex) {
            case 0:
                Intent callerIdIntent = ContactIntents.forProperty();
                Navigator.start(PageType.AProperty, activity, callerIdIntent);
                if (callback != null) {
                    callback.onResult(0, null);
                }
                break;
            case 1:
                // The call screen opens only when CallGuard allows it for the owner's class;
                // otherwise the choice is dropped silently.
                if (CallGuard.canStart(activity, owner.getClass())) {
                    Intent intent = ContactIntents.forDirectCall(prefix, phoneNumber, contactName, extra, false, mode, tag, 0);
                    Navigator.start(PageType.ACallMain, activity, intent);
                }
                break;
            case 2:
                Intent intent2 = ContactIntents.forCallback(prefix, phoneNumber, contactName, extra, mode, tag);
                Navigator.start(PageType.ACallMain, activity, intent2);
                break;
        }
    }
}
