package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

import org.json.JSONObject;

/**
 * Asks the server for the main frame's notices, keeps them and tells the main frame
 * (MainTabReceiver): 5013 a promotion, 5014 a system tip, 5015 a money-out tip.
 */
public final class NoticeLoadThread extends Thread
{
	@Override
	public final void run()
	{
		HttpResult result = HttpConfig.getNotices();
		if(!result.isSuccess())
		{
			return;
		}
		JSONObject json = result.getJson();
		JSONObject promo = json.optJSONObject("promo");
		if(promo != null && DataParser.loadPromo(promo, false) != null)
		{
			tell(5013);
		}
		JSONObject tip = json.optJSONObject("systemtip");
		if(tip != null && DataParser.loadSystemTip(tip, false) != null)
		{
			tell(5014);
		}
		MoneyOutConfig.save(json.optJSONObject("moneyout"));
		if(MoneyOutConfig.canShow(true))
		{
			tell(5015);
		}
	}

	static void tell(int code)
	{
		BRExt.send(AppContext.context, new Intent(BRExt.NOTIFY_ACTION).putExtra("nofince", code));
	}
}
