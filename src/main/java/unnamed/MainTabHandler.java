/*
 * Handles the main tab screen's messages, chiefly a chain of start-up dialogs. Message 3 shows a
 * promotion, 5 a system tip and 7 a money-out tip, and the ui fields promoPending, dialogState and
 * moneyState decide which may show and which comes next. The dialog listeners reset those fields
 * and post the next message, so the dialogs follow one after another. Other messages show a plain
 * dialog over the top activity (1), reload the tabs (4), switch to panel 0 (6) or show a toast
 * (200).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiLogin;

import java.util.Date;

public final class MainTabHandler extends Handler
{
	final MainTabUI ui;
	public MainTabHandler(final MainTabUI ui)
	{
		this.ui = ui;
	}
	@Override
	public final void handleMessage(final Message msg)
	{
		switch(msg.what)
		{
			case 1:
			{
				IndexCache.load();
				// 取栈顶界面作为对话框的上下文
				ActivityStack stack;
				final Object top;
				// The last key in the stack names the top activity. An empty or absent stack falls
				// back to the application context.
				if(IndexCache.activityStack != null && (stack = IndexCache.activityStack).keys.size() > 0)
				{
					top = stack.activities.get(stack.keys.get(stack.keys.size() - 1));
				}
				else
				{
					top = null;
				}
				final Context context = top != null ? (Context) top : AppContext.appContext;
				final ActionDialog dialog = new ActionDialog(context);
				// msg.obj must be non-null. Its text becomes the message of a dialog with one
				// positive button and no callback.
				dialog.setMessage(msg.obj.toString());
				dialog.addButton(DialogButton.POSITIVE, null);
				dialog.show();
				break;
			}
			case 3:
			{
				// Promotions wait until the ui state is READY; an earlier message is dropped, not
				// queued.
				if(this.ui.state != MainState.READY)
				{
					break;
				}
				if(this.ui.promoPending && this.ui.dialogState == 0 && this.ui.dialogState != 2)
				{
					// On the login tab the handler returns without showing anything. promoPending
					// stays set, so a later message 3 can try again.
					if(!UiLogin.class.getName().equals(MainTabUI.getTabHost(this.ui).getCurrentTabTag()))
					{
						final PromoInfo promo = DataParser.loadPromo(null, true);
						// A promo with id 0 or less counts as none, and promoPending stays true.
						if(promo != null && promo.m_id > 0)
						{
							// promoPending is cleared before the dialog shows, so a repeated
							// message 3 does not open a second one.
							this.ui.promoPending = false;
							final PromoDialog promoDialog = new PromoDialog(this.ui);
							promoDialog.info = promo;
							if(promoDialog.info != null)
							{
								promoDialog.titleView.setText(UiNavigator.buildColoredText(promoDialog.info.m_titleName, promoDialog.info.m_titleNameColor));
								promoDialog.describeView.setText(promoDialog.info.m_describe == null ? "" : promoDialog.info.m_describe);
								if(StringUtil.isEmpty(promoDialog.info.m_actionName))
								{
									promoDialog.okButton.setText(R.string.dialog_ok);
								}
								else
								{
									promoDialog.okButton.setText(promoDialog.info.m_actionName);
								}
								promoDialog.setAutoClose(false);
								// Hide the description when empty.
								if(promoDialog.describeView.getText().length() <= 0)
								{
									promoDialog.describeView.setVisibility(View.GONE);
								}
								else
								{
									promoDialog.describeView.setVisibility(View.VISIBLE);
								}
								promoDialog.updateLayout();
							}
							promoDialog.listener = new PromotoDialogListener(MainTabHandler.this);
							if(promoDialog.host != null && promoDialog.listener != null)
							{
								// Buttons get click handlers only when the dialog has a host;
								// without one the dialog shows with none.
								promoDialog.okButton.setOnClickListener(new PromoOkClickListener(promoDialog));
								promoDialog.cancelButton.setOnClickListener(new PromoCancelClickListener(promoDialog));
							}
							promoDialog.show();
							ConfigManager.getInstance().save();
						}
						break;
					}
					return;
				}
				break;
			}
			case 4:
			{
				MainTabUI.reload(this.ui);
				break;
			}
			case 5:
			{
				if(this.ui.state != MainState.READY)
				{
					break;
				}
				// The system tip needs no pending promotion, dialogState 0, and moneyState 0 or 2.
				// moneyState 1 marks a money-out tip in progress.
				if(!this.ui.promoPending && this.ui.dialogState == 0 && (this.ui.moneyState == 0 || this.ui.moneyState == 2))
				{
					if(!UiLogin.class.getName().equals(MainTabUI.getTabHost(this.ui).getCurrentTabTag()))
					{
						// A stored nextday of "0" stops the tip here; the empty default does not.
						final String nextDay = PrefsHelper.getString("app_info", "systip_nextday", "");
						if(nextDay.equals("0"))
						{
							break;
						}
						boolean shouldShow = false;
						// The tip shows when the stored tip id differs from the last shown id.
						// With the same id, it shows when nextday is today or daysBetween(today,
						// nextDay) is 4 or more; a result of 3 gives no tip.
						if(PrefsHelper.getLong("app_info", "systip_show_id") != PrefsHelper.getLong("app_info", "systemtip_id"))
						{
							shouldShow = true;
						}
						else
						{
							final String today = DateUtils.format(new Date());
							if(nextDay.equals(today))
							{
								shouldShow = true;
							}
							else if(DateUtils.daysBetween(today, nextDay) >= 4)
							{
								shouldShow = true;
							}
						}
						if(shouldShow)
						{
							final SystemTipInfo tip = DataParser.loadSystemTip(null, true);
							if(tip != null && tip.m_id > 0)
							{
								// dialogState 1 marks the system tip as open. Message 7 then
								// returns until SystemTipDialogListener resets the state to 0.
								this.ui.dialogState = 1;
								PrefsHelper.setLastShownId(tip.m_id);
								final SystemTipDialog sysDialog = new SystemTipDialog(this.ui);
								sysDialog.info = tip;
								if(sysDialog.info != null)
								{
									sysDialog.titleView.setText(sysDialog.info.m_title);
									sysDialog.describeView.setText(sysDialog.info.m_describe == null ? "" : sysDialog.info.m_describe);
									if(StringUtil.isEmpty(sysDialog.info.m_actionName))
									{
										sysDialog.okButton.setText(R.string.dialog_ok);
									}
									else
									{
										sysDialog.okButton.setText(sysDialog.info.m_actionName);
									}
								}
								sysDialog.listener = new SystemTipDialogListener(MainTabHandler.this);
								if(sysDialog.host != null && sysDialog.listener != null)
								{
									sysDialog.okButton.setOnClickListener(new SystemTipOkClickListener(sysDialog));
									sysDialog.cancelButton.setOnClickListener(new SystemTipCancelClickListener(sysDialog));
								}
								sysDialog.show();
								ConfigManager.getInstance().save();
								return;
							}
						}
						break;
					}
					return;
				}
				break;
			}
			case 6:
			{
				this.ui.setPanel(0);
				this.ui.launchState = 2;
				break;
			}
			case 7:
			{
				// The money-out tip waits while a system tip is open (dialogState 1), and it is
				// not shown again once handled (moneyState 2).
				if(this.ui.dialogState == 1)
				{
					return;
				}
				if(this.ui.moneyState == 2)
				{
					return;
				}
				boolean singleTab = true;
				// Two or fewer tabs count as singleTab, and canShow receives the inverse. For
				// example, 3 tabs give singleTab false and canShow(true).
				if(MainTabUI.getTabHost(this.ui).getTabWidget().getTabCount() <= 2)
				{
					singleTab = true;
				}
				else
				{
					singleTab = false;
				}
				if(!MoneyOutConfig.canShow(!singleTab))
				{
					// A pending tip (moneyState 1) that can no longer show is marked handled. A
					// system tip deferred with dialogState 2 is retried after 1 s, no longer
					// deferred.
					if(this.ui.moneyState == 1)
					{
						this.ui.moneyState = 2;
						if(this.ui.dialogState == 2)
						{
							this.ui.dialogState = 0;
							this.ui.handler.sendEmptyMessageDelayed(5, 1000);
						}
						break;
					}
					break;
				}
				else
				{
					final String tip = MoneyOutConfig.getString("moneyout_tip", null);
					if(!StringUtil.isEmpty(tip))
					{
						// moneyState 1 is set before any dialog, so message 5 is blocked, and
						// broadcast 5014 defers the system tip with dialogState 2.
						this.ui.moneyState = 1;
						// With two or fewer tabs the tip is not shown yet. Message 7 is re-posted
						// after 1 s, and the check repeats until canShow fails or more tabs exist.
						if(singleTab)
						{
							this.ui.handler.sendEmptyMessageDelayed(7, 1000);
							return;
						}
						else
						{
							final ActionDialog dialog = new ActionDialog(this.ui);
							dialog.setTitle(R.string.diao_title_string);
							dialog.setMessage(tip);
							// The dialog is not cancelable, so it ends only through its button,
							// whose MoneyOutDialogListener sets moneyState 2.
							dialog.setCancelable(false);
							dialog.addButton(DialogButton.NEGATIVE, new MoneyOutDialogListener(MainTabHandler.this));
							dialog.show();
						}
						break;
					}
					break;
				}
			}
			case 200:
			{
				// Toast text is msg.obj.
				Toast.makeText(this.ui, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		// Cases that return instead of breaking skip this call.
		super.handleMessage(msg);
	}
}
