/*
 * Builds a vertical list of payment-method rows from a list of PayTypeItem records, labelling each
 * row with a string and icon picked by the item's type code. Rows for types 4–7 also get a child
 * section with a card-number field and a PIN field; setupCardInput wires each field to a
 * CardInputWatcher, a length filter and tip text from bindCardTip. Card rows send clicks to
 * GroupToggleListener, and other rows send them to GroupSelectListener. Each listener and watcher
 * is given this view so it can reach getPayType, collapseAll and shakeView. payTypes list
 * positions and row indexes stay aligned, so any index passed around can be resolved back to its
 * item.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

import unnamed.ChildClickListener;
import unnamed.CardInputWatcher;
import unnamed.Dimens;
import unnamed.ErrorLogger;
import unnamed.GroupSelectListener;
import unnamed.GroupToggleListener;
import unnamed.InputWatcher;
import unnamed.PayTypeItem;
import unnamed.PrefsHelper;
import unnamed.ResourceUtil;
import unnamed.ResultListener;
import unnamed.StringUtil;

public class PayTypeSelectList extends LinearLayout {
	public ResultListener selectListener = null;
	public boolean selectable = false;
	/**
	 * Read only while setPayTypes builds rows, so it must be set before that call. For types 4–6
	 * the money tip view is shown even when this is empty, keeping whatever text the layout gives
	 * it.
	 */
	public String moneyTip;
	public Context context;
	/**
	 * Holds PayTypeItem objects; row i and button tags hold the same index i, which getPayType
	 * resolves back to the item.
	 */
	ArrayList payTypes;
	LayoutInflater inflater;
	/**
	 * Reloaded from the "app_info" preference "paymark" on each setPayTypes call; a row shows its
	 * new flag only when its type equals this value, and the default -1 matches none of the type
	 * codes handled here.
	 */
	int payMark = -1;

	public PayTypeSelectList(Context context, AttributeSet attrs) {
		super(context, attrs);
		moneyTip = null;
		payTypes = null;
		inflater = null;
		this.context = context;
	}

	/**
	 * flag true configures the PIN field and false the card-number field. The hint and the tip
	 * show the length from getPinLength/getNumLength(false), while the input filter caps the field
	 * at the length with argument true.
	 */
	private void setupCardInput(int i, EditText editText, TextView textView, ImageButton imagebutton, boolean flag) {
		PayTypeItem paytypeitem = getPayType(i);
		bindCardTip(textView, paytypeitem, flag);
		String s = null;
		if (!flag)
			s = ResourceUtil.getString(R.string.pay_select_money_card_num_input, new Object[] {
				Integer.valueOf(paytypeitem.getNumLength(false))
			});
		else
			s = ResourceUtil.getString(R.string.pay_select_money_card_pwd_input, new Object[] {
				Integer.valueOf(paytypeitem.getPinLength(false))
			});
		editText.setHint(s);
		// The watcher is given the row index, the field kind, the password flag and the tip view,
		// so it can tell which item and which of the two fields it serves.
		InputWatcher inputwatcher = new CardInputWatcher(this, editText, imagebutton);
		inputwatcher.index = i;
		inputwatcher.password = flag;
		inputwatcher.kind = 4;
		inputwatcher.tipView = textView;
		editText.addTextChangedListener(inputwatcher);
		InputFilter ainputfilter[] = new InputFilter[1];
		int j;
		if (flag)
			j = paytypeitem.getPinLength(true);
		else
			j = paytypeitem.getNumLength(true);
		ainputfilter[0] = new InputFilter.LengthFilter(j);
		// setFilters replaces any filters the layout XML put on the field, so this length cap is
		// the only filter left.
		editText.setFilters(ainputfilter);
	}

	/**
	 * Produces "Label(count/max)", where the label depends on the type and on flag. For example, a
	 * number field with num "1234-5678" and a max of 16 gives "Label(8/16)". Types outside 4–7
	 * leave the label empty, so the text starts at "(".
	 */
	public static void bindCardTip(TextView textview, PayTypeItem paytypeitem, boolean flag) {
		String s = "";
		StringBuilder stringbuilder = new StringBuilder();
		String s1 = "";
		switch (paytypeitem.type) {
		default:
			break;

		case 4: // '\004'
			if (flag)
				s1 = ResourceUtil.getString(R.string.pay_type_shengzhouxing_pin);
			else
				s1 = ResourceUtil.getString(R.string.pay_type_shengzhouxing_num);
			break;

		case 5: // '\005'
			if (flag)
				s1 = ResourceUtil.getString(R.string.pay_type_liantong_pin);
			else
				s1 = ResourceUtil.getString(R.string.pay_type_liantong_num);
			break;

		case 6: // '\006'
			if (flag)
				s1 = ResourceUtil.getString(R.string.pay_type_tel_pin);
			else
				s1 = ResourceUtil.getString(R.string.pay_type_tel_num);
			break;

		case 7: // '\007'
			if (flag)
				s1 = ResourceUtil.getString(R.string.pay_type_uhuacall_pin);
			else
				s1 = ResourceUtil.getString(R.string.pay_type_uhuacall_num);
			break;
		}
		String prefix = stringbuilder.append(s1).append("(").toString();
		if (flag)
			s = paytypeitem.pin;
		else
			s = paytypeitem.num;
		// Dashes are stripped so only the entered characters are counted toward the length.
		s = s.replace("-", "");
		int i = s.length();
		String s2;
		if (flag)
			s2 = (new StringBuilder()).append(i).append("/").append(paytypeitem.getPinLength(false)).append(")").toString();
		else
			s2 = (new StringBuilder()).append(i).append("/").append(paytypeitem.getNumLength(false)).append(")").toString();
		SpannableString spannablestring = new SpannableString((new StringBuilder()).append(prefix).append(s2).toString());
		try {
			// Highlight the entered length in red
			ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(Color.RED);
			int j = prefix.length();
			int k = prefix.length();
			// The end offset drops the trailing 4 characters "/NN)", so with a two-digit max only
			// the count is coloured: "(9/16)" colours "9".
			spannablestring.setSpan(foregroundcolorspan, j, (k + s2.length()) - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception exception) {
			// If setSpan throws, the exception is logged and the text below is still set, only
			// without the red colour.
			ErrorLogger.logError(exception);
		}
		textview.setText(spannablestring);
	}

	/**
	 * A null list counts as zero items, so getPayType and setPayTypes work before any list is
	 * given.
	 */
	private int getItemCount() {
		int i;
		if (payTypes != null)
			i = payTypes.size();
		else
			i = 0;
		return i;
	}

	/**
	 * Returns null for an empty list or an index out of range, so callers passing indexes from
	 * tags must handle null.
	 */
	public final PayTypeItem getPayType(int i) {
		PayTypeItem paytypeitem = null;
		if (getItemCount() > 0 && i >= 0 && i < payTypes.size())
			paytypeitem = (PayTypeItem) payTypes.get(i);
		return paytypeitem;
	}

	/**
	 * Every row inflates the same group layout, so each has the child section and arrow looked up
	 * here.
	 */
	public final void collapseAll() {
		int i = getChildCount();
		for (int j = 0; j < i; j++) {
			// Each child is assumed to be a row inflated by setPayTypes; a child without these ids
			// would make findViewById return null here.
			getChildAt(j).findViewById(R.id.widgetview_paymodel_item_child_laout).setVisibility(View.GONE);
			((ImageView) getChildAt(j).findViewById(R.id.widgetview_paymodel_item_group_arrow_ico))
					.setImageResource(R.drawable.ui_button_arrow_bg);
		}

	}

	public final void shakeView(EditText edittext) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_viber);
		// CycleInterpolator(5) runs the animation's motion back and forth five times within its
		// duration, which gives the shake.
		animation.setInterpolator(new CycleInterpolator(5F));
		edittext.startAnimation(animation);
	}

	/**
	 * Clears every existing row and rebuilds from the new list. Because the loop bound is
	 * getItemCount, a null list leaves the view empty.
	 */
	public final void setPayTypes(ArrayList arraylist) {
		payMark = PrefsHelper.getInt("app_info", "paymark", -1);
		removeAllViews();
		setOrientation(VERTICAL);
		payTypes = arraylist;
		for (int i = 0; i < getItemCount(); i++) {
			PayTypeItem paytypeitem = (PayTypeItem) payTypes.get(i);
			// The inflater is fetched on first use and then reused for every row and child
			// section.
			if (inflater == null)
				inflater = (LayoutInflater) context.getSystemService("layout_inflater");
			// The row is inflated without a parent; addView below supplies its LayoutParams.
			View view = inflater.inflate(R.layout.widgetview_paymodel_item_group, null, false);
			LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.widgetview_paymodel_item_group_layout);
			TextView textview = (TextView) linearlayout.findViewById(R.id.widgetview_paymodel_item_group_text);
			// A type without a case here, such as 1, keeps an empty label; the icon switch then
			// leaves resource 0, which clears the image.
			String s = "";
			switch (paytypeitem.type) {
			default:
				break;

			case 8: // '\b'
				s = ResourceUtil.getString(R.string.money_paytype_weixin);
				break;

			case 3: // '\003'
				s = ResourceUtil.getString(R.string.money_paytype_blandcom);
				break;

			case 7: // '\007'
				s = ResourceUtil.getString(R.string.money_paytype_uhuacall);
				break;

			case 2: // '\002'
				s = ResourceUtil.getString(R.string.money_paytype_alipay);
				break;

			case 4: // '\004'
				s = ResourceUtil.getString(R.string.money_paytype_shenzhouxing);
				break;

			case 5: // '\005'
				s = ResourceUtil.getString(R.string.money_paytype_liantong);
				break;

			case 6: // '\006'
				s = ResourceUtil.getString(R.string.money_paytype_tel);
				break;
			}
			textview.setText(s);
			ImageView imageview = (ImageView) linearlayout.findViewById(R.id.widgetview_paymodel_item_group_icon);
			int j = 0;
			switch (paytypeitem.type) {
			default:
				break;

			case 8: // '\b'
				j = R.drawable.money_paytype_ico_weixin;
				break;

			case 3: // '\003'
				j = R.drawable.money_paytype_ico_blandcom;
				break;

			case 7: // '\007'
				j = R.drawable.money_paytype_ico_uhuacall;
				break;

			case 2: // '\002'
				j = R.drawable.money_paytype_ico_alipay;
				break;

			case 4: // '\004'
				j = R.drawable.money_paytype_ico_shenzhouxing;
				break;

			case 5: // '\005'
				j = R.drawable.money_paytype_ico_liantong;
				break;

			case 6: // '\006'
				j = R.drawable.money_paytype_ico_tel;
				break;
			}
			imageview.setImageResource(j);
			// Only the matching row shows the new flag; others keep the visibility set in the
			// layout.
			if (payMark == paytypeitem.type)
				linearlayout.findViewById(R.id.widgetview_paymodel_item_group_new_flag).setVisibility(View.VISIBLE);
			addView(view, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			// Card payment types get an expandable input section
			boolean flag = true;
			// flag stays true only for types 4, 5, 6 and 7.
			if (paytypeitem.type != 4 && paytypeitem.type != 5 && paytypeitem.type != 6 && paytypeitem.type != 7)
				flag = false;
			if (flag) {
				LinearLayout linearlayout1 = (LinearLayout) view.findViewById(R.id.widgetview_paymodel_item_child_laout);
				if (inflater == null)
					inflater = (LayoutInflater) context.getSystemService("layout_inflater");
				View view1 = inflater.inflate(R.layout.widgetview_paymodel_item_child, null, false);
				ImageButton imagebutton = (ImageButton) view1.findViewById(R.id.widgetview_paymodel_item_num_input_chooseimg);
				ImageButton imagebutton1 = (ImageButton) view1.findViewById(R.id.widgetview_paymodel_item_pwd_input_chooseimg);
				TextView textview1 = (TextView) view1.findViewById(R.id.widgetview_paymodel_item_num_tip);
				TextView textview2 = (TextView) view1.findViewById(R.id.widgetview_paymodel_item_pwd_tip);
				TextView textview3 = (TextView) view1.findViewById(R.id.widgetview_paymodel_item_money_tip);
				// The money tip is limited to types 4–6, so type 7 rows get input fields but no
				// money tip.
				boolean flag1 = paytypeitem.type == 4 || paytypeitem.type == 5 || paytypeitem.type == 6;
				if (flag1) {
					if (!StringUtil.isEmpty(moneyTip))
						textview3.setText(moneyTip);
					textview3.setVisibility(View.VISIBLE);
				}
				EditText edittext = (EditText) view1.findViewById(R.id.widgetview_paymodel_item_num_inpu);
				EditText edittext1 = (EditText) view1.findViewById(R.id.widgetview_paymodel_item_pwd_input);
				Button button = (Button) view1.findViewById(R.id.widgetview_paymodel_item_submit);
				// The number field is set up first and the PIN field second; both are bound to the
				// same row index i.
				setupCardInput(i, edittext, textview1, imagebutton, false);
				setupCardInput(i, edittext1, textview2, imagebutton1, true);
				// One listener serves both choose buttons and the submit button; only the submit
				// button carries the row index in its tag.
				View.OnClickListener onclicklistener = new ChildClickListener(this, edittext, edittext1);
				imagebutton.setOnClickListener(onclicklistener);
				imagebutton1.setOnClickListener(onclicklistener);
				button.setTag(Integer.valueOf(i));
				button.setOnClickListener(onclicklistener);
				if (view1 != null)
					linearlayout1.addView(view1, Dimens.layoutParams);
				// Card rows hold their child section as tag, while other rows hold an Integer
				// index. The two listener classes therefore read different tag types.
				linearlayout.setTag(linearlayout1);
				linearlayout.setOnClickListener(new GroupToggleListener(this));
			} else {
				linearlayout.setTag(Integer.valueOf(i));
				linearlayout.setOnClickListener(new GroupSelectListener(this));
			}
		}

	}

}
