/*
 * Turns taps on main-menu entries built by MenuHelper into ACTION_NOTICE broadcasts with code
 * 5007.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

final class MenuClickHandler implements DataLoadListener {

    @Override
    public final void onResult(CallbackResult result) {
        if (result != null) {
            MenuEntry menuItem = (MenuEntry) result.data;
            Intent intent = new Intent(BRExt.ACTION_NOTICE);
            intent.putExtra("nofince", 5007);
            // Entry 1000 sends ui_tag 1 and debug entry 1001 sends ui_tag 2; other ids, such as 1
            // and 1003, send nothing.
            switch (menuItem.id) {
                case 1000:
                    intent.putExtra("ui_tag", 1);
                    AppContext.context.sendBroadcast(intent);
                    break;
                case 1001:
                    intent.putExtra("ui_tag", 2);
                    AppContext.context.sendBroadcast(intent);
                    break;
            }
        }
    }
}
