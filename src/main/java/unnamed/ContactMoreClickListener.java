/*
 * Offers the system types of a row's kind and writes the chosen one into the row. TYPES holds the
 * type constants for list modes 1 to 5 (phone, email, IM, address, organization); onClick finds
 * the row's type TextView, labels each type through ContactField.getTypeLabel and shows a
 * ListDialog kept in list.typeDialog. onItemChosen then sets the type id as that TextView's tag
 * and its label as its text. Modes outside 1 to 5 open no dialog.
 */
package unnamed;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.widget.TextView;

import com.evsafen.voip.widget.CTE_W;
import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * The type button of a field row: the types of the list's kind to choose from; the chosen one
 * becomes the row's type (tag) and label (text). Nicknames and birthdays have no types.
 */
public final class ContactMoreClickListener implements View.OnClickListener, ItemChoiceListener
{
	/**
	 * Row index is mode minus 1, e.g. mode 2 picks the email types.
	 */
	static final int[][] TYPES = {
		{Phone.TYPE_MOBILE, Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_OTHER},
		{Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_MOBILE, Email.TYPE_OTHER},
		{Im.TYPE_HOME, Im.TYPE_WORK, Im.TYPE_OTHER},
		{StructuredPostal.TYPE_HOME, StructuredPostal.TYPE_WORK, StructuredPostal.TYPE_OTHER},
		{Organization.TYPE_WORK, Organization.TYPE_OTHER}};

	final CTE_W list;

	/**
	 * Kept from onClick until onItemChosen; a second click before choosing retargets it to the
	 * newer row.
	 */
	private TextView typeText = null;

	public ContactMoreClickListener(CTE_W list)
	{
		this.list = list;
	}

	@Override
	public void onClick(View v)
	{
		if(list.mode < 1 || list.mode > TYPES.length)
			return;
		typeText = (TextView) ((View) v.getParent()).findViewById(R.id.widgetview_edit_contact_list_text_type);
		ArrayList items = new ArrayList();
		for(int type : TYPES[list.mode - 1])
		{
			// With no label, getTypeLabel falls back to the system name, and category picks the
			// kind, e.g. mode 3 with Im.TYPE_WORK gives the IM label.
			ContactField field = new ContactField(type, null, null);
			field.category = list.mode;
			items.add(new ListItem(type, field.getTypeLabel().toString()));
		}
		list.typeDialog = new ListDialog(CTE_W.contextOf(list));
		list.typeDialog.setTitle(ResourceUtils.getString(R.string.contact_edit_choose_type));
		list.typeDialog.setItems(items);
		list.typeDialog.setItemChoiceListener(this);
		list.typeDialog.show();
	}

	@Override
	public void onItemChosen(int index, ListDialog dialog)
	{
		ListItem item = dialog.getItem(index);
		// The tag holds the type id as an Integer, the text its label.
		typeText.setTag(Integer.valueOf(item.id));
		typeText.setText(item.text);
	}
}
