/*
 * Base activity for the app's screens: it lazily creates and caches its dialogs, keeps a lifecycle
 * state field current, and stores itself in the shared ActivityRegistry.sections keyed by its hash
 * code. It removes itself from ActivityRegistry on finish and on destroy. Subclasses start from
 * initActivity, which requests a title-less window and then makes the Activity.onCreate call
 * itself. Activity results are passed to resultCallback, and presses of keys listed in keyCodes
 * are passed to keyCallback instead of the default handling. releaseDialogs tears down every
 * cached dialog and both callbacks, and does so only once, guarded by the destroyed flag.
 */
package com.evsafen.voip.appUi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.lovecall.packet.R;

import unnamed.ActionDialog;
import unnamed.ActivityRegistry;
import unnamed.ActivityState;
import unnamed.CallbackResult;
import unnamed.DataLoadListener;
import unnamed.Dimens;
import unnamed.ListDialog;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.OptionDialog;
import unnamed.SectionIndex;
import unnamed.SelectDialog;
import unnamed.TitleBarHelper;

public class BaseActivity extends Activity 
{
	/**
	 * Set by initActivity and passed as both flags to TitleBarHelper.apply by the two
	 * setContentView overloads.
	 */
	public Boolean titleEnabled = false;

	LoadingDialog dialog = null;
	
	ActionDialog menuDialog = null;
	
	OptionDialog actionDialog = null;
	
	SelectDialog listDialog = null;
	
	ListDialog tipDialog = null;
	
	/**
	 * Starts at CREATED; each lifecycle override and finishWithState overwrite it.
	 */
	public int state = ActivityState.CREATED;
	
	public DataLoadListener resultCallback = null;
	
	private DataLoadListener keyCallback = null;
	
	private int[] keyCodes = null;
	
	/**
	 * When false, setContentView skips TitleBarHelper.apply.
	 */
	public boolean backEnabled = true;
	
	/**
	 * Set by releaseDialogs so a later call does nothing; it is never reset, so dialogs created
	 * after the first release are not closed by a later releaseDialogs.
	 */
	private boolean destroyed = false;

	public void setActivityBackground(View view)
	{
		if(view==null)
		{
			this.getWindow().setBackgroundDrawableResource(R.drawable.activity_list_bg);
		}
		else
		{
			view.setBackgroundResource(R.drawable.activity_list_bg);
		}
	}

	
	/**
	 * One ActionDialog per activity, reused until releaseDialogs drops it.
	 */
	public final ActionDialog getMenuDialog()
	{
		if(menuDialog == null)
		{
			menuDialog = new ActionDialog(this);
		}
		return menuDialog;
	}
	
	/**
	 * Runs Activity.onCreate itself, so a subclass calls either this or BaseActivity.onCreate but
	 * not both, or Activity.onCreate would run twice.
	 */
	public final void initActivity(Bundle savedInstanceState, boolean titleEnabled)
	{
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.titleEnabled = titleEnabled;
		Dimens.init();
		state = ActivityState.CREATED;
		
		ActivityRegistry.init();
		// Created only when absent, so every activity puts itself into the same SectionIndex.
		if(ActivityRegistry.sections == null)
		{
			ActivityRegistry.sections = new SectionIndex();
		}
		if(this != null)
		{
			ActivityRegistry.sections.put(this.hashCode(), this);
		}
	}
	
	/**
	 * Reuses the cached dialog unless its cancelable flag differs; e.g. a cached non-cancelable
	 * dialog requested with TRUE is closed and replaced. A null cancelable throws at booleanValue
	 * once a dialog is cached.
	 */
	public final LoadingDialog getDialog(Boolean cancelable)
	{
		
		if(dialog == null)
		{
			dialog = new LoadingDialog(this, cancelable);
			
		}
		else
		{
		
			if(dialog.cancelable != cancelable.booleanValue())
			{
				dialog.close();
			    dialog = new LoadingDialog(this, cancelable);
			}
		
		}
		return dialog;
	}

	/**
	 * Defaults to a non-cancelable loading dialog.
	 */
	public LoadingDialog getDialog()
	{
		return getDialog(Boolean.FALSE);
	}
	
	public final void setBackKeyCallback(DataLoadListener listener)
	{
		setKeyCallback(listener, new int[]{KeyEvent.KEYCODE_BACK});
	}
	
	/**
	 * Replaces any earlier listener and codes; with a null or empty array, onKeyDown never passes
	 * keys to the listener.
	 */
	public final void setKeyCallback(DataLoadListener listener, int[] keyCodes)
	{
		keyCallback = listener;
		this.keyCodes = keyCodes;
	}
	
	public final OptionDialog getActionDialog()
	{
		if(actionDialog == null)
		{
			actionDialog = new OptionDialog(this);
			
		}
			
		return actionDialog;
	}
	
	public final SelectDialog getListDialog()
	{
		if(listDialog == null)
		{
			listDialog = new SelectDialog(this);
		}
		return listDialog;
	}
	
	/**
	 * Skips releaseDialogs and, unlike finish, does not remove the activity from ActivityRegistry;
	 * state still becomes DESTROYED.
	 */
	public final void finishSilently()
	{
		finishWithState(true);
	}
	
	private void finishWithState(boolean silently)
	{
		state = ActivityState.DESTROYED;
		if(!silently)
		{
			
			releaseDialogs();
		}
		super.finish();
	}
	
	/**
	 * The list dialog's items are set to null before it is dropped.
	 */
	public final void releaseDialogs()
	{
		if(!destroyed)
		{
			if(dialog != null)
			{
				dialog.close();
				dialog = null;
			}
			if(menuDialog != null)
			{
				menuDialog.dismiss();
				menuDialog = null;
			}
			if(actionDialog != null)
			{
				actionDialog.dismiss();
				actionDialog = null;
			}
			if(listDialog != null)
			{
				listDialog.dismiss();
				listDialog.setItems(null);
				listDialog = null;
			}
			if(tipDialog != null)
			{
				tipDialog.dismiss();
				tipDialog = null;
			}
			// Callbacks are dropped so no later result or key event reaches them.
			resultCallback = null;
			keyCallback = null;
			destroyed = true;
		}
	}
	
	/**
	 * Leaves the registry before finishing; onDestroy removes the activity again, so both paths
	 * are covered.
	 */
	public void finish()
	{
		ActivityRegistry.init();
		ActivityRegistry.remove(this);

		finishWithState(false);
	}
	
	/**
	 * The callback sees the result, wrapped with its request and result codes, before the default
	 * Activity handling.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCallback != null)
		{
			resultCallback.onResult(new CallbackResult(data, requestCode, resultCode));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Dimens is refreshed only after the framework has applied the new configuration.
		Dimens.update(this);
	}
	
	public void onCreate(Bundle savedInstanceState)
	{  
		initActivity(savedInstanceState,false);
	}
	
	protected void onDestroy()
	{
		releaseDialogs();
		state = ActivityState.DESTROYED;
		
		ActivityRegistry.init();
		ActivityRegistry.remove(this);

		super.onDestroy();
	}
	
	/**
	 * A null event returns false. If keyCallback is set and keyCode is in keyCodes, the callback
	 * gets the code and event and true is returned, so the default handling does not run. For
	 * example, after setBackKeyCallback a back press does not finish the activity. Any exception
	 * is logged and yields false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		try
		{
			if(event == null)
			{
				result = false;
			}
			else
			{
				if(keyCallback != null)
				{
					boolean handled = (keyCodes != null) && (keyCodes.length > 0);
					if(handled)
					{
						handled = false;
						int[] codes = keyCodes;
						int count = codes.length;
						for(int index = 0; index < count; index++)
						{
							int code = codes[index];
							if(code == keyCode)
							{
								handled = true;
								break;
							}
						}

					}
					if(handled)
					{
						result = true;
						keyCallback.onResult(new CallbackResult(Integer.valueOf(keyCode), event));
					} else
					{
						result = super.onKeyDown(keyCode, event);
					}
				} else
				{
					result = super.onKeyDown(keyCode, event);
				}
			}
		}
		catch(Exception e)
		{
			Logger.log(e);
			result = false;
		}
		return result;
	}
	
	protected void onPause()
	{
		state = ActivityState.PAUSED;
		// The loading dialog is closed but stays cached, so getDialog returns the same instance
		// after resume.
		if(dialog != null)
		{
			dialog.close();
		}
		super.onPause();
	}
	
	protected void onResume()
	{
		state = ActivityState.RESUMED;
		super.onResume();
	}
	
	protected void onStop()
	{
		state = ActivityState.STOPPED;
		super.onStop();
	}
	
	/**
	 * TitleBarHelper.apply runs after the layout is set, and only while backEnabled is true.
	 */
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		if(backEnabled)
		{
			TitleBarHelper.apply(this, titleEnabled, titleEnabled);
		}
	}
	
	public void setContentView(View _view)
	{
		super.setContentView(_view);
		if(backEnabled)
		{
			TitleBarHelper.apply(this, titleEnabled, titleEnabled);
		}
	}
}
