/*
 * Robolectric tests for three widgets: the ProcessBarExt loading bar, the DialogMenuAdapter rows
 * used in list dialogs, and the ConfirmListener that answers a login confirm. The adapter() helper
 * builds two ListItems, the second with a subtitle and a marker. It records each selection
 * callback as "position:selected" in a list the caller passes in, so a test can check the exact
 * order of the calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.voip.widget.ProcessBarExt;
import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading bar, the dialog list rows and the login confirm (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class FrameWidgetTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void loadingBarRetriesThroughItsListener() {
		ProcessBarExt bar = new ProcessBarExt(activity);
		bar.setLoadingText(R.string.frame_public_numbers);
		assertEquals("Service numbers", ((TextView) bar.findViewById(R.id.widgetview_refreshbar_text)).getText().toString());
		// setLoading(false) hides the loading layout and shows the error layout with its retry
		// button.
		bar.setLoading(false);
		assertEquals(View.GONE, bar.findViewById(R.id.widgetview_refreshbar_load_layout).getVisibility());
		assertEquals(View.VISIBLE, bar.findViewById(R.id.widgetview_refreshbar_load_error_layout).getVisibility());

		ArrayList<Integer> codes = new ArrayList<Integer>();
		// The retry click reports code 1 to the listener.
		bar.setListener((code, data) -> codes.add(code));
		bar.findViewById(R.id.widgetview_refreshbar_load_error_try).performClick();
		assertEquals(Arrays.asList(1), codes);
		// With a null listener the retry click does nothing and throws nothing.
		bar.setListener(null);
		bar.findViewById(R.id.widgetview_refreshbar_load_error_try).performClick();
		assertEquals(1, codes.size());
		bar.setMainVisibility(View.GONE);
		assertEquals(View.GONE, bar.findViewById(R.id.widgetview_refreshbar_main).getVisibility());
	}

	/**
	 * selectMode 1 keeps at most one selected id and 2 keeps many. With 0 the selection image
	 * stays hidden.
	 */
	DialogMenuAdapter adapter(int selectMode, ArrayList<Object> told) {
		ListItem second = new ListItem(20, "Two");
		second.subtitle = "sub";
		second.subtitleVisible = true;
		second.marker = NoneMarker.TarMoney;
		DialogMenuAdapter adapter = new DialogMenuAdapter(activity, new ArrayList<Object>(Arrays.asList(new ListItem(10, "One"), second)));
		adapter.selectMode = selectMode;
		adapter.listener = (position, selected) -> told.add(position + ":" + selected);
		return adapter;
	}

	View row(DialogMenuAdapter adapter, int position) {
		// A null convertView makes a fresh row each time. The selection is held in the adapter,
		// not in the view.
		return adapter.getView(position, null, new FrameLayout(activity));
	}

	@Test
	public void dialogRowsSelectOneOrMany() {
		ArrayList<Object> told = new ArrayList<Object>();
		DialogMenuAdapter single = adapter(1, told);
		row(single, 0).performClick();
		// In single mode, tapping row 1 after row 0 replaces the selection with id 20. No
		// "0:false" callback is made, as the list at the end shows.
		row(single, 1).performClick();
		assertEquals(Arrays.asList(20), single.selectedIds);
		row(single, 1).performClick(); // a second tap clears it
		assertTrue(single.selectedIds.isEmpty());

		DialogMenuAdapter multi = adapter(2, told);
		row(multi, 0).performClick();
		row(multi, 1).performClick();
		assertEquals(Arrays.asList(10, 20), multi.selectedIds);
		// Single mode gives "0:true", "1:true", then "1:false" for the second tap. Multi mode adds
		// "0:true" and "1:true".
		assertEquals(Arrays.asList("0:true", "1:true", "1:false", "0:true", "1:true"), told);
	}

	@Test
	public void dialogRowsShowTheirParts() {
		// Setting TarMoney as marked makes the second row, which carries that marker, show its new
		// tip.
		MarkerUtil.setMarked(NoneMarker.TarMoney, true);
		DialogMenuAdapter adapter = adapter(0, new ArrayList<Object>());
		View plain = row(adapter, 0);
		assertEquals(View.GONE, plain.findViewById(R.id.widgetview_dialoglistmenu_item_two_text).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.widgetview_dialoglistmenu_item_newtip).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.widgetview_dialoglistmenu_item_select).getVisibility());
		View marked = row(adapter, 1);
		assertEquals("sub", ((TextView) marked.findViewById(R.id.widgetview_dialoglistmenu_item_two_text)).getText().toString());
		assertEquals(View.VISIBLE, marked.findViewById(R.id.widgetview_dialoglistmenu_item_newtip).getVisibility());

		// After a tap in mode 1, a freshly built row shows the selected radio drawable.
		adapter.selectMode = 1;
		row(adapter, 1).performClick();
		ImageView radio = (ImageView) row(adapter, 1).findViewById(R.id.widgetview_dialoglistmenu_item_select);
		assertEquals(View.VISIBLE, radio.getVisibility());
		assertEquals(R.drawable.ui_button_radio_sel, org.robolectric.Shadows.shadowOf(radio.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void loginConfirmMarksTheSessionLoggedIn() {
		ServiceController.saveLogin("13900000002", "t2");
		AppContext.session.setLoggedIn(false);
		// Cancel leaves the session still requiring a login.
		new ConfirmListener().onDialogResult(DialogResult.cancel, null);
		assertTrue(AppContext.session.requiresLogin);
		// OK clears requiresLogin and marks IndexCache dirty.
		new ConfirmListener().onDialogResult(DialogResult.ok, null);
		assertFalse(AppContext.session.requiresLogin);
		assertTrue(IndexCache.dirty);
	}
}
