/*
 * Action callback for the recharge list that uses the action code as a goods index. A found item
 * is serialized and passed to the pay-type selection page; a null lookup does nothing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainMomeyListListener implements ActionCallback {
    final MainMomey momey;

    public MainMomeyListListener(MainMomey mainMomey) {
        this.momey = mainMomey;
    }

    @Override
    public final void onAction(int actionCode, Object extra) {
        ProductInfo rechargeItem = MainMomey.getRechargeList(this.momey).getGoods(actionCode);
        if (rechargeItem != null) {
            Navigator.go(PageType.VPayTypeSelect, this.momey, ContactIntents.payIntent(PrefsUtil.serialize(rechargeItem)));
        }
    }
}
