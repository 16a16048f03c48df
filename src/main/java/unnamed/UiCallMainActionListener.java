/*
 * Action callback for the call screen. Code 3 shows or hides the hint view from a Boolean extra,
 * which must not be null. Code 4 closes the call, and code 7 ends an incoming-side call. Both
 * close paths mark the shared CallState updated, release resources and finish the activity, so
 * later readers of that state see the call as changed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;

public final class UiCallMainActionListener implements ActionCallback {
    final UiCallMain uiCallMain;

    public UiCallMainActionListener(UiCallMain uiCallMain) {
        this.uiCallMain = uiCallMain;
    }

    @Override
    public final void onAction(int actionCode, Object extra) {
        switch (actionCode) {
            case 3:
                if (((Boolean) extra).booleanValue()) {
                    this.uiCallMain.hintView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.uiCallMain.hintView.setVisibility(View.GONE);
                    return;
                }
            case 4:
                // A sessionId of -1 makes the screen close locally; only an outgoing call,
                // direction 1, is hung up through CallManager. Any other session goes through
                // endCallFlow.
                if (CallManager.sessionId == -1) {
                    if (this.uiCallMain.callState != null) {
                        this.uiCallMain.callState.updated = true;
                        if (this.uiCallMain.callState.direction == 1) {
                            CallManager.getInstance().hangUp();
                        }
                        this.uiCallMain.releaseResources();
                    }
                    this.uiCallMain.finish();
                    return;
                }
                UiCallMain.endCallFlow(this.uiCallMain);
                return;
            case 7:
                if (this.uiCallMain.callState != null) {
                    this.uiCallMain.callState.updated = true;
                    // For direction 2 the hang-up is recorded on the state, and a non-empty token
                    // is sent with code 5025 on ACTION_CALL.
                    if (this.uiCallMain.callState.direction == 2) {
                        CallState callState = this.uiCallMain.callState;
                        callState.hangupRequested = true;
                        callState.updated = true;
                        if (!StringUtils.isEmpty(callState.token)) {
                            synchronized (callState.tokenRequested) {
                                // The tokenRequested flag is checked and set so repeated presses
                                // send the 5025 broadcast once for this CallState.
                                if (!callState.tokenRequested.booleanValue()) {
                                    callState.tokenRequested = true;
                                    Intent intent = new Intent(BRExt.ACTION_CALL);
                                    intent.putExtra("nofince", 5025);
                                    intent.putExtra("token", callState.token);
                                    BRExt.send(AppContext.context, intent);
                                }
                            }
                        }
                    }
                    this.uiCallMain.releaseResources();
                }
                this.uiCallMain.finish();
                return;
            default:
                return;
        }
    }
}
