/*
 * Edits one SIM-card contact. loadData fills the fields from the cached contact and the
 * "contactphone" extra, and keeps both as the old values. A save click then inserts a new ADN
 * record or rewrites the old one.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * The editor of a SIM card's contact (PageType.VSimContactEdit; extras "cid", "model" 1 or 2,
 * "simCard", "contactphone"): its name and number, saved to the card's phone book (icc adn).
 */
public final class SimContactEditView extends BaseContactView implements View.OnClickListener
{
	static final Uri ADN = Uri.parse("content://icc/adn");

	EditText nameEdit, numberEdit;

	String oldName = null, oldNumber = null;

	public SimContactEditView(Context context, EntityActivity activity)
	{
		super(context, activity);
		setLayout(R.layout.ui_view_sim_contact_edit);
	}

	@Override
	public void loadData()
	{
		nameEdit = (EditText) findView(R.id.sim_contact_name);
		numberEdit = (EditText) findView(R.id.sim_contact_number);
		// A missing "cid" extra passes 0; a contact absent from the cache leaves oldName null.
		ContactEntry entry = ContactCache.getInstance().getContact(getIntent().getLongExtra("cid", 0L));
		oldName = entry == null ? null : entry.name;
		oldNumber = getIntent().getStringExtra("contactphone");
		nameEdit.setText(oldName);
		numberEdit.setText(oldNumber);
		findView(R.id.sim_contact_save).setOnClickListener(this);
		findView(R.id.view_title_back_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.sim_contact_save)
		{
			String name = nameEdit.getText().toString().trim();
			String number = numberEdit.getText().toString().trim();
			if(StringUtils.isEmpty(name) || StringUtils.isEmpty(number))
			{
				ActivityUtils.showMessage(getActivity(), ResourceUtils.getString(R.string.contact_edit_input_number));
				return;
			}
			ContentValues values = new ContentValues();
			try
			{
				// With no old number there is no record to match, so a new one is inserted.
				// Otherwise the update finds the card record by its old tag and number and writes
				// newTag and newNumber.
				if(StringUtils.isEmpty(oldNumber))
				{
					values.put("tag", name);
					values.put("number", number);
					context.getContentResolver().insert(ADN, values);
				}
				else
				{
					values.put("tag", oldName);
					values.put("number", oldNumber);
					values.put("newTag", name);
					values.put("newNumber", number);
					context.getContentResolver().update(ADN, values, null, null);
				}
			}
			catch(Exception e)
			{
				// A failed write shows an error and returns, so the editor stays open for another
				// try.
				Logger.log(e);
				ActivityUtils.showMessage(getActivity(), ResourceUtils.getString(R.string.contact_edit_save_error));
				return;
			}
		}
		// Reached on back, and after a save that did not return early.
		getActivity().finish();
	}
}
