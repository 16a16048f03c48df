/*
 * Drives the login screen from message codes: auto-login with supplied credentials, hiding the
 * soft keyboard and re-enabling the login button. It also runs the update flow: the prompt,
 * download progress, a retry after a download error, and the install. Each case reads message.obj
 * as the type that code expects, and super.handleMessage runs after every code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginHandler
    extends Handler
{
    final UiLogin loginScreen;

    public LoginHandler(UiLogin login)
    {
        loginScreen = login;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 10:
            if (msg.obj != null)
            {
                // obj must be a two-element String array of account then password with both
                // entries non-null; anything else is ignored.
                String credentials[] = (String[])msg.obj;
                if (credentials != null && credentials.length == 2 && credentials[0] != null && credentials[1] != null)
                {
                    UiLogin.prepareAutoLogin(loginScreen);
                    UiLogin.getAccountInput(loginScreen).setText(credentials[0]);
                    UiLogin.getPasswordInput(loginScreen).setText(credentials[1]);
                    UiLogin.setAccount(loginScreen, credentials[0]);
                    UiLogin.setPassword(loginScreen, credentials[1]);
                    // Login starts automatically only with an account of at least 11 characters, a
                    // password of at least 6 and a network connection. An 11-digit account and a
                    // 6-character password while online qualify; otherwise the fields are only
                    // filled in.
                    if (credentials[0].length() >= 11 && credentials[1].length() >= 6 && NetworkUtils.isConnected())
                    {
                        UiLogin.showLoginProgress(loginScreen);
                        // The button stays disabled until code 4 or 5 re-enables it and dismisses
                        // the progress.
                        UiLogin.getLoginButton(loginScreen).setEnabled(false);
                        UiLogin.saveCredentials(loginScreen);
                        loginScreen.login();
                    }
                }
            }
            break;

        case 2:
            ((InputMethodManager)loginScreen.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            break;

        case 4:
        case 5:
            UiLogin.getLoginButton(loginScreen).setEnabled(true);
            UiLogin.dismissLoginProgress(loginScreen);
            break;

        case 6:
            UiLogin.afterUpdateCheck(loginScreen);
            break;

        case 3:
            UpdateInfo updateInfo = (UpdateInfo)msg.obj;
            ActionDialog dialog = new ActionDialog(loginScreen);
            dialog.setTitle(R.string.checkupload_tip);
            dialog.setData(updateInfo);
            dialog.setMessage(updateInfo.m_desc);
            dialog.setCancelable(false);
            dialog.applyStyle();
            // Update state 2 gets the DEFAULT button set and any other state OPTIONAL;
            // LoginUpdateDialogListener treats cancel in state 2 as app exit.
            if (updateInfo.m_updateState != 2)
                dialog.setButtons(ButtonSet.OPTIONAL, loginScreen.updateListener);
            else
                dialog.setButtons(ButtonSet.DEFAULT, loginScreen.updateListener);
            dialog.show();
            break;

        case 506:
            Integer integer = (Integer)msg.obj;
            // obj is an Integer progress value formatted into the download dialog's title.
            loginScreen.getProgressDialog().setTitle(ResourceUtils.format(R.string.checkupload_download_process, new Object[] {
                Integer.valueOf(integer.intValue())
            }));
            break;
        case 508:
            loginScreen.getProgressDialog().cancel();
            loginScreen.getMessageDialog().setTitle(R.string.checkupload_tip);
            loginScreen.getMessageDialog().setMessageRes(R.string.checkupload_download_error);
            // Whatever the user picks, this listener continues login with afterUpdateCheck.
            loginScreen.getMessageDialog().setButtons(ButtonSet.DEFAULT, new LoginRetryDialogListener(this));
            loginScreen.getMessageDialog().show();
            break;

        case 507:
            loginScreen.getProgressDialog().cancel();
            // obj holds the downloaded APK path. The installer is launched, and after an 800 ms
            // pause on this thread the app exits.
            loginScreen.apkPath = (String)msg.obj;
            ApkInstaller.install(loginScreen, loginScreen.apkPath);
            SystemClock.sleep(800L);
            AppContext.instance.exitApp(true);
            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }
}
