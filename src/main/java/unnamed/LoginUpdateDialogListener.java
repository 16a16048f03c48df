/*
 * Handles the update prompt's result using the UpdateInfo stored as the dialog's data. OK starts a
 * download when the SD card is available, otherwise shows a short notice and continues login.
 * Cancel calls onUpdateSkipped for update state 1 and exits the app for state 2.
 */
package unnamed;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginUpdateDialogListener implements DialogCallback
{
    final UiLogin loginScreen;

    public LoginUpdateDialogListener(UiLogin login)
    {
        loginScreen = login;
    }

    @Override
    public final void onDialogResult(DialogResult result, ActionDialog dialog)
    {
        UpdateInfo updateInfo = (UpdateInfo)dialog.getData();
        if(DialogResult.ok.equals(result)){
            if(FileUtils.isSdCardAvailable()){
                ProgressDialogView progressDialog = loginScreen.getProgressDialog();
                progressDialog.setCancelable(false);
                progressDialog.setTitle(R.string.checkupload_download_tip);
                // The progress dialog cannot be cancelled. DownloadTask fetches m_downUrl and
                // reports to loginScreen.downloadHandler.
                progressDialog.show();
                (new DownloadTask(updateInfo.m_downUrl, loginScreen.downloadHandler)).start();
            }else{
                LoadingDialog loadingdialog = loginScreen.getLoadingDialog(Boolean.valueOf(false));
                loadingdialog.setText(R.string.sdcard_no_exits);
                // The notice closes after 500 ms while login continues at once.
                loadingdialog.dismissAfter(500L);
                UiLogin.afterUpdateCheck(loginScreen);
            }
        }else if(DialogResult.cancel.equals(result)){
            // Cancel in any state other than 1 or 2 has no effect.
            if(updateInfo.m_updateState == 1)
                loginScreen.onUpdateSkipped();
            if(updateInfo.m_updateState == 2)
                AppContext.instance.exitApp(true);
        }
    }
}
