/*
 * Shows the account clear control only while the account field has focus and holds non-blank text;
 * losing focus always hides it. The text is trimmed first, so input of only spaces counts as
 * empty.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginAccountFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final UiLogin loginScreen;

    public LoginAccountFocusListener(UiLogin login)
    {
        loginScreen = login;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag){
            if(!"".equals(UiLogin.getAccountInput(loginScreen).getText().toString().trim())){
                UiLogin.getAccountClear(loginScreen).setVisibility(View.VISIBLE);
            }else{
                UiLogin.getAccountClear(loginScreen).setVisibility(View.GONE);
            }
        }else{
            UiLogin.getAccountClear(loginScreen).setVisibility(View.GONE);
        }
    }
}
