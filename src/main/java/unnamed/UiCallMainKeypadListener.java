/*
 * Keypad callback that sends keys to an active call, acting only while CallManager.state is 4.
 * KEY_LEFT adds '*' and KEY_RIGHT adds '#'; any other code adds its decimal text, and every key is
 * appended to the CallState input number. DTMF goes out only when dtmfEnabled is set. After each
 * key the number is shown and the input view refreshed.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class UiCallMainKeypadListener implements ActionCallback {
    final UiCallMain uiCallMain;

    public UiCallMainKeypadListener(UiCallMain uiCallMain) {
        this.uiCallMain = uiCallMain;
    }

    @Override
    public final void onAction(int actionCode, Object extra) {
        if (CallManager.state == 4) {
            if (actionCode == DialKeyClickListener.KEY_LEFT) {
                CallState callState = this.uiCallMain.callState;
                callState.inputNumber += "*";
                if (CallManager.dtmfEnabled) {
                    CallManager.getInstance().sendDtmf('*');
                }
            } else if (actionCode == DialKeyClickListener.KEY_RIGHT) {
                CallState callState = this.uiCallMain.callState;
                callState.inputNumber += "#";
                if (CallManager.dtmfEnabled) {
                    CallManager.getInstance().sendDtmf('#');
                }
            } else {
                CallState callState = this.uiCallMain.callState;
                callState.inputNumber += String.valueOf(actionCode);
                if (CallManager.dtmfEnabled) {
                    // Only the first character of the code's text is sent: code 7 sends '7', but a
                    // code of 12 would append "12" and send '1'.
                    CallManager.getInstance().sendDtmf(String.valueOf(actionCode).charAt(0));
                }
            }
            this.uiCallMain.showNumber(this.uiCallMain.callState.inputNumber);
            this.uiCallMain.refreshInputView();
        }
    }
}
