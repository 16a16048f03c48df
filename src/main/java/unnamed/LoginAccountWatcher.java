/*
 * Keeps the account clear control in step with typing. After each change the account field's
 * trimmed text is checked: the control is shown when it is non-empty and hidden when it is blank.
 * Focus is not checked here, and the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginAccountWatcher
    implements TextWatcher
{
    final UiLogin loginScreen;

    public LoginAccountWatcher(UiLogin login)
    {
        loginScreen = login;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(!"".equals(UiLogin.getAccountInput(loginScreen).getText().toString().trim()))
            UiLogin.getAccountClear(loginScreen).setVisibility(View.VISIBLE);
        else
            UiLogin.getAccountClear(loginScreen).setVisibility(View.GONE);
    }
}
