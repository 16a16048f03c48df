/*
 * Receives notify broadcasts for the main tab and acts on the int extra "nofince". It shows
 * messages, refreshes tabs, switches panels and tabs, and refreshes a panel. Requests for the
 * promotion, daily tip and money-out dialogs go to the ui handler as messages 3, 5 and 7.
 * Broadcasts with another action or an unknown code are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.platform.BRExt;

public final class MainTabReceiver extends BRExt
{
	final MainTabUI ui;
	public MainTabReceiver(final MainTabUI ui)
	{
		this.ui = ui;
	}
	
	@Override
    public final void onReceive(final Context context, final Intent intent)
    {
		final String action = intent.getAction();
		if (BRExt.NOTIFY_ACTION.equals(action))
		{
			switch(intent.getIntExtra("nofince", -1))
			{
				case -1000:
				{
					final String s = intent.getStringExtra("msg");
					ActivityUtils.showMessage(this.ui, s);
					break;
				}
				case 5007:
				{
					// Only ui_tag 1 is handled, and it refreshes tabs with the application context
					// rather than this ui.
					final int tag = intent.getIntExtra("ui_tag", -1);
					switch(tag)
					{
						case 1:
						{
							MainTabUI.refreshTabs(AppContext.appContext);
							break;
						}
					}
					break;
				}
				case 5009:
				{
					this.ui.setPanel(2);
					break;
				}
				case 5010:// 跳转其它菜单
				{
					final int type = intent.getIntExtra("type", -1);
					// A missing extra passes -1 to switchTab.
					this.ui.switchTab(type, false);
					break;
				}
				case 5011:// 刷新某个面板数据
				{
					if(this.ui.refresher != null)
					{
						this.ui.refresher.refresh();
					}
					break;
				}
				case 5012:
				{
					this.ui.setPanel(1);
					break;
				}
				case 5013:// 显示推广窗口
				{
					this.ui.promoPending = true;
					this.ui.handler.sendEmptyMessage(3);
					break;
				}
				case 5014:// 显示每日提醒窗口
				{
					// While a money-out tip is in progress (moneyState 1), the system tip is
					// deferred with dialogState 2 and re-posted later by the money-out paths.
					// Otherwise dialogState is cleared and message 5 runs after 1.5 s.
					if(this.ui.moneyState == 1)
					{
						this.ui.dialogState = 2;
					}
					else
					{
						this.ui.dialogState = 0;
					}
					this.ui.handler.sendEmptyMessageDelayed(5, 1500);
					break;
				}
				case 5015:
				{
					this.ui.handler.sendEmptyMessage(7);
					break;
				}
			}
		}
    }
}
