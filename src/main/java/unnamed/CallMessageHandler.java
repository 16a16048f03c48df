/*
 * Applies messages to the call screen, switching on message.what to update the tip view, the call
 * view and the status line, or to finish the screen. message.obj carries a String, an Integer
 * countdown or a Bitmap, depending on the code. All branches run inside one try. Any exception
 * becomes a debug report tagged with the message code and is written out on a new DebugInfoThread
 * instead of leaving the handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.widget.CMC;
import com.evsafen.voip.widget.CMT;

public final class CallMessageHandler
    extends Handler
{
    /**
     * The screen whose views and fields each case reads; tipView and callView are null-checked
     * before use in many of the cases.
     */
    final UiCallMain callMain;

    public CallMessageHandler(UiCallMain main)
    {
        callMain = main;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 5007:
                    this.callMain.finish();
                    break;
                case 5008: {
                    if (this.callMain.tipView != null) this.callMain.tipView.stopAnimation();
                    UiCallMain main = this.callMain;
                    // The connection error goes to the tip when it is showing, otherwise to the
                    // call view's number area. Either way the screen closes after one second.
                    if (main.tipView != null && main.tipView.showing)
                        main.tipView.showTip(ResourceUtils.getString(R.string.calling_status_connection_error));
                    else
                        main.callView.showNumber(ResourceUtils.getString(R.string.calling_status_connection_error), false);
                    main.finishDelayed(1000L);
                    break;
                }
                case 5009:
                    UiCallMain.showCallingStatus(this.callMain);
                    break;
                case 5010:
                    // A null obj becomes an empty status; unlike 5011, this code also closes the
                    // screen after 1000 ms.
                    UiCallMain.setStatusText(this.callMain, message.obj == null ? "" : message.obj.toString());
                    this.callMain.finishDelayed(1000L);
                    break;
                case 5011:
                    UiCallMain.setStatusText(this.callMain, message.obj == null ? "" : message.obj.toString());
                    break;
                case 5012:
                    if (this.callMain.tipView != null) this.callMain.tipView.stopAnimation();
                    try {
                        // A failure to open the page is ignored, so the delayed finish below still
                        // runs.
                        Navigator.open(PageType.VAttes, this.callMain, null);
                    } catch (Exception e) {
                    }
                    this.callMain.finishDelayed(1000L);
                    break;
                case 5013:
                    // Extra info is shown and refreshed only when callInfo exists and has a
                    // non-empty extraInfo.
                    if ((this.callMain.callInfo != null) && !StringUtils.isEmpty(this.callMain.callInfo.extraInfo)) {
                        this.callMain.showExtraInfo(this.callMain.callInfo.extraInfo);
                        this.callMain.refreshExtraInfo();
                    }
                    break;
                case 5014: {
                    // Only a non-String obj reaches the Bitmap cast; a String obj or a missing tip
                    // view skips the avatar update.
                    if ((message.obj == null) || (this.callMain.tipView == null) || (String.class.equals(message.obj.getClass()))) break;
                    CMT tipView = this.callMain.tipView;
                    Bitmap bitmap = (Bitmap) message.obj;
                    if (bitmap != null) tipView.avatarView.setImageBitmap(bitmap);
                    break;
                }
                case 5015: {
                    UiCallMain main = this.callMain;
                    // Copies the current displayName into the tip name view. CallSetupListener and
                    // CallBroadcastReceiver send this code after they change the name.
                    String name = this.callMain.callInfo.displayName;
                    if (main.tipView != null) {
                        CMT tipView = main.tipView;
                        if (tipView.nameView != null) tipView.nameView.setText(name);
                    }
                    break;
                }
                case 5016:
                    // 5016 hides the tip panel and sets the call view to mode 1; 5023 reverses
                    // this with VISIBLE and mode 0. CallSetupListener posts 5016 for call mode 2
                    // and 5023 for mode 1.
                    if ((this.callMain.callView != null) && (this.callMain.tipView != null)) {
                        this.callMain.tipView.setPanelVisibility(View.GONE);
                        this.callMain.callView.setMode(1);
                    }
                    break;
                case 5017:
                    if ((this.callMain.callView != null) && (this.callMain.tipView != null)) {
                        // The text goes to the tip while it is showing, otherwise to the call view
                        // with the flag set to true.
                        if (this.callMain.tipView.showing)
                            this.callMain.tipView.showTip(message.obj.toString());
                        else
                            this.callMain.callView.showNumber(message.obj.toString(), true);
                        this.callMain.tipView.stopAnimation();
                    }
                    break;
                case 5018:
                    if (this.callMain.tipView != null) this.callMain.tipView.stopAnimation();
                    if (this.callMain.callView != null) this.callMain.callView.showNumber(message.obj.toString(), false);
                    break;
                case 5019:
                    if (message.obj != null) {
                        // obj is an Integer count of seconds. A positive value such as 5 is
                        // formatted into the wait title, while 0 or less finishes the screen; a
                        // null obj does nothing.
                        int second = ((Integer) message.obj).intValue();
                        if (second > 0) {
                            if (this.callMain.callView != null) {
                                CMC callView = this.callMain.callView;
                                String title = ResourceUtils.format(R.string.calling_cols_end_wait, new Object[]{second});
                                if (!(StringUtils.isEmpty(title))) {
                                    callView.titleText.setText(title);
                                }
                            }
                        } else this.callMain.finish();
                    }
                    break;
                case 5020:
                    if (this.callMain.callView != null)
                        this.callMain.callView.showNumber(ResourceUtils.getString(R.string.calling_backphone_tip), false);
                    break;
                case 5021:
                    this.callMain.switchToTalking();
                    break;
                case 5022:
                    if (this.callMain.callView != null)
                        this.callMain.callView.showNumber(message.obj.toString(), true);
                    break;
                case 5023:
                    if ((this.callMain.callView != null) && (this.callMain.tipView != null)) {
                        this.callMain.tipView.setPanelVisibility(View.VISIBLE);
                        this.callMain.callView.setMode(0);
                    }
                    break;
                case 5024:
                    // obj "1" shows the calling status; anything else, including null, shows the
                    // talk status with the session's status text.
                    if ((message.obj != null) && message.obj.equals("1")) {
                        UiCallMain.showCallingStatus(this.callMain);
                        break;
                    }
                    UiCallMain.showTalkStatus(this.callMain, CallSession.getInstance().getStatusText(true));
                    break;
                case 5025:
                    // A null obj falls back to the closing text.
                    UiCallMain.setStatusText(this.callMain, message.obj == null ? ResourceUtils.getString(R.string.calling_status_closeing) : message.obj.toString());
                    break;
                case 5026:
                    if ((message.obj != null) && (this.callMain.tipView != null)) {
                        CMT tipView = this.callMain.tipView;
                        String tip = message.obj.toString();
                        if (tipView.subtitleView != null) tipView.subtitleView.setText(tip);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // The tag names the failing code, for example "call:5019". The header built with level
            // 6 and the stack trace form the report handed to the new thread.
            String tag = "call:"+ message.what;
            String log = CrashReporter.buildDebugHeader(6, e.getMessage(), tag).append(Log.getStackTraceString(e)).toString();
            new DebugInfoThread(log).start();
        }
    }
}
