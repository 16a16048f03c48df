package com.evsafen.voip.appUi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.evsafen.voip.appUi.MainTabUI;
import com.lovecall.packet.R;

import unnamed.ActionDialog;
import unnamed.AppContext;
import unnamed.ButtonSet;
import unnamed.DialogCallback;
import unnamed.HttpConfig;
import unnamed.HttpResult;
import unnamed.LoadingDialog;
import unnamed.LoginAccountFocusListener;
import unnamed.LoginAccountWatcher;
import unnamed.LoginHandler;
import unnamed.LoginPasswordFocusListener;
import unnamed.LoginPasswordWatcher;
import unnamed.LoginUpdateDialogListener;
import unnamed.PrefsHelper;
import unnamed.ProgressDialogView;
import unnamed.ResultListener;
import unnamed.StringUtil;
import unnamed.UpdateInfo;
import unnamed.UpdateParser;
import unnamed.VoipSession;

/**
 * The login screen: account and password with their clear buttons. It first asks the server
 * whether an update is due (LoginHandler 3 or 6), then logs in with the saved credentials
 * (LoginHandler 10); the login runs through VoipSession, whose answer (1 done, 2 or 4 failed with
 * the server's text) comes back to onResult. After a login the server accepted the main frame
 * shows its tabs.
 */
public class UiLogin extends BaseActivity implements View.OnClickListener, ResultListener
{
	EditText accountInput;

	EditText passwordInput;

	View accountClear;

	View passwordClear;

	View loginButton;

	String account = "";

	String password = "";

	public String apkPath = null;

	public Handler downloadHandler = null;

	public DialogCallback updateListener = null;

	private ProgressDialogView progressDialog = null;

	private ActionDialog messageDialog = null;

	public void onCreate(Bundle savedInstanceState)
	{
		initActivity(savedInstanceState, false);
		setContentView(R.layout.ui_user_login);
		accountInput = (EditText) findViewById(R.id.login_account_input);
		passwordInput = (EditText) findViewById(R.id.login_password_input);
		accountClear = findViewById(R.id.login_account_clear);
		passwordClear = findViewById(R.id.login_password_clear);
		loginButton = findViewById(R.id.login_button);
		accountInput.setOnFocusChangeListener(new LoginAccountFocusListener(this));
		accountInput.addTextChangedListener(new LoginAccountWatcher(this));
		passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
		accountClear.setOnClickListener(this);
		passwordClear.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		downloadHandler = new LoginHandler(this);
		updateListener = new LoginUpdateDialogListener(this);
		String given = getIntent().getStringExtra("account");
		if(!StringUtil.isEmpty(given))
		{
			accountInput.setText(given);
		}
		new Thread()
		{
			public void run()
			{
				HttpResult result = HttpConfig.requestCheckUpdate();
				UpdateInfo info = result.isSuccess() ? UpdateParser.parse(result.getData(), false) : null;
				if(info != null && (info.m_updateState == 1 || info.m_updateState == 2) && !StringUtil.isEmpty(info.m_downUrl))
				{
					downloadHandler.sendMessage(downloadHandler.obtainMessage(3, info));
				}
				else
				{
					downloadHandler.sendEmptyMessage(6);
				}
			}
		}.start();
	}

	public void onClick(View view)
	{
		if(view == accountClear)
		{
			accountInput.setText("");
		}
		else if(view == passwordClear)
		{
			passwordInput.setText("");
		}
		else if(view == loginButton)
		{
			String acc = accountInput.getText().toString().trim();
			String pwd = passwordInput.getText().toString().trim();
			if(acc.length() == 0 || pwd.length() == 0)
			{
				getLoadingDialog(Boolean.FALSE).setText(acc.length() == 0 ? R.string.login_account_empty : R.string.login_password_empty).showWithType(2);
				return;
			}
			setAccount(this, acc);
			setPassword(this, pwd);
			showLoginProgress(this);
			loginButton.setEnabled(false);
			saveCredentials(this);
			login();
		}
	}

	/** Logs in with the account and password set, off the UI thread. */
	public void login()
	{
		final String acc = account;
		final String pwd = password;
		final VoipSession session = VoipSession.init(this);
		new Thread()
		{
			public void run()
			{
				session.login(acc, pwd, true);
			}
		}.start();
	}

	/** VoipSession's answer: 1 the server accepted the login, else data is its error text. */
	public void onResult(int code, Object data)
	{
		VoipSession.release();
		if(code == 1)
		{
			// AccountAuth has stored the login, so the next start opens the main frame too. The
			// running frame gets its tabs in place of this screen; opened on its own, it closes.
			downloadHandler.sendEmptyMessage(4);
			AppContext.launchMode = 1;
			MainTabUI.refreshTabs(this);
			if(getParent() == null)
			{
				finish();
			}
		}
		else
		{
			downloadHandler.sendEmptyMessage(5);
			ActionDialog dialog = getMessageDialog();
			dialog.setTitle(R.string.login_failed);
			dialog.setMessage(data == null ? getString(R.string.login_failed) : data.toString());
			dialog.setButtons(ButtonSet.DEFAULT, null);
			dialog.show();
		}
	}

	/** A later update was chosen: the login goes on. */
	public void onUpdateSkipped()
	{
		afterUpdateCheck(this);
	}

	public ProgressDialogView getProgressDialog()
	{
		if(progressDialog == null)
		{
			progressDialog = new ProgressDialogView(this);
		}
		return progressDialog;
	}

	public ActionDialog getMessageDialog()
	{
		if(messageDialog == null)
		{
			messageDialog = new ActionDialog(this);
		}
		return messageDialog;
	}

	public LoadingDialog getLoadingDialog(Boolean cancelable)
	{
		return getDialog(cancelable);
	}

	public static EditText getAccountInput(UiLogin login)
	{
		return login.accountInput;
	}

	public static EditText getPasswordInput(UiLogin login)
	{
		return login.passwordInput;
	}

	public static View getAccountClear(UiLogin login)
	{
		return login.accountClear;
	}

	public static View getPasswordClear(UiLogin login)
	{
		return login.passwordClear;
	}

	public static View getLoginButton(UiLogin login)
	{
		return login.loginButton;
	}

	/** Before saved credentials are filled in: no field keeps the focus (nor its clear button). */
	public static void prepareAutoLogin(UiLogin login)
	{
		login.accountInput.clearFocus();
		login.passwordInput.clearFocus();
	}

	public static void setAccount(UiLogin login, String account)
	{
		login.account = account;
	}

	public static void setPassword(UiLogin login, String password)
	{
		login.password = password;
	}

	public static void showLoginProgress(UiLogin login)
	{
		login.getLoadingDialog(Boolean.FALSE).setText(R.string.login_progress).display(0);
	}

	public static void dismissLoginProgress(UiLogin login)
	{
		login.getLoadingDialog(Boolean.FALSE).close();
	}

	/** Keeps what was typed for the next automatic login. */
	public static void saveCredentials(UiLogin login)
	{
		PrefsHelper.putString("app_info", "login_account", login.account);
		PrefsHelper.putString("app_info", "login_password", login.password);
	}

	/** The update question is settled: log in with the saved credentials, if any. */
	public static void afterUpdateCheck(UiLogin login)
	{
		String acc = PrefsHelper.getString("app_info", "login_account", "");
		String pwd = PrefsHelper.getString("app_info", "login_password", "");
		String given = login.getIntent().getStringExtra("account");
		if(!StringUtil.isEmpty(acc) && !StringUtil.isEmpty(pwd) && (StringUtil.isEmpty(given) || given.equals(acc)))
		{
			login.downloadHandler.sendMessage(login.downloadHandler.obtainMessage(10, new String[] {acc, pwd}));
		}
	}
}
