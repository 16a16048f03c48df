/*
 * Listener for the download-error dialog: whatever the result, login continues with
 * UiLogin.afterUpdateCheck on the handler's login screen.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiLogin;

final class LoginRetryDialogListener
    implements DialogCallback
{
    final LoginHandler handler;

    LoginRetryDialogListener(LoginHandler lh)
    {
        handler = lh;
    }

    @Override
    public final void onDialogResult(DialogResult result, ActionDialog dialog)
    {
        UiLogin.afterUpdateCheck(handler.loginScreen);
    }
}
