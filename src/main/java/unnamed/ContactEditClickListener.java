/*
 * Routes taps on the contact detail page. Back closes the activity, the title icon opens an editor
 * chosen by the page's model, the call entry dials the contact or offers a choice of its numbers,
 * and the delete row starts deletion. Model 0 goes to the regular contact editor and models 1 and
 * 2 to the SIM contact editor; any other model ignores the icon.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactEditClickListener implements View.OnClickListener {
    final ContactEditPage page;

    ContactEditClickListener(ContactEditPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_back_button:
                this.page.getActivity().finish();
                break;
            case R.id.view_title_button_ico:
                {
                    if (this.page.model == 0) {
                        Long contactId = this.page.contactId;
                        // The fourth argument is 1 for an existing contact (id above zero) and 2
                        // otherwise; for example, id 0 gives 2.
                        Intent intent = ContactIntents.build(this.page.model, contactId, null, contactId.longValue() > 0L ? 1 : 2, 1);
                        Navigator.open(PageType.VContactEdit, this.page.getActivity(), intent);
                        break;
                    }

                    if (this.page.model != 1 && this.page.model != 2) {
                        break;
                    }

                    // first non-null phone number of the contact, if any
                    String number = "";
                    // Only model 1 passes a number, so model 2 opens the SIM editor with an empty
                    // number.
                    if (this.page.model == 1 && this.page.contact != null && this.page.contact.phones != null && this.page.contact.phones.size() > 0) {
                        Iterator iterator = this.page.contact.phones.iterator();

                        while (iterator.hasNext()) {
                            ContactItem item = (ContactItem) iterator.next();
                            if (item != null) {
                                number = item.number;
                                break;
                            }
                        }
                    }

                    Intent intent = ContactIntents.buildSimEdit(this.page.contactId, this.page.model, this.page.simCard, number);
                    Navigator.open(PageType.VSimContactEdit, this.page.getActivity(), intent);
                    break;
                }
            case R.id.center_contact_invet:
                {
                    // Numbers are collected in list order so that their indexes line up with the
                    // list dialog items read back by PhoneNumberPickListener.
                    ArrayList numbers = new ArrayList();
                    if (this.page.contact != null) {
                        if (this.page.contact.phones != null && this.page.contact.phones.size() > 0) {
                            Iterator iterator = this.page.contact.phones.iterator();

                            while (iterator.hasNext()) {
                                ContactItem item = (ContactItem) iterator.next();
                                numbers.add(item.number);
                            }
                        }

                        int count = numbers.size();
                        // With two or more numbers the user picks one from a list, with exactly
                        // one it is dialled at once, and with none, or with a null contact,
                        // nothing happens.
                        if (count > 1) {
                            ListDialog dialog = new ListDialog(this.page.getActivity());
                            dialog.setTitle(ResourceUtil.getString(R.string.dial_menu_list_title));
                            ArrayList menuItems = new ArrayList(numbers.size());

                            for (int index = 0; index < numbers.size(); ++index) {
                                // Each item carries its position, the number shown and, as the
                                // third argument, the contact's own number field.
                                menuItems.add(new MenuItem(index, (String) numbers.get(index), this.page.contact.number));
                            }

                            dialog.setItems(menuItems);
                            dialog.setItemChoiceListener(new PhoneNumberPickListener(this.page));
                            dialog.show();
                        } else if (count == 1) {
                            this.page.dialNumber((String) numbers.get(0));
                        }
                    }
                    break;
                }
            case R.id.contact_delete_layout:
                this.page.deleteContact();
                break;
            default:
                break;
        }
    }
}
