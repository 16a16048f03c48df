/*
 * Handles callbacks from the push library. Bind and unbind results pass a bound flag, plus the
 * user id on success, to ProcessUtil.setPushBound. A tapped notification reads an optional "href"
 * from its JSON custom content and turns it into a UiAction. That action is stored in the shared
 * ProcessUtil.state before MainTab is started. The tag and plain-message callbacks do nothing.
 */
package com.evsafen.voip.platform.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.evsafen.voip.appUi.MainTab;

import java.util.List;

import org.json.JSONObject;

import unnamed.CallNotifier;
import unnamed.UiNavigator;
import unnamed.PrefsUtil;
import unnamed.ProcessUtil;
import unnamed.StringUtils;
import unnamed.UiAction;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// A zero error code means the bind succeeded, and only then is the user id passed on; any
		// other code records an unbound state with a null id.
		if (errorCode == 0) {
			ProcessUtil.setPushBound(context, true, userId);
		} else {
			ProcessUtil.setPushBound(context, false, null);
		}
	}

	@Override
	public void onDelTags(Context arg0, int arg1, List<String> arg2,
			List<String> arg3, String arg4) {

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onListTags(Context arg0, int arg1, List arg2, String arg3) {

	}

	@Override
	public void onMessage(Context context, String arg1, String arg2) {

	}
	
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent) {
		
		// The call notification is cancelled first, before the payload is looked at, whatever the
		// payload turns out to hold.
		CallNotifier.cancelCallNotification(context);
		
		// NONE stays the result when the payload is empty, has no href, or fails to parse, because
		// the catch below swallows the exception.
		UiAction act = UiAction.NONE;
		if(customContent != null&customContent!="") {
			try {
				JSONObject json = PrefsUtil.parseJson(customContent);
				if(json!=null) {
					String link = PrefsUtil.getString(json, "href", null);
					if(!StringUtils.isEmpty(link)) {
						act = UiNavigator.parseAction(link);
					}
				}
			} catch(Exception e) {
				// malformed payload: open the main screen without an action
			}
		}
		
		// The action reaches the next screen through shared static state rather than through the
		// intent, and it is written before the activity is started.
		ProcessUtil.state = act;
		
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(),MainTab.class);
		// NEW_TASK is required because the start comes from the application context rather than an
		// activity; CLEAR_TOP brings an existing MainTab forward and clears the activities above
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.getApplicationContext().startActivity(intent);
	}

	@Override
	public void onSetTags(Context arg0, int arg1, List<String> arg2,
			List<String> arg3, String arg4) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// A failed unbind leaves the stored bound state as it was.
		if (errorCode == 0) {
			ProcessUtil.setPushBound(context, false, null);
		}
	}

}
