package com.evsafen.voip.appUi.activity;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CMC;
import com.evsafen.voip.widget.CMT;
import com.evsafen.voip.widget.DKB_Input;

import unnamed.BitmapUtil;
import unnamed.CallBroadcastReceiver;
import unnamed.CallInfo;
import unnamed.CallManager;
import unnamed.CallMessageHandler;
import unnamed.CallNotifier;
import unnamed.CallPollingThread;
import unnamed.CallSession;
import unnamed.CallSetupListener;
import unnamed.CallState;
import unnamed.DismissTipClickListener;
import unnamed.ProximityUtils;
import unnamed.StringUtil;
import unnamed.TipSettings;
import unnamed.UiCallMainActionListener;
import unnamed.UiCallMainKeypadListener;
import unnamed.UiCallMainSensorListener;
import unnamed.CallStateRefreshTask;

/**
 * The call screen (PageType.ACallMain): places the call its intent asks for (ContactIntents.forCall
 * and its kin) or shows the running one, with the caller's name, the call's status, the in-call
 * menu (CMC) and keypad.
 */
public class UiCallMain extends BaseActivity
{
	/** A call is being placed from a call screen. */
	public static boolean dialing = false;

	public CallInfo callInfo = null;

	public CallState callState = null;

	public Handler handler = null;

	public CMT tipView = null;

	public CMC callView = null;

	public View tipLayout = null;

	public View hintView = null;

	public View proximityOverlay = null;

	TextView statusText = null;

	CallBroadcastReceiver receiver = null;

	UiCallMainSensorListener sensorListener = null;

	boolean connected = false;

	final CallStateRefreshTask task = new CallStateRefreshTask(this);

	/** Refreshes the talk time every second while connected. */
	final Runnable ticker = new Runnable()
	{
		@Override
		public void run()
		{
			task.run();
			if(connected)
			{
				handler.postDelayed(this, 1000L);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		initActivity(savedInstanceState, false);
		setContentView(R.layout.ui_call_main);
		callInfo = CallInfo.fromIntent(getIntent());
		callState = callInfo;
		handler = new CallMessageHandler(this);
		callInfo.handler = handler;
		statusText = (TextView) findViewById(R.id.call_status);
		tipView = (CMT) findViewById(R.id.call_tip_view);
		callView = (CMC) findViewById(R.id.call_menu_view);
		tipLayout = findViewById(R.id.call_tip_layout);
		hintView = findViewById(R.id.call_keypad);
		proximityOverlay = findViewById(R.id.call_proximity_overlay);
		tipLayout.setVisibility(TipSettings.isTipDismissed() ? View.GONE : View.VISIBLE);
		findViewById(R.id.call_tip_close).setOnClickListener(new DismissTipClickListener(this));
		callView.listener = new UiCallMainActionListener(this)::onAction;
		((DKB_Input) hintView).listener = new UiCallMainKeypadListener(this)::onAction;
		receiver = new CallBroadcastReceiver(this);
		registerReceiver(receiver, new IntentFilter(BRExt.callStateAction));
		if(ProximityUtils.isSupported())
		{
			sensorListener = new UiCallMainSensorListener(this);
			ProximityUtils.manager().registerListener(sensorListener, ProximityUtils.getSensor(), SensorManager.SENSOR_DELAY_NORMAL);
		}
		new CallPollingThread(this).start();
		dialing = callInfo.pendingDial && CallSession.isEnded();
		CallManager.getInstance().join(new CallSetupListener(this));
		// Joined to a call that already talks: its talk time shows at once.
		setCallConnected(CallManager.state == 4);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CallNotifier.cancelCallingNotice();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// A call that goes on without its screen keeps a notice to come back to it.
		CallNotifier.showCallingNotice();
	}

	@Override
	protected void onDestroy()
	{
		releaseResources();
		super.onDestroy();
	}

	@Override
	public void finish()
	{
		releaseResources();
		super.finish();
	}

	public static boolean isCallActive(UiCallMain main)
	{
		return CallManager.sessionId != -1;
	}

	public static void endDialing()
	{
		dialing = false;
	}

	public static void setStatusRes(UiCallMain main, int res)
	{
		main.statusText.setText(res);
	}

	public static void setStatusText(UiCallMain main, String text)
	{
		main.statusText.setText(text);
	}

	public static void showCallingStatus(UiCallMain main)
	{
		setStatusRes(main, R.string.calling_status_start);
	}

	public static void showTalkStatus(UiCallMain main, String text)
	{
		setStatusText(main, text);
	}

	/** Hangs up the running call and closes the screen a second later. */
	public static void endCallFlow(UiCallMain main)
	{
		setStatusRes(main, R.string.calling_status_closeing);
		main.releaseCall();
		main.finishDelayed(1000L);
	}

	/** Name and number of the one called. */
	public final void refreshContactInfo()
	{
		tipView.nameView.setText(callInfo.displayName);
		String number = StringUtil.isEmpty(callInfo.fullNumber) ? callInfo.number : callInfo.fullNumber;
		tipView.subtitleView.setText(number == null || number.equals(callInfo.displayName) ? "" : number);
	}

	/** The contact's photo, else the plain avatar. */
	public final void refreshContactPhoto()
	{
		Bitmap photo = callInfo.contact == null ? null : BitmapUtil.loadBitmap(callInfo.contact.imagePath, null);
		if(photo != null)
		{
			handler.sendMessage(handler.obtainMessage(5014, photo));
		}
		else
		{
			tipView.avatarView.setImageResource(R.drawable.calling_avatar_default);
		}
	}

	public final void finishDelayed(long ms)
	{
		handler.sendEmptyMessageDelayed(5007, ms);
	}

	public final void setCallConnected(boolean connected)
	{
		this.connected = connected;
		handler.removeCallbacks(ticker);
		if(connected)
		{
			handler.post(ticker);
		}
	}

	public final void showEndMessage(String message)
	{
		setCallConnected(false);
		setStatusText(this, message);
		tipView.stopAnimation();
	}

	/** The talking view: the in-call menu and the talk time. */
	public final void switchToTalking()
	{
		callView.setMode(0);
		showTalkStatus(this, CallSession.getInstance().getStatusText(true));
	}

	/** Hangs up the running call and lets go of the screen's parts. */
	public final void releaseCall()
	{
		CallManager.getInstance().hangUp();
		releaseResources();
	}

	public final void showExtraInfo(String text)
	{
		tipView.hintText.setText(text);
	}

	public final void refreshExtraInfo()
	{
		tipView.hintText.setVisibility(View.VISIBLE);
	}

	/** Stops listening to the call's news and the sensor; may run more than once. */
	public final void releaseResources()
	{
		setCallConnected(false);
		if(receiver != null)
		{
			unregisterReceiver(receiver);
			receiver = null;
		}
		if(sensorListener != null)
		{
			ProximityUtils.manager().unregisterListener(sensorListener);
			sensorListener = null;
		}
		endDialing();
	}

	public final void showNumber(String text)
	{
		callView.showNumber(text, false);
	}

	/** Keeps the typed keys in view. */
	public final void refreshInputView()
	{
		callView.numberText.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.VISIBLE);
	}
}
