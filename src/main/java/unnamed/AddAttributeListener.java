package unnamed;

import android.view.View;

import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * "Add" on the contact editor: the kinds of field to choose from; the chosen kind gets a new row
 * (a birthday asks for its date first).
 */
final class AddAttributeListener implements View.OnClickListener, ItemChoiceListener {
    final ContactEditView owner;

    AddAttributeListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onClick(View v) {
        int[] names = {R.string.contact_edit_add_phone, R.string.contact_edit_add_email, R.string.contact_edit_add_im,
                R.string.contact_edit_add_address, R.string.contact_edit_add_org, R.string.contact_edit_add_nickname,
                R.string.contact_edit_add_birthday};
        ArrayList items = new ArrayList(names.length);
        for (int i = 0; i < names.length; i++) {
            items.add(new ListItem(i + 1, ResourceUtils.getString(names[i])));
        }
        ListDialog dialog = new ListDialog(owner.getActivity());
        dialog.setTitle(ResourceUtils.getString(R.string.contact_edit_add_title));
        dialog.setItems(items);
        dialog.setItemChoiceListener(this);
        dialog.show();
    }

    @Override
    public void onItemChosen(int index, ListDialog dialog) {
        // The kinds are listed in the order of their codes 1 (phone) to 7 (birthday).
        owner.refreshEntries(false, index + 1);
    }
}
