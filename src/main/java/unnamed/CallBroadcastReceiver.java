/*
 * Turns call-state broadcasts into updates on the call screen it was built with. onReceive reads
 * an integer code from the "nofince" extra and switches on it. Some codes only change the status
 * line. Others show a dialog or tip, mark the call connected, switch to the talking view or close
 * the screen after a delay. Dialogs get a CloseScreenCallback built on this receiver, so acting on
 * one closes the screen through callMain.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;

public final class CallBroadcastReceiver
    extends BRExt
{
    /**
     * The call screen that every case updates; CloseScreenCallback also reads it through this
     * field.
     */
    final UiCallMain callMain;

    public CallBroadcastReceiver(UiCallMain main)
    {
        callMain = main;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Only call-state broadcasts are handled; any other action returns before the extras are
        // read.
        if (!intent.getAction().equals(BRExt.callStateAction)) return;
        // A missing extra yields -1, which matches no case and falls to default.
        int code = intent.getIntExtra("nofince", -1);
        switch (code) {
            case 5007:
                UiCallMain.setStatusRes(this.callMain, R.string.calling_status_call_cancel);
                // The cancel status set just above stays on screen for 1000 ms before the screen
                // closes.
                this.callMain.finishDelayed(1000L);
                break;
            case 5009:
                // The start and ring statuses are skipped when CallSession.callType is 2, so the
                // status line keeps its previous text.
                if (CallSession.callType != 2) {
                    UiCallMain.setStatusRes(this.callMain, R.string.calling_status_start);
                }
                break;
            case 5010:
                if (CallSession.callType != 2) {
                    UiCallMain.setStatusRes(this.callMain, R.string.calling_status_ring);
                }
                if (callMain.callInfo.ringNotify) {
                }
                break;
            case 5011:
                // On connect the tip animation stops and the session's uiHandler becomes this
                // screen's handler. The status text comes from getStatusText(true) before the
                // screen is marked connected.
                if (this.callMain.tipView != null) this.callMain.tipView.stopAnimation();
                CallSession.getInstance().uiHandler = this.callMain.handler;
                UiCallMain.setStatusText(this.callMain, CallSession.getInstance().getStatusText(true));
                this.callMain.setCallConnected(true);
                break;
            case 5012: {
                // A non-empty server body is shown as the end message; otherwise the localized
                // user-ended text is used.
                String endMsg = intent.getStringExtra("body");
                if (!StringUtils.isEmpty(endMsg)) {
                    this.callMain.showEndMessage(endMsg);
                    break;
                }
                this.callMain.showEndMessage(ResourceUtils.getString(R.string.calling_status_user_end));
                break;
            }
            case 5013:
                this.callMain.finishDelayed(1000L);
                break;
            case 5014: {
                String body = intent.getStringExtra("body");
                // errorCode defaults to 0 when absent. Codes 106 and 107 get a typed dialog of
                // type 1 when no config is returned or its m_showMoney flag is set, and type 2
                // otherwise. Code 112 gets a type-3 typed dialog, 113 a plain dialog, and any
                // other code no dialog.
                int errorCode = intent.getIntExtra("code", 0);
                if (!StringUtils.isEmpty(body)) {
                    UiCallMain.setStatusText(this.callMain, ResourceUtils.format(R.string.calling_status_server_error, new Object[] { body }));
                    if ((errorCode != 106) && (errorCode != 107)) {
                        // When the dialog call returns true, break skips the finish below and
                        // closing is left to CloseScreenCallback. Otherwise control reaches the
                        // 2000 ms finish. For example, errorCode 200 makes this condition false,
                        // so the screen closes after two seconds.
                        if (errorCode == 112 ? ActivityUtils.showTypedDialog(this.callMain, 3, body, new CloseScreenCallback(this))
                                : (errorCode == 113) && ActivityUtils.showDialog(this.callMain, body, new CloseScreenCallback(this)))
                            break;
                    } else {
                        int showMoney = 2;
                        AppConfig upGradeInfo = ConfigManager.getConfig(null, true);
                        if (null != upGradeInfo) {
                            if (upGradeInfo.m_showMoney) {
                                showMoney = 1;
                            }
                        } else {
                            showMoney = 1;
                        }
                        if (ActivityUtils.showTypedDialog(this.callMain, showMoney, body, new CloseScreenCallback(this)))
                            break;
                    }
                } else {
                    UiCallMain.setStatusRes(this.callMain, R.string.calling_status_call_cancel);
                }
                this.callMain.finishDelayed(2000L);
                break;
            }
            case 5015:
                this.callMain.switchToTalking();
                break;
            case 5016:
                // Only a placeholder name is replaced. displayName must still equal the peer id as
                // text, as CallSetupListener sets it for callType 1 or 2 when the session has no
                // contact header. The broadcast must also carry a non-empty name.
                if ((this.callMain.callInfo != null) && (this.callMain.handler != null)
                        && this.callMain.callInfo.displayName.equals(String.valueOf(this.callMain.callInfo.peerId))
                        && !StringUtils.isEmpty(intent.getStringExtra("name"))) {
                    this.callMain.callInfo.displayName = intent.getStringExtra("name");
                    // Code 5015 is sent to the screen's handler after the name changes, and the
                    // saved call records are renamed. A nameChangedAction broadcast then carries
                    // code 5014, the new name and the user id.
                    this.callMain.handler.sendEmptyMessage(5015);
                    CallRecordDao.updateNames(String.valueOf(this.callMain.callInfo.userId), this.callMain.callInfo.contactKey, this.callMain.callInfo.displayName);
                    Intent newIntent = new Intent(BRExt.nameChangedAction);
                    newIntent.putExtra("nofince", 5014);
                    newIntent.putExtra("name", this.callMain.callInfo.displayName);
                    newIntent.putExtra("uid", this.callMain.callInfo.userId);
                    BRExt.broadcast(AppContext.instance, newIntent);
                }
                break;
            case 5018:
            case 5019:
            case 5020: {
                String bodys = intent.getStringExtra("body");
                if (!StringUtils.isEmpty(bodys)) {
                    if (this.callMain.tipView != null) this.callMain.tipView.showTip(bodys);
                    if (this.callMain.callView != null) this.callMain.callView.showNumber(bodys, false);
                    // Codes 5018, 5019 and 5020 share this handling: the body goes to the tip and
                    // to the number view. Then 5019 shows a plain dialog, 5020 a type-3 typed
                    // dialog and 5018 a type-2 one. As above, a true result skips the 2000 ms
                    // finish.
                    if (code == 5019 ? ActivityUtils.showDialog(this.callMain, bodys, new CloseScreenCallback(this))
                            : code == 5020 ? ActivityUtils.showTypedDialog(this.callMain, 3, bodys, new CloseScreenCallback(this))
                            : ActivityUtils.showTypedDialog(this.callMain, 2, bodys, new CloseScreenCallback(this)))
                        break;
                } else {
                    UiCallMain.setStatusRes(this.callMain, R.string.calling_status_call_cancel);
                }
                this.callMain.finishDelayed(2000L);
                break;
            }
            case 5021: {
                String msg = intent.getStringExtra("body");
                // Status only: an empty body falls back to the closing text, and the screen stays
                // open.
                String showMsg = StringUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.calling_status_closeing) : msg;
                UiCallMain.setStatusText(this.callMain, showMsg);
                break;
            }
            case 5022:
                // Ends the call and closes the screen at once, with none of the delays the other
                // closing cases use.
                this.callMain.releaseCall();
                this.callMain.finish();
                break;
            default:
                break;
        }
    }
}
