package com.evsafen.voip.appUi.activity.util;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evsafen.voip.appUi.activity.BaseActivity;
import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.City;
import unnamed.CityDao;
import unnamed.CityListAdapter;
import unnamed.CitySelectCloseListener;
import unnamed.CitySelectItemClickListener;

/**
 * The city picker over pn.data: the provinces, then a province's cities. Opened for a result
 * (the default; extra "result" false only browses), a city ends it with result code 99998 and
 * the extras "province", "city" and "areacode" (a city's id in pn.data is its area code without
 * the leading 0). Back goes up one level.
 */
public class CitySelect extends BaseActivity
{
	public static final int RESULT_CITY = 99998;

	public List selected = new ArrayList();

	CityListAdapter adapter;

	ListView listView;

	final CityDao dao = new CityDao();

	public void onCreate(Bundle savedInstanceState)
	{
		initActivity(savedInstanceState, false);
		setContentView(R.layout.ui_city_select);
		findViewById(R.id.city_select_close).setOnClickListener(new CitySelectCloseListener(this));
		listView = (ListView) findViewById(R.id.city_select_list);
		listView.setOnItemClickListener(new CitySelectItemClickListener(this));
		show(dao.getProvinces());
	}

	void show(List cities)
	{
		adapter = new CityListAdapter(this, this, cities, new int[] {R.id.city_select_item_label});
		listView.setAdapter(adapter);
	}

	public void onBackPressed()
	{
		if(selected.isEmpty())
		{
			super.onBackPressed();
			return;
		}
		selected.remove(selected.size() - 1);
		show(selected.isEmpty() ? dao.getProvinces() : dao.getCitiesByParent(String.valueOf(((City) selected.get(selected.size() - 1)).id)));
	}

	public static CityListAdapter getAdapter(CitySelect select)
	{
		return select.adapter;
	}

	public static boolean isResultMode(CitySelect select)
	{
		return select.getIntent().getBooleanExtra("result", true);
	}

	/** 0 the provinces, 1 a province's cities. */
	public static int getLevel(CitySelect select)
	{
		return select.selected.size();
	}

	public static void putResult(CitySelect select, Intent intent)
	{
		City province = (City) select.selected.get(0);
		City city = (City) select.selected.get(select.selected.size() - 1);
		intent.putExtra("province", province.name);
		intent.putExtra("city", city.name);
		intent.putExtra("areacode", "0" + city.id);
	}

	public static void showChildren(CitySelect select, long parentId)
	{
		select.show(select.dao.getCitiesByParent(String.valueOf(parentId)));
	}
}
