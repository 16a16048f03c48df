/*
 * Shows the server's public service numbers as a list and dials the one tapped. loadData sets the
 * title from the "title" extra, or a default string when that is blank, before the base class runs
 * the request. request asks for the numbers under the "id" extra, with 0 when it is absent, and
 * show fills the list. Each item adds its name and number to two fields in the same order as its
 * row, and onItemClick reads the tapped position from those fields.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The server's list of public service numbers (the business contacts entry of the contact list,
 * with its "title" and "id", or all of them to choose from); a tap calls the number.
 */
public final class PublicNumberView extends FramePageView implements AdapterView.OnItemClickListener
{
	final ArrayList<String> names = new ArrayList<String>();

	final ArrayList<String> numbers = new ArrayList<String>();

	ListView listView;

	public PublicNumberView(EntityActivity activity)
	{
		super(activity);
	}

	@Override
	public final void initViews()
	{
		super.initViews();
		this.listView = (ListView) findView(R.id.frame_page_list);
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public final void loadData()
	{
		String title = getIntent().getStringExtra("title");
		this.titleView.setText(StringUtils.isBlank(title) ? this.context.getString(R.string.frame_public_numbers) : title);
		super.loadData();
	}

	@Override
	final HttpResult request()
	{
		return HttpConfig.getPublicNumbers(getIntent().getLongExtra("id", 0L));
	}

	@Override
	final void show(HttpResult result)
	{
		ArrayList<String> rows = new ArrayList<String>();
		JSONArray list = PrefsUtil.getArray(result.getJson(), "list");
		// A missing "list" gives zero rows, so the empty state below is shown.
		for(int i = 0; list != null && i < list.length(); i++)
		{
			JSONObject item = list.optJSONObject(i);
			this.names.add(item.optString("name"));
			this.numbers.add(item.optString("number"));
			rows.add(item.optString("name") + "  " + item.optString("number"));
		}
		// With no rows, the scroll area with the empty text replaces the list. The text is set
		// either way but is only visible when empty.
		findView(R.id.frame_page_scroll).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		this.textView.setText(R.string.frame_public_numbers_empty);
		this.listView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
		this.listView.setAdapter(new ArrayAdapter<String>(this.context, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CallHelper.startCallFromNumber(getActivity(), this.numbers.get(position), this.names.get(position));
	}
}
