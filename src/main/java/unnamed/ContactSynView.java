/*
 * Sends the contacts to the server and shows the outcome. The sync button disables itself, shows a
 * running text and starts a PayTask2 with this page as both listeners. onResult serves both
 * phases: with isResponse false it builds the JSON and stores the HttpConfig.syncContacts answer
 * in result.data; otherwise it re-enables the button and shows the kept count or the reason it
 * failed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * The contact sync page (PageType.VContactSyn): "sync" sends the contacts with numbers
 * (ContactJsonBuilder) to the server, which keeps them for the account; the page tells how many
 * it kept, or why not.
 */
public final class ContactSynView extends BaseContactView implements View.OnClickListener, DataLoadListener
{
	TextView statusView;

	public ContactSynView(Context context, EntityActivity activity)
	{
		super(context, activity);
		setLayout(R.layout.ui_view_contact_syn);
	}

	@Override
	public void initViews()
	{
		statusView = (TextView) findView(R.id.contact_syn_status);
		findView(R.id.contact_syn_button).setOnClickListener(this);
		findView(R.id.view_title_back_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Any other click, the back button, closes the page.
		if(v.getId() != R.id.contact_syn_button)
		{
			getActivity().finish();
			return;
		}
		v.setEnabled(false);
		statusView.setText(R.string.contact_syn_running);
		PayTask2 task = new PayTask2();
		task.setListeners(this, this);
		task.start();
	}

	@Override
	public void onResult(CallbackResult result)
	{
		if(!result.isResponse)
		{
			String json = ContactJsonBuilder.toJson();
			// No JSON leaves data null, which is later shown as the failure text.
			result.data = json == null ? null : HttpConfig.syncContacts(json);
			return;
		}
		// Re-enabled whatever the outcome.
		findView(R.id.contact_syn_button).setEnabled(true);
		HttpResult answer = (HttpResult) result.data;
		// optInt gives 0 when the answer has no "count"; a failed answer shows its own message.
		if(answer != null && answer.isOk())
			statusView.setText(ResourceUtils.getString(R.string.contact_syn_done, answer.getJson().optInt("count")));
		else
			statusView.setText(answer == null ? ResourceUtils.getString(R.string.contact_syn_failed) : answer.message);
	}
}
