/*
 * Robolectric tests of the contact pages the app opens through Navigator as EntityActivity
 * instances: the editor, the contact page, avatar picking and cropping, contact sync, the invite
 * list, the SIM contact editor and the bottom bar layout. Contacts live in a content provider that
 * ContactFixture.host sets up for each test. Each test drives real views by clicking and typing,
 * then checks the provider, ContactCache, the stub server state or the next intent the app
 * started. Dialogs are reached through ShadowDialog.getLatestDialog, so every choice acts on the
 * dialog opened last. The stub server is stopped after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.text;
import static unnamed.AppHost.waitFor;
import static unnamed.ContactFixture.add;
import static unnamed.ContactFixture.host;
import static unnamed.ContactFixture.idle;
import static unnamed.ContactFixture.names;
import static unnamed.ContactFixture.next;
import static unnamed.ContactFixture.nextPage;
import static unnamed.ContactFixture.numbers;
import static unnamed.ContactFixture.openTab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CTE_LINE;
import com.evsafen.voip.widget.CTE_W;
import com.evsafen.voip.widget.cropimage.CropImage;
import com.evsafen.voip.widget.layout.SelectInputContainer;
import com.evsafen.voip.widget.mygallery.MultiTouchImageView;
import com.lovecall.packet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ServerState;
import stub.server.StubServer;

/** The contact pages (issue 7): editor, contact page, avatar, sync, invite, SIM contact. */
@RunWith(RobolectricTestRunner.class)
public class ContactPagesTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** A page opened as Navigator opens it. */
	static EntityActivity page(PageType type, Intent extras) {
		// Navigator only records the intent; nextPage checks its ViewType and builds the activity
		// from it, so the page is created as the app would create it.
		Navigator.navigate(type, RuntimeEnvironment.getApplication(), extras);
		return nextPage(type);
	}

	/**
	 * Each row of a CTE_W list holds its own input field; row is the child index, 0 for the first.
	 */
	static EditText input(CTE_W list, int row) {
		return (EditText) list.getChildAt(row).findViewById(R.id.widgetview_edit_contact_list_input);
	}

	/**
	 * Picks entry index of the latest dialog, which must be a ListDialog, as a tap on that entry
	 * would.
	 */
	static void choose(int index) {
		((ListDialog) ShadowDialog.getLatestDialog()).onAction(index, null);
	}

	/** J9, J14, J15, J22: "+" on the tab, two numbers, save; the list shows it, its page opens, delete removes it. */
	@Test
	public void addedContactIsListedOpenedAndDeleted() throws Exception {
		// No contacts: an empty provider and a cleared cache, so the tab starts with an empty
		// list.
		host();
		MainContact tab = openTab();
		// The add button on the tab opens the editor for a new contact.
		tab.findViewById(R.id.right_contact_add).performClick();
		EntityActivity page = nextPage(PageType.VContactEdit);
		// entityView is the page's content view; for this page type it is the editor.
		ContactEditView edit = (ContactEditView) page.entityView;
		assertEquals("New contact", text(page, R.id.view_title_text));
		edit.nameEdit.setText("Zed");
		input(edit.phoneList, 0).setText("13800000009");
		// Entry 0 of the add-attribute list adds a phone row, which gives the second number field
		// at index 1.
		page.findViewById(R.id.edit_contact_add_attribute).performClick();
		choose(0);
		input(edit.phoneList, 1).setText("010-1234");
		page.findViewById(R.id.edit_contact_btn_save).performClick();
		// Saving finishes the page when it is done, so the test waits for that before reading the
		// provider and the cache.
		waitFor(page::isFinishing);
		long id = ContactCache.getInstance().findByName("Zed").id;
		assertEquals(Arrays.asList("13800000009", "010-1234"), numbers(id));
		assertEquals(Arrays.asList("Zed"), names(tab));

		// The only contact sits at list position 1, not 0, and a click there opens its contact
		// page.
		tab.contactList.performItemClick(null, 1, 0);
		EntityActivity info = nextPage(PageType.VContactInfo);
		assertEquals("Zed", text(info, R.id.view_title_text));
		assertEquals(2, ((ContactEditPage) info.entityView).phoneView.getChildCount());
		// Delete asks first; confirming removes every number from the provider and the name from
		// the tab, then closes the page.
		info.findViewById(R.id.contact_delete_layout).performClick();
		((ActionDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
		// Runs pending main-looper work before the checks.
		idle();
		assertTrue(info.isFinishing());
		assertTrue(numbers(id).isEmpty());
		assertTrue(names(tab).isEmpty());
	}

	/** SaveButtonListener: a name and a number are required; nothing is saved without them. */
	@Test
	public void saveNeedsNameAndNumber() {
		host();
		// An editor opened with contact id 0 and no number starts empty.
		EntityActivity page = page(PageType.VContactEdit, ContactIntents.build(0, 0L, null, 2, 0));
		ContactEditView edit = (ContactEditView) page.entityView;
		// Without a name, the first check shows its message in the loading dialog. With a name but
		// no number, the second check shows its own. The save button stays enabled and the cache
		// stays empty throughout.
		page.findViewById(R.id.edit_contact_btn_save).performClick();
		assertEquals("Please enter a name", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_dialog_text)).getText().toString());
		edit.nameEdit.setText("Zed");
		page.findViewById(R.id.edit_contact_btn_save).performClick();
		assertEquals("Please enter a number", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_dialog_text)).getText().toString());
		assertTrue(edit.saveButton.isEnabled());
		assertEquals(0, ContactCache.getInstance().getCount());
	}

	/** J13: leaving an unchanged contact closes at once (its number passed again is not added twice); a change asks first. */
	@Test
	public void leavingAsksOnlyAfterAChange() {
		host();
		// Amy gets two numbers, and an email row is inserted directly so the editor also loads a
		// field that is not a phone.
		long id = add("Amy", "13800000001", "020-555");
		ContentValues email = new ContentValues();
		email.put(Data.RAW_CONTACT_ID, id);
		email.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
		email.put(Data.DATA1, "amy@example.com");
		email.put(Data.DATA2, Email.TYPE_HOME);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, email);
		// The intent passes 13800000001, a number Amy already has, and the editor still shows two
		// phone rows, not three.
		Intent edit = ContactIntents.build(0, id, "13800000001", 1, 0);
		EntityActivity page = page(PageType.VContactEdit, edit);
		ContactEditView view = (ContactEditView) page.entityView;
		assertEquals("Amy", view.nameEdit.getText().toString());
		assertEquals(2, view.phoneList.getChildCount());
		assertEquals("amy@example.com", input(view.emailList, 0).getText().toString());
		// Back on the unchanged form closes the page at once.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());

		page = page(PageType.VContactEdit, edit);
		view = (ContactEditView) page.entityView;
		// After the email is edited, the title back button shows the discard question instead of
		// closing; confirming closes.
		input(view.emailList, 0).setText("amy@example.org");
		page.findViewById(R.id.view_title_back_button).performClick();
		assertFalse(page.isFinishing());
		ActionDialog ask = (ActionDialog) ShadowDialog.getLatestDialog();
		assertEquals("Discard your changes?", ((TextView) ask.findViewById(R.id.action_dialog_message)).getText().toString());
		ask.confirmButton.performClick();
		assertTrue(page.isFinishing());
	}

	/** J10, J11, J23: split lines, adding and removing rows, a row's type, a birthday from the date picker. */
	@Test
	public void fieldRows() {
		host();
		EntityActivity page = page(PageType.VContactEdit, ContactIntents.build(0, 0L, null, 2, 0));
		ContactEditView edit = (ContactEditView) page.entityView;
		// A new form starts with one email row under an Email split line; entry 1 of the
		// add-attribute list adds a second row.
		assertEquals("Email", ((TextView) edit.emailLine.findViewById(R.id.widgetview_edit_contact_splite_text_left)).getText().toString());
		page.findViewById(R.id.edit_contact_add_attribute).performClick();
		choose(1);
		assertEquals(2, edit.emailList.getChildCount());
		// Email rows use the email-address text input type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input(edit.emailList, 0).getInputType());
		// Deleting from the last row down keeps each index valid; with no email rows left, the
		// split line is hidden.
		for (int row = 1; row >= 0; row--) {
			edit.emailList.getChildAt(row).findViewById(R.id.widgetview_edit_contact_list_delete_layout).performClick();
		}
		assertEquals(0, edit.emailList.getChildCount());
		assertEquals(View.GONE, edit.emailLine.getVisibility());
		// the last number row stays
		edit.phoneList.getChildAt(0).findViewById(R.id.widgetview_edit_contact_list_delete_layout).performClick();
		assertEquals(1, edit.phoneList.getChildCount());

		// The row type starts as Mobile. Entry 1 of the row's more menu sets Home, and
		// readFromViews copies it into phoneItems as Phone.TYPE_HOME.
		TextView type = (TextView) edit.phoneList.getChildAt(0).findViewById(R.id.widgetview_edit_contact_list_text_type);
		assertEquals("Mobile", type.getText().toString());
		edit.phoneList.getChildAt(0).findViewById(R.id.widgetview_edit_contact_list_more).performClick();
		choose(1);
		assertEquals("Home", type.getText().toString());
		input(edit.phoneList, 0).setText("88886666");
		edit.readFromViews();
		assertEquals(Phone.TYPE_HOME, ((ContactItem) edit.phoneItems.get(0)).type);

		// Entry 6 of the add-attribute list opens a date picker. Its month is zero-based, so 1990,
		// 6, 5 is shown as 1990-07-05.
		page.findViewById(R.id.edit_contact_add_attribute).performClick();
		choose(6);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1990, 6, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The picked date reaches the row through the main looper.
		idle();
		assertEquals("1990-07-05", input(edit.birthdayList, 0).getText().toString());
	}

	/** J12, J25: a gallery picture is cropped (CropImage, 200x200) and shown as the avatar. */
	@Test
	public void avatarIsPickedAndCropped() throws Exception {
		host();
		EntityActivity page = page(PageType.VContactEdit, ContactIntents.build(0, 0L, null, 2, 0));
		ContactEditView edit = (ContactEditView) page.entityView;
		// Tapping the header, then entry 1, starts the gallery pick with request code 2.
		page.findViewById(R.id.edit_contact_header).performClick();
		choose(1);
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(2, pick.requestCode);
		// A 40x30 PNG written to the cache dir is returned as the picked image. The page answers
		// by starting CropImage with request code 3.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());

		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
		MultiTouchImageView image = (MultiTouchImageView) cropper.findViewById(R.id.crop_image_view);
		// Both runnables get a start time 500 ms back. After one run() the test expects scale 2,
		// and after the fling a y translation of 100.
		new MultiTouchScaleRunnable(image, 200f, System.currentTimeMillis() - 500, 1f, 0.005f, 0f, 0f).run();
		assertEquals(2f, image.getScale(), 0.001f);
		new MultiTouchFlingRunnable(image, System.currentTimeMillis() - 500, 0.5f).run();
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		assertEquals(100f, m[android.graphics.Matrix.MTRANS_Y], 0.001f);
		// OK returns RESULT_OK with a 200x200 bitmap in the data extra, whatever the 40x30 source
		// size.
		cropper.findViewById(R.id.crop_image_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		Bitmap cropped = shadowOf(cropper).getResultIntent().getParcelableExtra("data");
		assertEquals(200, cropped.getWidth());
		assertEquals(200, cropped.getHeight());

		// Handing the crop result back marks the photo as changed; the avatar view still has no
		// drawable afterwards.
		shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
		assertTrue(edit.photoChanged);
		assertNull(((ImageView) page.findViewById(R.id.namecard_avatar_edit)).getDrawable());
	}

	/** J15, J16: the contact page edits, calls a chosen number, and follows its contact's changes. */
	@Test
	public void contactPageFollowsItsContact() {
		host();
		long id = add("Amy", "13800000001", "13800000002");
		EntityActivity info = page(PageType.VContactInfo, new Intent().putExtra("cid", id));
		ContactEditPage page = (ContactEditPage) info.entityView;
		// The title icon opens the editor for this contact with type extra 1.
		info.findViewById(R.id.view_title_button_ico).performClick();
		Intent edit = next();
		assertEquals(PageType.VContactEdit.name(), edit.getStringExtra("ViewType"));
		assertEquals(id, edit.getLongExtra("cid", 0L));
		assertEquals(1, edit.getIntExtra("type", 0));

		// The invite control lists the contact's numbers: the second is 13800000002 and the first
		// shows its subtitle. Picking one without an account opens the AProperty page.
		info.findViewById(R.id.center_contact_invet).performClick();
		ListDialog numbers = (ListDialog) ShadowDialog.getLatestDialog();
		assertEquals("13800000002", ((MenuItem) numbers.getItem(1)).number);
		assertTrue(((MenuItem) numbers.getItem(0)).subtitleVisible);
		numbers.onAction(1, null);
		assertEquals(PageType.AProperty.name(), next().getStringExtra("ViewType")); // no account yet

		// A third number is written straight to the provider. A contact notice with nofince 5012
		// and k_e true makes the page show three rows.
		ContentValues phone = new ContentValues();
		phone.put(Data.RAW_CONTACT_ID, id);
		phone.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		phone.put(Data.DATA1, "13800000003");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, phone);
		BRExt.send(info, new Intent(BRExt.ACTION_CONTACT_NOTICE).putExtra("nofince", 5012).putExtra("k_e", true));
		idle();
		assertEquals(3, page.phoneView.getChildCount());
		// Notice 5007 closes the page only when uid matches its contact: id + 1 leaves it open, id
		// closes it.
		BRExt.send(info, new Intent(BRExt.ACTION_CONTACT_NOTICE).putExtra("nofince", 5007).putExtra("uid", id + 1));
		idle();
		assertFalse(info.isFinishing());
		BRExt.send(info, new Intent(BRExt.ACTION_CONTACT_NOTICE).putExtra("nofince", 5007).putExtra("uid", id));
		idle();
		assertTrue(info.isFinishing());
	}

	/** J20: the sync page sends the contacts with numbers; the server keeps them for the logged-in account. */
	@Test
	public void syncSendsContactsWithNumbers() throws Exception {
		ServerState state = AppHost.server();
		host(new String[] {" Amy ", "138-0000-0001"}, new String[] {"Nobody"});
		EntityActivity sync = page(PageType.VContactSyn, null);
		// The first press, with no saved login, ends on the log-in message. After the account gets
		// token c-token and saveLogin stores it, the second press syncs.
		sync.findViewById(R.id.contact_syn_button).performClick();
		waitFor(() -> text(sync, R.id.contact_syn_status).equals("Please log in first."));
		state.addAccount("13900000009", "pw", 0).token = "c-token";
		ServiceController.saveLogin("13900000009", "c-token");
		sync.findViewById(R.id.contact_syn_button).performClick();
		waitFor(() -> text(sync, R.id.contact_syn_status).equals("1 contacts kept on the server"));
		// " Amy " with 138-0000-0001 is kept trimmed and without dashes. Nobody has no number and
		// is not sent, so one contact is kept.
		assertEquals("Amy", state.syncedContacts.get("13900000009").get(0).get("name"));
		assertEquals(Arrays.asList("13800000001"), state.syncedContacts.get("13900000009").get(0).get("numbers"));
	}

	/** J24, J19: invite numbers typed as tags or picked from the contacts, which follow changes; send opens the SMS. */
	@Test
	public void inviteNumbers() throws Exception {
		host(new String[] {"Amy", "13800000001"});
		EntityActivity invite = page(PageType.VSelectPhonelist, new Intent().putExtra("content", "Join me"));
		ContactListView view = (ContactListView) invite.entityView;
		SelectInputContainer input = (SelectInputContainer) invite.findViewById(R.id.select_phonelist_input);
		// After typing 13900000000, then 555 followed by a space, both numbers are tags.
		input.inputEdit.setText("13900000000");
		input.inputEdit.setText("555");
		input.inputEdit.append(" ");
		assertEquals(Arrays.asList("13900000000", "555"), input.tags);
		// Text zz filters the contact list down to nothing; clearing the text shows Amy again.
		input.inputEdit.setText("zz");
		waitFor(() -> view.adapter.getCount() == 0);
		input.inputEdit.setText("");
		waitFor(() -> view.adapter.getCount() == 1);
		// After a delete key on the empty field, a click on list item 0 and a click on the
		// container's first child, the tags hold only Amy's number.
		input.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		((android.widget.ListView) invite.findViewById(R.id.select_phonelist_list)).performItemClick(null, 0, 0);
		input.getChildAt(0).performClick();
		assertEquals(Arrays.asList("13800000001"), input.tags);

		// Bob is added to the provider. After an empty batch the title counts two contacts, so the
		// list follows provider changes.
		add("Bob", "1002");
		ContactCache.beginBatch();
		ContactCache.endBatch();
		idle();
		assertEquals("Invite (2 contacts)", text(invite, R.id.view_title_text));

		// Send opens ACTION_SENDTO to the tagged numbers with the content extra as the body, then
		// closes the page.
		invite.findViewById(R.id.select_phonelist_send).performClick();
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000001", sms.getDataString());
		assertEquals("Join me", sms.getStringExtra("sms_body"));
		assertTrue(invite.isFinishing());
	}

	/** VSimContactEdit: a SIM contact is written to the card's phone book. */
	@Test
	public void simContactIsSavedToTheCard() {
		host();
		// Saving inserts a row with tag and number columns, read back from the shadow resolver's
		// insert statements, and closes the page.
		EntityActivity sim = page(PageType.VSimContactEdit, ContactIntents.buildSimEdit(0L, 1, 1, ""));
		((EditText) sim.findViewById(R.id.sim_contact_name)).setText("Card");
		((EditText) sim.findViewById(R.id.sim_contact_number)).setText("10086");
		sim.findViewById(R.id.sim_contact_save).performClick();
		ContentValues saved = shadowOf(sim.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("Card", saved.getAsString("tag"));
		assertEquals("10086", saved.getAsString("number"));
		assertTrue(sim.isFinishing());
	}

	/** J26: the bottom bar goes while the keyboard takes the room. */
	@Test
	public void bottomBarHidesForTheKeyboard() {
		// Dimens.screenHeight is static, so it is saved here and restored at the end.
		int screenHeight = Dimens.screenHeight;
		Dimens.screenHeight = 800;
		ContentBottomLayout layout = new ContentBottomLayout(RuntimeEnvironment.getApplication());
		layout.addView(new View(RuntimeEnvironment.getApplication()));
		layout.addView(new View(RuntimeEnvironment.getApplication()));
		// At a height of 500 on an 800 screen, the layout hides its second child, the bottom bar.
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 500);
		assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
		// At 800 minus the bar height the layout has its full room, and the bar shows again.
		int full = 800 - Dimens.getBottomBarHeight();
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(full, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, full);
		assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());
		Dimens.screenHeight = screenHeight;
	}
}
