package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.widget.layout.RechargeListView;
import com.lovecall.packet.R;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.ServerState;

/** What the money tests share: the money tab in the main frame, the pay page, its pay type rows. */
final class PayFixture {
	static final String ACCOUNT = "13900000008";

	static ServerState.Account login(long balanceCents) throws Exception {
		return AppHost.loggedIn(ACCOUNT, "secret", balanceCents);
	}

	/** The main frame showing the money tab (tab 2). */
	static ActivityController<MainTabUI> frame() {
		return Robolectric.buildActivity(MainTabUI.class, new Intent().putExtra("index", 2)).setup();
	}

	/** The money tab of a frame, once its goods are loaded and placed. */
	static MainMomey tab(ActivityController<MainTabUI> frame) throws Exception {
		MainMomey tab = (MainMomey) frame.get().getLocalActivityManager().getActivity(MainMomey.class.getName());
		RechargeListView list = MainMomey.getRechargeList(tab);
		AppHost.waitFor(() -> !(Boolean) tab.refreshing && RechargeListView.getBottomLayout(list).getChildCount() > 0
				&& title(list, R.id.widgetview_rechare_listview_four) != null);
		return tab;
	}

	/** The title of the text item in a fixed row of the recharge panel (null before it is placed). */
	static String title(RechargeListView list, int row) {
		ViewGroup layout = (ViewGroup) list.findViewById(row);
		return layout.getChildCount() < 2 ? null
				: ((TextView) layout.getChildAt(1).findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle)).getText().toString();
	}

	/** The pay page of a server product, opened as the money tab opens it. */
	static EntityActivity payPage(long id) {
		CallbackResult goods = ResponseParser.fetchGoods(null, false);
		String info = null;
		for (Object list : (Object[]) goods.data) {
			for (Object product : (ArrayList<?>) list) {
				if (((ProductInfo) product).id == id) {
					info = PrefsUtil.serialize(product);
				}
			}
		}
		return openPage(info);
	}

	static EntityActivity openPage(String info) {
		Intent intent = Navigator.intentFor(PageType.VPayTypeSelect, RuntimeEnvironment.getApplication(), ContactIntents.payIntent(info));
		return Robolectric.buildActivity(EntityActivity.class, intent).setup().get();
	}

	/** The row of a pay type on the page. */
	static View row(EntityActivity page, int type) {
		PayTypeSelectView view = (PayTypeSelectView) page.entityView;
		for (int i = 0; view.payTypeList.getPayType(i) != null; i++) {
			if (view.payTypeList.getPayType(i).type == type) {
				return view.payTypeList.getChildAt(i);
			}
		}
		return null;
	}

	static void choose(EntityActivity page, int type) {
		row(page, type).findViewById(R.id.widgetview_paymodel_item_group_layout).performClick();
	}
}
