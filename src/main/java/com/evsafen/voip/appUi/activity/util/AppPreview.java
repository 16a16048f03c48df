package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.MainTab;

import java.util.Timer;

import unnamed.Dimens;
import unnamed.PrefsHelper;
import unnamed.PreviewClickListener;
import unnamed.PreviewFinishTask;
import unnamed.PreviewGestureListener;
import unnamed.PreviewScrollHandler;
import unnamed.PreviewTouchListener;
import unnamed.ScrollTimerTask;

/**
 * The guide of the first run: pages swiped sideways, each stopping whole on the screen, and the
 * buttons into the app that the "appGoTo" extra allows ("main_reg" not registered, "main" logged
 * in, "main_log" must log in). It is shown once.
 */
public class AppPreview extends Activity
{
	public HorizontalScrollView scrollView;

	public Timer scrollTimer = null;

	private GestureDetector gestureDetector;

	private final Handler scrollHandler = new PreviewScrollHandler(this);

	public static GestureDetector getGestureDetector(AppPreview preview)
	{
		return preview.gestureDetector;
	}

	public static Handler getScrollHandler(AppPreview preview)
	{
		return preview.scrollHandler;
	}

	/** Into the main frame: 0 to register, 2 to log in, -1 straight in; the guide closes. */
	public static void launchEntry(AppPreview preview, int mode)
	{
		MainTab.launchMainUi(preview, null, mode);
		preview.scrollHandler.postDelayed(new PreviewFinishTask(preview), 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_app_preview);
		PrefsHelper.putInt("app_info", "showPpreview", 1);
		Dimens.update(this);
		scrollView = (HorizontalScrollView) findViewById(R.id.app_preview_scroll);
		LinearLayout pages = (LinearLayout) findViewById(R.id.app_preview_pages);
		for(int i = 0; i < pages.getChildCount(); i++)
		{
			ViewGroup.LayoutParams params = pages.getChildAt(i).getLayoutParams();
			params.width = Dimens.screenWidth;
			pages.getChildAt(i).setLayoutParams(params);
		}
		gestureDetector = new GestureDetector(this, new PreviewGestureListener(this, (byte) 0));
		scrollView.setOnTouchListener(new PreviewTouchListener(this));

		String goTo = getIntent().getStringExtra("appGoTo");
		boolean register = "main_reg".equals(goTo);
		show(R.id.app_preivew_button_reg, register);
		show(R.id.app_preivew_button_login, register || "main_log".equals(goTo));
		show(R.id.app_preivew_button_go, !"main_log".equals(goTo));
	}

	private void show(int buttonId, boolean visible)
	{
		View button = findViewById(buttonId);
		button.setVisibility(visible ? View.VISIBLE : View.GONE);
		button.setOnClickListener(new PreviewClickListener(this));
	}

	/** Scrolls, in steps, to the page that most of the screen shows. */
	public final void snapToPage()
	{
		int width = scrollView.getWidth();
		if(width <= 0)
		{
			return;
		}
		int x = scrollView.getScrollX();
		int target = Math.round(x / (float) width) * width;
		if(target == x)
		{
			return;
		}
		if(scrollTimer != null)
		{
			scrollTimer.cancel();
		}
		ScrollTimerTask task = new ScrollTimerTask(this, (byte) 0);
		if(target > x)
		{
			task.reverse = true;
			task.reversePosition = x;
			task.position = target;
		}
		else
		{
			task.origin = target;
			task.position = target;
			task.reversePosition = x;
		}
		scrollTimer = new Timer();
		scrollTimer.schedule(task, 0, 10);
	}
}
