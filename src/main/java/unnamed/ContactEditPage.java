/*
 * Shows one contact and keeps it current. loadData reads the extras and calls load, which takes
 * the contact from ContactCache and its six field lists from the PhoneFeatures SDK, hands each
 * list to its CTE_R section and lets refreshAll set the title and hide empty sections. A
 * ContactEditReceiver is then registered for contact notices, and release unregisters it.
 * onContactUpdated reloads the page under a new id and onContactDeleted closes the activity.
 * Deleting goes through a confirm dialog whose ContactDeleteCallback acts on OK.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CTE_R;
import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * A contact's page (PageType.VContactInfo; extras "cid" and "model", 0 a phone contact): its
 * fields, and buttons to edit, call (choosing among its numbers) and delete it. It follows the
 * contact's changes through ContactEditReceiver.
 */
public final class ContactEditPage extends BaseContactView
{
	/**
	 * From the extra "model", 0 when absent; it is also the fallback for simCard.
	 */
	public int model = 0;

	/**
	 * 0 when the intent has no "cid"; onContactUpdated replaces it before reloading.
	 */
	public Long contactId = Long.valueOf(0L);

	public ContactEntry contact = null;

	public int simCard = 0;

	/**
	 * Set in loadData and dereferenced by load, so load cannot run before loadData.
	 */
	public PhoneFeatures dataProvider = null;

	public View phoneEmptyView;

	public CTE_R phoneView, emailView, addressView, noteView, imView, groupView;

	public ArrayList phoneItems, emailItems, addressItems, noteItems, imItems, groupItems;

	private ContactEditReceiver receiver = null;

	public ContactEditPage(Context context, EntityActivity activity)
	{
		super(context, activity);
		setLayout(R.layout.ui_view_contact_info);
	}

	@Override
	public void initViews()
	{
		phoneEmptyView = findView(R.id.contact_info_phone_layout);
		phoneView = (CTE_R) findView(R.id.contact_info_phones);
		emailView = (CTE_R) findView(R.id.contact_info_emails);
		imView = (CTE_R) findView(R.id.contact_info_ims);
		addressView = (CTE_R) findView(R.id.contact_info_addresses);
		groupView = (CTE_R) findView(R.id.contact_info_groups);
		noteView = (CTE_R) findView(R.id.contact_info_notes);
		ContactEditClickListener listener = new ContactEditClickListener(this);
		// All four buttons share one ContactEditClickListener that holds this page.
		int[] buttons = {R.id.view_title_back_button, R.id.view_title_button_ico, R.id.center_contact_invet, R.id.contact_delete_layout};
		for(int id : buttons)
			findView(id).setOnClickListener(listener);
	}

	@Override
	public void loadData()
	{
		model = getIntent().getIntExtra("model", 0);
		contactId = Long.valueOf(getIntent().getLongExtra("cid", 0L));
		// With no "simCard" extra the card follows model, e.g. model 2 gives simCard 2.
		simCard = getIntent().getIntExtra("simCard", model);
		dataProvider = PhoneSdks.getSdk();
		load();
		receiver = new ContactEditReceiver(this);
		// Registered only after the first load, so the sections are already filled; release must
		// undo this.
		context.registerReceiver(receiver, new IntentFilter(BRExt.ACTION_CONTACT_NOTICE));
	}

	/** Reads the contact and all its fields again. */
	final void load()
	{
		long id = contactId.longValue();
		// May be null; refreshAll then shows an empty title and dialNumber passes a null name.
		contact = ContactCache.getInstance().getContact(id);
		phoneItems = dataProvider.getPhones(id);
		emailItems = dataProvider.getEmails(id);
		imItems = dataProvider.getIms(id);
		addressItems = dataProvider.getAddresses(id);
		groupItems = dataProvider.getGroups(id);
		noteItems = dataProvider.getNotes(id);
		phoneView.setItems(phoneItems, 2);
		emailView.setItems(emailItems, 4);
		imView.setItems(imItems, 3);
		addressView.setItems(addressItems, 5);
		groupView.setItems(groupItems, 6);
		noteView.setItems(noteItems, 7);
		// Runs after setItems, because the visibility of the sections depends on their child
		// counts.
		refreshAll();
	}

	/** The title (name) and the sections that have something to show. */
	public void refreshAll()
	{
		((TextView) findView(R.id.view_title_text)).setText(contact == null ? "" : contact.name);
		// The phone section is judged by the size of its list, the other sections by how many
		// child views their CTE_R got.
		phoneEmptyView.setVisibility(phoneItems != null && phoneItems.size() > 0 ? View.VISIBLE : View.GONE);
		CTE_R[] views = {emailView, imView, addressView, groupView, noteView};
		for(CTE_R view : views)
			view.setVisibility(view.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	public void dialNumber(String number)
	{
		// The contact's name goes along when the contact is known, else null.
		CallHelper.startCallWithOptions(getActivity(), "", number, contact == null ? null : contact.name, null, false);
	}

	/** Asks first; ContactDeleteCallback deletes on OK. */
	public void deleteContact()
	{
		ActionDialog dialog = getActivity().getMenuDialog();
		dialog.setStyle(DialogStyle.CONFIRM);
		dialog.setTitle(R.string.diao_title_string);
		dialog.setMessage(ResourceUtils.getString(R.string.contact_delete_confirm));
		dialog.setButtons(DialogButton.OK_CANCEL, new ContactDeleteCallback(this));
		dialog.show();
	}

	public static void onContactDeleted(ContactEditPage page)
	{
		page.getActivity().finish();
	}

	public static void onContactUpdated(ContactEditPage page, long id)
	{
		// The id is swapped first, since load reads contactId.
		page.contactId = Long.valueOf(id);
		page.load();
	}

	@Override
	public void release()
	{
		// The null check lets release run before loadData or twice without unregistering a missing
		// receiver.
		if(receiver != null)
			context.unregisterReceiver(receiver);
		receiver = null;
	}
}
