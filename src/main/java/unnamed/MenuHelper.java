/*
 * Builds option-menu entries for the main, delete and quick-dial menus, and can bring up the home
 * screen. Main-menu entries share one MenuClickHandler, while the delete and quick-dial entries
 * use the handler passed in. Each builder replaces the menu's items and returns true.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.List;

public final class MenuHelper {

    static DataLoadListener menuListener = new MenuClickHandler();

    public static void launchHome() {
        try {
            // Resolves the default home activity, then launches that component in a new task; any
            // failure, such as no resolved activity, is ignored.
            ResolveInfo resolveInfo = AppContext.context.getPackageManager().resolveActivity(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            homeIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.context.startActivity(homeIntent);
        } catch (Exception e) {
        }
    }

    public static boolean addMainMenuItems(MenuView menu) {
        List menuItems = new ArrayList(2);
        menuItems.add(new MenuEntry(1000, ResourceUtil.getString(R.string.login_out), menuListener, R.drawable.widgetview_system_menu_quit_ico_bg));
        // The test entry 1001 is added only in debug mode, so release menus hold just entry 1000.
        if (AppContext.debugMode) {
            menuItems.add(new MenuEntry(1001, "test", menuListener, R.drawable.widgetview_system_menu_quit_ico_bg));
        }
        if (menuItems.size() > 0) {
            menu.setItems(menuItems);
        }
        return true;
    }

    public static boolean addDeleteMenuItem(MenuView menu, DataLoadListener handler) {
        List menuItems = new ArrayList(1);
        // Entry id 1 and quick-dial id 1003 are left to the given handler; MenuClickHandler does
        // not act on them.
        menuItems.add(new MenuEntry(1, ResourceUtil.getString(R.string.adwall_app_manager_menu_del), handler, R.drawable.widgetview_system_menu_del_ico));
        menu.setItems(menuItems);
        return true;
    }

    public static boolean addFashCallMenuItem(MenuView menu, DataLoadListener handler) {
        List menuItems = new ArrayList(1);
        menuItems.add(new MenuEntry(1003, ResourceUtil.getString(R.string.ui_view_fash_call_menu_name), handler, R.drawable.widgetview_system_menu_fashcall_ico_bg));
        menu.setItems(menuItems);
        return true;
    }
}
