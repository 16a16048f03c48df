/*
 * Lets the user collect numbers and send them an SMS invite. ContactListAdapter lists
 * ContactCache's contacts; input events add a typed tag (code 1) or filter the list (code 3), and
 * a tapped contact adds its default number as a tag. Send either returns the tags to the caller,
 * when no "content" extra is given, or passes them to CallHelper.inviteContacts with this page as
 * ResultListener. loadData registers an AdapterRefreshReceiver that release unregisters.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.layout.SelectInputContainer;
import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * The SMS invite page (PageType.VSelectPhonelist; extra "content", the text to send): numbers are
 * typed as tags or picked from the contacts below (typing narrows them), then sent the invite.
 */
public final class ContactListView extends BaseContactView
		implements SelectInputContainer.InputListener, AdapterView.OnItemClickListener, View.OnClickListener, ResultListener
{
	/**
	 * Declared as BaseAdapter, but onInput casts it to ContactListAdapter to reach its filter.
	 */
	public BaseAdapter adapter = null;

	SelectInputContainer input;

	private AdapterRefreshReceiver receiver = null;

	public ContactListView(Context context, EntityActivity activity)
	{
		super(context, activity);
		setLayout(R.layout.ui_view_select_phonelist);
	}

	@Override
	public void initViews()
	{
		input = (SelectInputContainer) findView(R.id.select_phonelist_input);
		input.scrollView = (ScrollView) findView(R.id.select_phonelist_scroll);
		input.listener = this;
		adapter = new ContactListAdapter(context, ContactCache.getInstance().contacts);
		ListView list = (ListView) findView(R.id.select_phonelist_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findView(R.id.select_phonelist_clear).setOnClickListener(new SelectInputClearClickListener(input));
		findView(R.id.select_phonelist_send).setOnClickListener(this);
		findView(R.id.view_title_back_button).setOnClickListener(this);
	}

	@Override
	public void loadData()
	{
		// onListChanged rereads adapter.getCount(), so it can run again whenever the list changes.
		onListChanged();
		receiver = new AdapterRefreshReceiver(this);
		context.registerReceiver(receiver, new IntentFilter(BRExt.ACTION));
	}

	/** The title tells how many contacts there are to pick from. */
	public void onListChanged()
	{
		((TextView) findView(R.id.view_title_text)).setText(ResourceUtils.getString(R.string.select_phonelist_title, adapter.getCount()));
	}

	@Override
	public void onInput(int code, Object data)
	{
		// Codes other than 1 and 3 are ignored.
		if(code == 1)
			input.addTag(((InputEvent) data).text);
		else if(code == 3)
			((ContactListAdapter) adapter).getFilter().filter(String.valueOf(data));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ContactEntry entry = (ContactEntry) adapter.getItem(position);
		// A contact without a default number adds nothing.
		if(entry != null && entry.number != null)
		{
			input.addTag(entry.number);
			// The typed text is cleared after a pick.
			input.inputEdit.setText("");
		}
	}

	@Override
	public void onClick(View v)
	{
		// Send is checked twice, first for the missing "content" case; any other button closes the
		// page.
		if(v.getId() == R.id.select_phonelist_send && !getIntent().hasExtra("content"))
		{
			// Opened without a text (the song-submit page picks its numbers here): the numbers go back.
			getActivity().setResult(-1, new android.content.Intent().putExtra("phones", StringUtils.join(input.tags, ",")));
			getActivity().finish();
		}
		else if(v.getId() == R.id.select_phonelist_send)
			CallHelper.inviteContacts(getActivity(), getIntent().getStringExtra("content"), new ArrayList(input.tags), this);
		else
			getActivity().finish();
	}

	/** The invite went to the SMS screen. */
	@Override
	public void onResult(int code, Object data)
	{
		// Any outcome, whatever the code, closes the page.
		getActivity().finish();
	}

	@Override
	public void release()
	{
		// The null check lets release run before loadData or twice.
		if(receiver != null)
			context.unregisterReceiver(receiver);
		receiver = null;
	}
}
