package unnamed;

import android.os.Message;

import java.util.ArrayList;

/**
 * The save of the contact editor: in the background it writes the contact to the phone's contacts
 * (a new one in add mode) and reads the contacts again; then it hands the outcome (the contact's
 * id, -1 on failure) to the editor's UiHandler.
 */
final class TaskListener implements DataLoadListener {
    final ContactEditView owner;

    TaskListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onResult(CallbackResult result) {
        if (result.isResponse) {
            long id = result.data instanceof Long ? ((Long) result.data).longValue() : -1L;
            Message.obtain(owner.handler, id > 0 ? 1 : 2, Long.valueOf(id)).sendToTarget();
            return;
        }
        long id = -1L;
        PhoneFeatures phone = PhoneSdks.getSdk();
        if (phone != null) {
            ContactCache.beginBatch();
            try {
                id = phone.saveContact(owner.editType == 1 ? owner.contactId : 0L, owner.contactName,
                        new ArrayList[] {owner.phoneItems, owner.emailItems, owner.imItems, owner.addressItems,
                                owner.orgItems, owner.nicknameItems, owner.birthdayItems}, owner.avatarBitmap);
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                ContactCache.endBatch();
            }
            if (id > 0) {
                ContactCache.notifyContact(5011, id);
            }
        }
        result.data = Long.valueOf(id);
    }
}
