/*
 * Shows one settings page, chosen by the "type" extra. onCreate either sends a no-account request
 * to the login screen and closes, or sets the layout and calls refresh. refresh resets the title
 * bar's OK button, builds the page for the type, and swaps its view into the content area. On the
 * area-code page, a pick button opens CitySelect for a result, and onActivityResult writes the
 * returned area code into that page's input. Any type not listed, including a missing extra, falls
 * to the call-settings page.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.util.CitySelect;
import com.lovecall.packet.R;

import unnamed.ActivityUtils;
import unnamed.AreaCodeView;
import unnamed.CallSettingBase;
import unnamed.CallSettingView;
import unnamed.FeedbackView;
import unnamed.PasswordView;
import unnamed.ProfileView;

/**
 * The settings pages (PageType.AProperty), chosen by the int extra "type". A page may show the
 * title bar's button setting_child_ok (Save, Send).
 */
public class UiProperty extends BaseActivity
{
	public static final int TYPE_PASSWORD = 1;
	public static final int TYPE_DIAL_SET = 2;
	public static final int TYPE_AREA_CODE = 3;
	public static final int TYPE_FEEDBACK = 4;
	/** A call without an account: the login screen instead. */
	public static final int TYPE_NO_ACCOUNT = 5;
	public static final int TYPE_PROFILE = 7;
	public static final int TYPE_ACCOUNT = 10;

	/**
	 * Request code for the city picker; onActivityResult checks it together with
	 * CitySelect.RESULT_CITY.
	 */
	static final int REQUEST_CITY = 11;

	CallSettingBase page = null;

	public void onCreate(Bundle savedInstanceState)
	{
		initActivity(savedInstanceState, true);
		// A missing extra counts as TYPE_DIAL_SET, so only an explicit 5 reaches the login path.
		if(getIntent().getIntExtra("type", TYPE_DIAL_SET) == TYPE_NO_ACCOUNT)
		{
			ActivityUtils.openLogin(this, null, 0);
			finish();
			// Returns before setContentView, so refresh never runs for this type.
			return;
		}
		setContentView(R.layout.ui_property);
		refresh();
	}

	/** The city picker gives the area code; other results go on to the page (resultCallback). */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == REQUEST_CITY && resultCode == CitySelect.RESULT_CITY && data != null)
		{
			((EditText) findViewById(R.id.setting_citycode_input)).setText(data.getStringExtra("areacode"));
		}
		// Called after the area-code handling, so other results still reach the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Builds the page of the type again (after a setting changed elsewhere). */
	public void refresh()
	{
		View ok = findViewById(R.id.setting_child_ok);
		// Reset on each refresh so that a listener from an earlier page does not stay on the
		// button.
		ok.setVisibility(View.GONE);
		ok.setOnClickListener(null);
		int title;
		switch(getIntent().getIntExtra("type", TYPE_DIAL_SET))
		{
		case TYPE_PASSWORD:
			title = R.string.setting_change_password;
			page = new PasswordView(this);
			break;
		case TYPE_AREA_CODE:
			title = R.string.setting_item_areacode;
			AreaCodeView areaCodeView = new AreaCodeView(this);
			ok.setOnClickListener(areaCodeView.saveClickListener);
			areaCodeView.getContentView().findViewById(R.id.setting_citycode_pick).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					startActivityForResult(new Intent(UiProperty.this, CitySelect.class), REQUEST_CITY);
				}
			});
			page = areaCodeView;
			break;
		case TYPE_FEEDBACK:
			title = R.string.setting_item_feedback;
			page = new FeedbackView(this);
			break;
		case TYPE_PROFILE:
			title = R.string.setting_profile_title;
			page = new ProfileView(this);
			break;
		case TYPE_ACCOUNT:
			title = R.string.setting_account_title;
			// Uses the same ProfileView as TYPE_PROFILE; only the title differs.
			page = new ProfileView(this);
			break;
		default:
			title = R.string.setting_item_dialset;
			page = new CallSettingView(this);
		}
		((TextView) findViewById(R.id.ui_property_title)).setText(title);
		ViewGroup content = (ViewGroup) findViewById(R.id.ui_property_content);
		// Cleared first so that a second refresh replaces the page instead of stacking a new one
		// under it.
		content.removeAllViews();
		content.addView(page.getContentView());
	}
}
