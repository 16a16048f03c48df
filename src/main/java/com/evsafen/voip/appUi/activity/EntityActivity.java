/*
 * Hosts a page chosen by the "ViewType" intent extra: PageType.parse reads the extra, and
 * Navigator.create builds the page object. When that object is a BaseContactView, its view becomes
 * the content, and it gets onAttach at creation and onDetach at destroy. exitCallback receives
 * -888 once, either from finish or, if that did not happen, from onDestroy, with exitSent tracking
 * which.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import unnamed.ActionCallback;
import unnamed.BaseContactView;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PageType;

public class EntityActivity extends BaseActivity
{
	/**
	 * Set by finish so that onDestroy does not call exitCallback a second time.
	 */
	private boolean exitSent = false;
	
	private ActionCallback exitCallback = null;
	
	public Object entityView = null;
	
	public PageType viewType = PageType.NONE;
	
	/**
	 * exitSent is set only if the callback returns normally; if it throws, the exception is logged
	 * and onDestroy will call it again.
	 */
	public void finish()
	{
		try
		{
			if(exitCallback != null)
			{
				exitCallback.onAction(-888, null);
			}
			exitSent = true;
		}
		catch(Exception e)
		{
			Logger.log(e);
		}
		super.finish();
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		try
		{
			super.onConfigurationChanged(newConfig);
		}
		catch(Exception e)
		{
			Logger.log(e);
		}
	}
		
	//在初始化Activity的时候初始化对应的view（entityView）
	public void onCreate(Bundle savedInstanceState)
	{
		super.initActivity(savedInstanceState,false);
		Intent intent = getIntent();
		viewType = PageType.parse(intent.getStringExtra("ViewType"));
		
		// Page objects that are not BaseContactView are kept in entityView, but no content is set
		// for them here.
		this.entityView = Navigator.create(viewType, this, intent);
		try
		{
			if((this.entityView != null) && ((this.entityView instanceof BaseContactView)))
			{
				setContentView(((BaseContactView)this.entityView).getView());
				((BaseContactView)this.entityView).onAttach();
			}
		}
		catch(Exception e)
		{
			Logger.log(e);
		}
	}
	
	protected void onDestroy() 
	{
		try
		{
			if((this.entityView != null) && ((this.entityView instanceof BaseContactView)))
			{
				setContentView(((BaseContactView)this.entityView).getView());
				((BaseContactView)this.entityView).onDetach();
			}
			try
			{
				if((!exitSent) && (exitCallback != null))
				{
					exitCallback.onAction(-888, null);
				}
				releaseDialogs();
			}
			catch(Exception e)
			{
				Logger.log(e);
			}
		}
		catch(Exception e)
		{
			Logger.log(e);
		}
		// Runs even if the steps above failed, since their exceptions are caught and logged.
		super.onDestroy();
		System.gc();
	}
	
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}
	
	 protected void onPause() 
	 {
		 super.onPause();
	 }
	  
	 protected void onRestart() 
	 {
		 super.onRestart();
	 }

	 protected void onResume() 
	 {
		 super.onResume();
	 }

	 /**
	  * The window background is set on every call. A null view is ignored, and BaseActivity's
	  * title bar step is not run by this override.
	  */
	 public void setContentView(View _view)
	 {
		 setActivityBackground(null);
		 if(_view != null)
		 {
			 super.setContentView(_view);
		 }
	 }

}
