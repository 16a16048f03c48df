package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdSwitchAdapter;
import unnamed.AdSwitchHandler;
import unnamed.AdSwitchItemClickListener;
import unnamed.AdSwitchSelectedListener;
import unnamed.BitmapUtil;
import unnamed.Dimens;

/**
 * Endless ad gallery: AdItems shown by AdSwitchAdapter, switched every interval ms by
 * AdSwitchHandler (message 10) unless stopped, with a row of dots for the selected ad.
 */
public class AdSwitchGallery extends FrameLayout {

	/** Told of ad events: code 0 an ad was selected, 1 an ad was clicked; index of the ad. */
	public interface AdListener {
		void onAdEvent(int code, int index);
	}

	/** The gallery view; itemCount is the number of ads. */
	public static final class SwitchGallery extends Gallery {
		public int itemCount = 0;

		public SwitchGallery(Context context) {
			super(context);
		}

		/** The right key shows the next ad: Gallery's own needs it laid out, and an ad fills the width. */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getSelectedItemPosition() + 1 < getCount()) {
				setSelection(getSelectedItemPosition() + 1, true);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	public final List items = new ArrayList();
	public boolean showIndicator = true;
	public View indicator;
	public RadioGroup indicatorGroup;
	public AdSwitchHandler handler;
	public AdSwitchAdapter galleryAdapter;
	public SwitchGallery galleryView;
	public boolean stopped = true;
	public long interval = 4000L;
	public Context context;
	public Context appContext;
	public boolean cacheDisabled = false;
	public SparseArray bitmapCache = new SparseArray();
	public AdListener listener = null;

	public AdSwitchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.appContext = context.getApplicationContext();
		handler = new AdSwitchHandler(this);
		galleryAdapter = new AdSwitchAdapter(this);
		galleryView = new SwitchGallery(context);
		galleryView.setSpacing(0);
		galleryView.setAdapter(galleryAdapter);
		galleryView.setOnItemClickListener(new AdSwitchItemClickListener(this));
		galleryView.setOnItemSelectedListener(new AdSwitchSelectedListener(this));
		addView(galleryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorGroup = new RadioGroup(context);
		indicatorGroup.setOrientation(RadioGroup.HORIZONTAL);
		indicatorGroup.setPadding(0, 0, 0, Dimens.dp(4));
		indicator = indicatorGroup;
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
	}

	/** Shows the items again; reset starts over at the first ad. */
	public final void refresh(boolean reset) {
		galleryAdapter.notifyDataSetChanged();
		int size = items.size();
		if (reset && size > 0) {
			int middle = Integer.MAX_VALUE / 2;
			galleryView.setSelection(middle - middle % size);
		}
	}

	/** Recycles and drops the cached ad bitmaps. */
	public static void releaseMemory(AdSwitchGallery gallery) {
		SparseArray cache = gallery.bitmapCache;
		for (int i = 0; i < cache.size(); i++) {
			BitmapUtil.recycle((Bitmap) cache.valueAt(i));
		}
		cache.clear();
	}
}
