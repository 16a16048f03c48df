package unnamed;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * A page of the server's text (help 1, ad wall 2, bulletin 3, tariffs 6, SMS notice 7, invite 8,
 * VIP service), whose links call or open pages; or, with a "url" extra, that web page.
 */
public final class ReadDataView extends FramePageView
{
	final String type;

	public ReadDataView(EntityActivity activity, String type)
	{
		super(activity);
		this.type = type;
	}

	@Override
	public final void loadData()
	{
		String url = getIntent().getStringExtra("url");
		if(!StringUtils.isBlank(url))
		{
			this.titleView.setText(getIntent().getStringExtra("title"));
			WebView web = (WebView) findView(R.id.frame_page_web);
			findView(R.id.frame_page_scroll).setVisibility(View.GONE);
			web.setVisibility(View.VISIBLE);
			PhoneSdks.getSdk7().inject(web, this.context);
			web.loadUrl(url);
			return;
		}
		super.loadData();
	}

	@Override
	final HttpResult request()
	{
		return HttpConfig.getReadData(this.type);
	}

	@Override
	final void show(HttpResult result)
	{
		this.titleView.setText(PrefsUtil.getString(result.getJson(), "title", ""));
		this.textView.setText(Html.fromHtml(PrefsUtil.getString(result.getJson(), "content", "")));
		UiNavigator.linkifyTextView(getActivity(), this.textView);
		this.textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
