/*
 * Fills a single-choice list with one row per country from CountryData and hands the tapped
 * country back to the caller as the activity result. The countries list is kept in a field and the
 * rows are built from it in the same order, so a clicked row's position indexes the matching
 * CountryInfo directly. The "default" check is the only selection made before the user taps.
 */
package com.evsafen.voip.appUi.activity.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evsafen.voip.appUi.activity.BaseActivity;
import com.lovecall.packet.R;

import java.util.ArrayList;

import unnamed.CountryData;
import unnamed.CountryInfo;
import unnamed.CountrySelectCloseListener;

/**
 * The country picker (PageType.ACounrySelect): the countries that can be dialled; the one tapped
 * returns RESULT_OK with "num" (its code), "name", "ico_res_name" (its flag) and "ico" (the flag
 * drawable). With the extra "default" the dial country is marked.
 */
public class CounrySelect extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Row order equals list order; onItemClick and the default check both rely on that.
	 */
	ArrayList<CountryInfo> countries;

	public void onCreate(Bundle savedInstanceState)
	{
		initActivity(savedInstanceState, false);
		setContentView(R.layout.ui_counry_select);
		findViewById(R.id.counry_select_close).setOnClickListener(new CountrySelectCloseListener(this));
		countries = CountryData.getCountries();
		ArrayList<String> rows = new ArrayList<String>();
		for(CountryInfo info : countries)
		{
			// A country whose code is 44 shows as its name, two spaces, then "+44".
			rows.add(info.name + "  +" + info.code);
		}
		ListView list = (ListView) findViewById(R.id.counry_select_list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, rows));
		list.setOnItemClickListener(this);
		if(getIntent().getBooleanExtra("default", false))
		{
			// The default country is found by indexOf in the same list, so the index is also its
			// row; setItemChecked needs the single-choice mode set above.
			list.setItemChecked(countries.indexOf(CountryData.findCountry(CountryData.getDefaultCode())), true);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position comes straight from the adapter, which has exactly one row per entry of
		// countries.
		CountryInfo info = countries.get(position);
		Intent data = new Intent();
		data.putExtra("num", info.code);
		data.putExtra("name", info.name);
		data.putExtra("ico_res_name", info.iconName);
		data.putExtra("ico", CountryData.getIconId(info.iconName));
		// The picker finishes right after one tap, so at most one country is returned.
		setResult(RESULT_OK, data);
		finish();
	}
}
