/*
 * Keeps an open contact detail page in step with contact broadcasts. Only intents that carry the
 * contact-notice action and pass isValid are handled, and the "nofince" code selects the event.
 * Code 5007 handles a deleted contact, 5011 reloads an updated one, and 5012 reloads the sections
 * named by its boolean flags.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsafen.voip.platform.BRExt;

final class ContactEditReceiver extends BRExt {
    final ContactEditPage page;

    ContactEditReceiver(ContactEditPage page) {
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(BRExt.ACTION_CONTACT_NOTICE) && isValid(intent)) {
            // A missing code reads as -1, matches no case and does nothing.
            switch(intent.getIntExtra("nofince", -1)) {
                case 5007: {
                    long uid = intent.getLongExtra("uid", 0L);
                    int model = intent.getIntExtra("model", 0);
                    // Events for other contacts or for another model are ignored, and a uid of 0
                    // (the default when the extra is missing) never matches.
                    if(uid > 0L && uid == this.page.contactId.longValue() && model == this.page.model) {
                        ContactEditPage.onContactDeleted(this.page);
                    }
                    break;
                }
                case 5011: {
                    long contactId = intent.getLongExtra("uid", 0L);
                    int model = intent.getIntExtra("model", 0);
                    // Uses the same matching rule as the delete case; the matched id is passed on
                    // so the page can reload that contact.
                    if (contactId > 0 && contactId == this.page.contactId.longValue() && model == this.page.model) {
                        ContactEditPage.onContactUpdated(this.page, contactId);
                    }
                    break;
                }
                // Each true flag reloads one section from dataProvider by the page's contact id
                // and passes it to that section's view with a fixed section code.
                case 5012:
                    if(intent.getBooleanExtra("k_e", false)) {
                        this.page.phoneItems = this.page.dataProvider.getPhones(this.page.contactId.longValue());
                        if(this.page.phoneItems != null && this.page.phoneItems.size() > 0) {
                            this.page.phoneEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            this.page.phoneEmptyView.setVisibility(View.GONE);
                        }

                        this.page.phoneView.setItems(this.page.phoneItems, 2);
                    }

                    if(intent.getBooleanExtra("k_a", false)) {
                        this.page.emailItems = this.page.dataProvider.getEmails(this.page.contactId.longValue());
                        this.page.emailView.setItems(this.page.emailItems, 4);
                    }

                    if(intent.getBooleanExtra("k_o", false)) {
                        this.page.addressItems = this.page.dataProvider.getAddresses(this.page.contactId.longValue());
                        this.page.addressView.setItems(this.page.addressItems, 5);
                    }

                    if(intent.getBooleanExtra("k_b", false)) {
                        this.page.noteItems = this.page.dataProvider.getNotes(this.page.contactId.longValue());
                        this.page.noteView.setItems(this.page.noteItems, 7);
                    }

                    if(intent.getBooleanExtra("k_i", false)) {
                        this.page.imItems = this.page.dataProvider.getIms(this.page.contactId.longValue());
                        this.page.imView.setItems(this.page.imItems, 3);
                    }

                    if(intent.getBooleanExtra("k_n", false)) {
                        this.page.groupItems = this.page.dataProvider.getGroups(this.page.contactId.longValue());
                        this.page.groupView.setItems(this.page.groupItems, 6);
                    }

                    // refreshAll runs for every 5012 notice, even when no flag is set.
                    this.page.refreshAll();
            }
        }

    }
}
