package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.SelectInputKeyListener;
import unnamed.SelectInputLayoutRunnable;
import unnamed.SelectInputScrollRunnable;
import unnamed.SelectInputTagClickListener;
import unnamed.SelectInputTextWatcher;

/**
 * Numbers entered as tags: one row per tag, the input field last. A number finished in the field
 * (space, new line, or a whole mobile number) is told to listener as onInput(1, InputEvent), other
 * edits as onInput(3, text); the listener adds what it accepts with addTag. A tap on a tag removes
 * it, and so does DEL in the empty field for the newest one. scrollView is the scroll view around it.
 */
public class SelectInputContainer extends LinearLayout {

	/** Told of the input: 1 a finished input (InputEvent), 3 the text typed so far. */
	public interface InputListener {
		void onInput(int code, Object data);
	}

	public final ArrayList<String> tags = new ArrayList<String>();
	public EditText inputEdit;
	public ScrollView scrollView = null;
	public InputListener listener = null;

	public SelectInputContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inputEdit = new EditText(context);
		inputEdit.setSingleLine(false);
		inputEdit.addTextChangedListener(new SelectInputTextWatcher(this));
		inputEdit.setOnKeyListener(new SelectInputKeyListener(this));
		addView(inputEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Adds a tag before the input field (a number already there is not added twice). */
	public void addTag(String text) {
		if (text == null || text.length() == 0 || tags.contains(text)) {
			return;
		}
		TextView tag = new TextView(getContext());
		tag.setText(text);
		tag.setTag(tag);
		tag.setOnClickListener(new SelectInputTagClickListener(this));
		addView(tag, getChildCount() - 1);
		tags.add(text);
		if (scrollView != null) {
			scrollView.post(new SelectInputScrollRunnable(this));
		}
	}

	public void removeTag(View tag) {
		if (tag instanceof TextView && tag != inputEdit) {
			tags.remove(((TextView) tag).getText().toString());
			removeView(tag);
			if (scrollView != null) {
				scrollView.post(new SelectInputLayoutRunnable(this));
			}
		}
	}

	/** Removes every tag and the typed text. */
	public void clear() {
		while (getChildCount() > 1) {
			removeViewAt(0);
		}
		tags.clear();
		inputEdit.setText("");
	}
}
