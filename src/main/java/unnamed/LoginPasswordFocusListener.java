/*
 * Shows the password clear control only while the password field has focus and holds non-blank
 * text; losing focus always hides it. The text is trimmed first, so input of only spaces counts as
 * empty.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginPasswordFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final UiLogin loginScreen;

    public LoginPasswordFocusListener(UiLogin login)
    {
        loginScreen = login;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag){
            if(!"".equals(UiLogin.getPasswordInput(loginScreen).getText().toString().trim())){
                UiLogin.getPasswordClear(loginScreen).setVisibility(View.VISIBLE);
            }else{
                UiLogin.getPasswordClear(loginScreen).setVisibility(View.GONE);
            }
        }else{
            UiLogin.getPasswordClear(loginScreen).setVisibility(View.GONE);
        }
    }
}
