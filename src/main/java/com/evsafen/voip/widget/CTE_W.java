/*
 * Edits one group of contact fields as a vertical list of editable rows, with the group chosen by
 * mode: numbers, emails, IMs, addresses, organizations, nicknames or birthdays. populate sets the
 * mode and appends one row per ContactField, or a single row, without clearing old ones. It then
 * refreshes the dividers and, for numbers, the delete icons. collectContacts later reads every row
 * back into typed entry objects. Row listeners receive this view, and the static helpers give them
 * its context and open a date picker for birthday rows.
 */
package com.evsafen.voip.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.Date;

import unnamed.ActionCallback;
import unnamed.AddressEntry;
import unnamed.BirthdayClickListener;
import unnamed.BirthdayDateSetListener;
import unnamed.BirthdayEntry;
import unnamed.ContactField;
import unnamed.ContactInputFocusListener;
import unnamed.ContactItem;
import unnamed.ContactItemDeleteListener;
import unnamed.ContactMoreClickListener;
import unnamed.EmailEntry;
import unnamed.ImEntry;
import unnamed.ListDialog;
import unnamed.Logger;
import unnamed.NicknameEntry;
import unnamed.OrgEntry;
import unnamed.ResourceUtils;
import unnamed.StringUtils;

public class CTE_W extends LinearLayout {

	LayoutInflater inflater = null;
	TextView typeText;
	EditText inputText;
	LinearLayout deleteLayout;
	LinearLayout.LayoutParams itemLayoutParams;
	View itemView = null;
	public LinearLayout moreLayout;
	public ImageView itemImage;
	public ListDialog typeDialog;
	public ActionCallback listener = null;
	public Context context;

	/**
	 * Read as each row is built, so setFocusOnNew must be called before populate for new rows to
	 * take focus.
	 */
	Boolean focusOnNew = false;
	// 1 number, 2 email, 3 im, 4 address, 5 organization, 6 nickname, 7 birthday
	public int mode = 0;
	public int itemCount = 0;
	public boolean showLastLine = false;

	/**
	 * Uses inflater and itemLayoutParams, which populate sets up, so it only works once populate
	 * has started.
	 */
	private void addItemView(ContactField contactItem) {
		
		itemView = inflater.inflate(R.layout.widgetview_edit_contact_list, null);

		typeText = (TextView) itemView.findViewById(R.id.widgetview_edit_contact_list_text_type);
		inputText = (EditText) itemView.findViewById(R.id.widgetview_edit_contact_list_input);
		// Birthday rows get no focus listener because they are never typed into; taps open the
		// date picker instead.
		if(mode!=7) {
			inputText.setOnFocusChangeListener(new ContactInputFocusListener(this));
		}
		if(mode==1) {
			inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else if(mode==2) {
			inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if(mode==7) {
			// TYPE_NULL together with a hidden cursor keeps the soft keyboard away, which leaves
			// the date picker as the only way to fill the field.
			inputText.setInputType(InputType.TYPE_NULL);
			inputText.setCursorVisible(false);
		}

		typeText.setTag(contactItem.type);
		typeText.setText(contactItem.getTypeLabel());
		inputText.setText(contactItem.content);
		if(focusOnNew) {
			inputText.requestFocus();
			// The cursor moves to the end of the existing text, for example position 5 for
			// "12345"; null content skips this step.
			if(contactItem.content!=null) {
				inputText.setSelection(contactItem.content.length());
			}
		}
		
		deleteLayout = (LinearLayout) itemView.findViewById(R.id.widgetview_edit_contact_list_delete_layout);
		moreLayout = (LinearLayout) itemView.findViewById(R.id.widgetview_edit_contact_list_more);
		itemImage  = (ImageView) itemView.findViewById(R.id.widgetview_edit_contact_list_image);
		
		// INVISIBLE rather than GONE keeps the image's space, so nickname and birthday rows line
		// up with the others.
		if(mode==6 || mode==7) {
			itemImage.setVisibility(View.INVISIBLE);
			if(mode==7) {
				final EditText editText = inputText;
				// The birthday text is captured once, from the content just set, when the row is
				// built.
				String bd = inputText.getText().toString();
				inputText.setOnClickListener(new BirthdayClickListener(this,editText,bd));
			}
		}
		
		// The delete listener receives the row itself, so it can act on that one row.
		deleteLayout.setOnClickListener(new ContactItemDeleteListener(this, itemView));
		moreLayout.setOnClickListener(new ContactMoreClickListener(this));
		
		addView(itemView, itemLayoutParams);
	}
	
	public final ArrayList collectContacts() {
		ArrayList contacts = new ArrayList();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View itemView = getChildAt(i);
			TextView typeText = (TextView) itemView.findViewById(R.id.widgetview_edit_contact_list_text_type);
			// The default type is 2 for numbers and 1 for every other group, and it is used only
			// when the type view has no tag.
			int childeType = (mode==1)? 2 : 1;
			if(typeText.getTag()!=null) childeType = (Integer)typeText.getTag();
			String childeTypeString = typeText.getText().toString().trim();
			String childeContent = ((EditText) itemView.findViewById(R.id.widgetview_edit_contact_list_input)).getText().toString();
			// Rows with empty input are skipped, so the returned list can be shorter than the
			// child count.
			if (!StringUtils.isEmpty(childeContent)) {
				switch(mode) {
				case 1: {
					// A number is kept if it passes the check as typed or with its first character
					// dropped; otherwise its content is blanked, but the item is still added with
					// its type.
					if(!ResourceUtils.isPhoneNumber(childeContent, false)
							&&!ResourceUtils.isPhoneNumber(childeContent.substring(1), false)) {
						childeContent = "";
					}
					ContactItem numberItem = new ContactItem(childeContent, childeType, childeTypeString);
					numberItem.category = 1;
					contacts.add(numberItem);
					break;
				}
				case 2: {
					EmailEntry emailItem = new EmailEntry(childeType, childeTypeString, childeContent);
					emailItem.category = 2;
					contacts.add(emailItem);
					break;
				}
				case 3: {
					ImEntry imItem = new ImEntry(childeType, childeTypeString, childeContent);
					imItem.category = 3;
					contacts.add(imItem);
					break;
				}
				case 4: {
					AddressEntry addressItem = new AddressEntry(childeType, childeTypeString, childeContent);
					addressItem.category = 4;
					contacts.add(addressItem);
					break;
				}
				case 5: {
					OrgEntry orgItem = new OrgEntry(childeType, childeTypeString, childeContent);
					orgItem.category = 5;
					contacts.add(orgItem);
					break;
				}
				case 6: {
					NicknameEntry nicknameItem = new NicknameEntry(childeType, childeTypeString, childeContent);
					nicknameItem.category = 6;
					contacts.add(nicknameItem);
					break;
				}
				case 7: {
					BirthdayEntry birthdayItem = new BirthdayEntry(childeType, childeTypeString, childeContent);
					birthdayItem.category = 7;
					contacts.add(birthdayItem);
					break;
				}
				// A mode of 0, or any value outside 1 to 7, collects nothing.
				default:
					break;
				}
			}
		}
		return contacts;
	}

	public CTE_W(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
	}

	public static Context contextOf(CTE_W list) {
		return list.context;
	}

	/**
	 * bd is split on "-" into year, 1-based month and day; for example, a value whose month part
	 * is 3 opens on month index 2. Any parse failure or too-short string is logged, and no dialog
	 * appears.
	 */
	public static void showDatePicker(CTE_W list, EditText inputText, String bd) {
		try {
			Date aDate = new Date();
			String[] bdstr = null;
			if(bd==null||"".equals(bd)) {
				// default: 1985 with today's month and day, month written 1-based
				bdstr = new String[]{"1985",""+(aDate.getMonth()+1),""+aDate.getDate()};
			} else {
				bdstr = bd.split("-");
			}
			int month = Integer.parseInt(bdstr[1]);
			// Converts the month to the dialog's 0-based form, and a month of 0 or below clamps to
			// index 0.
			month = (month-1)>=0?(month-1):0;
			DatePickerDialog datePicker = new DatePickerDialog(list.context
					,new BirthdayDateSetListener(list,inputText)
					,Integer.parseInt(bdstr[0])
					,month
					,Integer.parseInt(bdstr[2]));
			datePicker.show();
		} catch(Exception e) {
			Logger.error(e);
		}
	}

	public final void populate(ArrayList arrayList, ContactField contactItem, int mode,boolean populateSingleItem) {

		this.mode = mode;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemLayoutParams.setMargins(0, 0, 0, 0);

		if(!populateSingleItem) {
			if (arrayList != null) {
				for (int i = 0; i < arrayList.size(); i++) {
					ContactField contactItem2 = (ContactField) arrayList.get(i);
					addItemView(contactItem2);
				}
			}
		} else {
			addItemView(contactItem);
		}
		
		// Counts every child, including rows added by earlier calls.
		itemCount = getChildCount();
		
		updateLineVisibility();
		
		// Only number lists hide or show delete images.
		if(this.mode==1) updateDeleteVisibility();
		
	}

	public final void setFocusOnNew(boolean focusOnNew) {
		this.focusOnNew = focusOnNew;
	}

	public final void updateLineVisibility() {
		for(int i=0;i<itemCount;i++) {
			ImageView bottomLine = (ImageView) getChildAt(i).findViewById(R.id.widgetview_edit_contact_list_line);
			// With showLastLine false, every row except the last shows its divider; with it true,
			// all rows show one.
			if(!showLastLine) {
				if((i+1)==itemCount) {
					bottomLine.setVisibility(View.GONE);
				} else {
					bottomLine.setVisibility(View.VISIBLE);
				}
			} else {
				bottomLine.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public final void updateDeleteVisibility() {
		for(int i=0;i<itemCount;i++) {
			View itemView = getChildAt(i);
			// A single remaining row hides its delete image, and with two or more rows every row
			// shows it.
			if(itemCount==1) {
				itemView.findViewById(R.id.widgetview_edit_contact_list_delete_image).setVisibility(GONE);
			} else {
				itemView.findViewById(R.id.widgetview_edit_contact_list_delete_image).setVisibility(VISIBLE);
			}
		}
	} 

	
}
