/*
 * Handles the answer to the delete-contact confirmation. On OK it removes the page's contact from
 * the contact store inside a batch, then broadcasts the deletion, closes the page and reports the
 * outcome.
 */
package unnamed;

import android.content.Intent;

import com.lovecall.packet.R;
import com.evsafen.voip.platform.BRExt;

final class ContactDeleteCallback implements DialogCallback {
    final ContactEditPage page;

    ContactDeleteCallback(ContactEditPage page) {
        this.page = page;
    }

    @Override
    public final void onDialogResult(DialogResult result, ActionDialog dialog) {
        if(DialogResult.ok.equals(result)) {
            ContactCache.beginBatch();
            boolean deleted = ContactCache.getStore().delete(this.page.contact);
            // endBatch runs before the result is checked, so the batch is closed whether or not
            // the delete succeeded.
            ContactCache.endBatch();
            if(deleted) {
                BRExt.send(AppContext.context, new Intent(BRExt.ACTION)
                        .putExtra("nofince", 5007)
                        .putExtra("index", -1));
                this.page.getActivity().finish();
                ActivityUtils.showMessage(AppContext.context, ResourceUtil.getString(R.string.contact_delete_contact_success));
            } else {
                ActivityUtils.showMessage(AppContext.context, ResourceUtil.getString(R.string.contact_delete_contact_error));
            }
        }

    }
}
