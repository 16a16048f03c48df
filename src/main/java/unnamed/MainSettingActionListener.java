/*
 * Routes settings-screen actions by code. Codes 1, 2, 5 and 7 require a login and otherwise open
 * the login screen. Codes 3 and 4 open the tariff table and phone binding with no check. Code 6
 * opens the app's store page, and code 8 opens the account property page with no login check.
 * Unlisted codes do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evsafen.voip.appUi.activity.MainSetting;
import com.evsafen.voip.appUi.activity.UiProperty;

public final class MainSettingActionListener implements ActionCallback {
    final MainSetting mainSetting;

    public MainSettingActionListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public final void onAction(int actionCode, Object extra) {
        switch (actionCode) {
            case 1:
                if (AccountUtils.isLoggedIn()) {
                    // Ad wall, balance and invite are dispatched through UiNavigator as UI
                    // actions, not opened as pages directly.
                    UiNavigator.dispatchAction(this.mainSetting, UiAction.ui_adwall, null, null);
                    return;
                } else {
                    ActivityUtils.openLogin(this.mainSetting, null, 0);
                    return;
                }
            case 2:
                if (AccountUtils.isLoggedIn()) {
                    UiNavigator.dispatchAction(this.mainSetting, UiAction.ui_balance, null, null);
                    return;
                } else {
                    ActivityUtils.openLogin(this.mainSetting, null, 0);
                    return;
                }
            case 3:
                Navigator.go(PageType.VQueryTariffTable, this.mainSetting, null);
                return;
            case 4:
                // The binding page gets the intent built by bindIntent(true).
                Navigator.go(PageType.VBindPhone, this.mainSetting, ContactIntents.bindIntent(true));
                return;
            case 5:
                if (AccountUtils.isLoggedIn()) {
                    UiNavigator.dispatchAction(this.mainSetting, UiAction.ui_invite, null, null);
                    return;
                } else {
                    ActivityUtils.openLogin(this.mainSetting, null, 0);
                    return;
                }
            case 6: {
                Context context = this.mainSetting;
                AppConfig.init();
                // open the app's store page, preferring the Tencent store, then any market app
                String marketPackage = "com.tencent.android.qqdownloader";
                try {
                    // The first attempt is pinned to the one store package; if no app can open
                    // that intent, startActivity throws and the catch below takes over.
                    Uri uri = Uri.parse("market://details?id=" + PackageUtils.getPackageName(context));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    if (!StringUtils.isEmpty("com.tencent.android.qqdownloader")) {
                        try {
                            intent.setPackage("com.tencent.android.qqdownloader");
                        } catch (Exception e) {
                            // A failed setPackage marks the store as unusable, so the catch skips
                            // the unpinned retry and goes straight to the missing-market notice.
                            marketPackage = null;
                        }
                    }
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // The retry drops the package, so any installed app that handles market links
                    // can open the page.
                    if (!StringUtils.isEmpty(marketPackage)) {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + PackageUtils.getPackageName(context));
                            context.startActivity(new Intent("android.intent.action.VIEW", uri));
                            return;
                        } catch (Exception e1) {
                        }
                    }
                    // Reached when both attempts fail, or when the retry was skipped.
                    ActivityUtils.showMarketMissing(context);
                    return;
                }
            }
            case 7:
                if (AccountUtils.isLoggedIn()) {
                    Navigator.go(PageType.AProperty, this.mainSetting, ContactIntents.profileIntent());
                    return;
                } else {
                    ActivityUtils.openLogin(this.mainSetting, null, 0);
                    return;
                }
            case 8:
                // The property page is given only the account type extra, built by hand here.
                Intent intent = new Intent();
                intent.putExtra("type", UiProperty.TYPE_ACCOUNT);
                Navigator.go(PageType.AProperty, this.mainSetting, intent);
                return;
            default:
                return;
        }
    }
}
