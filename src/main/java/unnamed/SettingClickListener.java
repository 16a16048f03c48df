/*
 * Turns taps on the call settings rows into actions. The display and audio rows flip their check
 * boxes and the option rows set theirs; each change then reaches SettingCheckListener. The
 * password row opens the password page for a logged-in user, or a login dialog otherwise. The exit
 * row asks for confirmation through ExitConfirmListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiProperty;

final class SettingClickListener implements View.OnClickListener {
    final CallSettingView owner;

    SettingClickListener(CallSettingView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        // Only the audio case reassigns this, and it returns first, so every option row below sets
        // true.
        boolean checked = true;
        CheckBox checkBox;
        switch (view.getId()) {
            case R.id.ui_view_call_setting_open_display_layout:
                checkBox = this.owner.displayCheck;
                boolean displayChecked;
                // Flips the box; the display save or the privilege prompt then comes from
                // SettingCheckListener.
                if (this.owner.displayCheck.isChecked()) displayChecked = false;
                else displayChecked = true;

                checkBox.setChecked(displayChecked);
                return;
            // Flipping audio off applies at once, while flipping it on goes through the
            // AudioConfirmListener prompt.
            case R.id.ui_view_call_setting_open_call_audio_layout:
                checkBox = this.owner.audioCheck;
                if (this.owner.audioCheck.isChecked()) checked = false;
                else checked = true;

                checkBox.setChecked(checked);
                return;
            // the option rows only ever select their check box
            case R.id.dialsetting_select:
                this.owner.selectCheck.setChecked(checked);
                return;
            case R.id.dialsetting_zhebo:
                this.owner.zheboCheck.setChecked(checked);
                return;
            case R.id.dialsetting_huabo:
                this.owner.huaboCheck.setChecked(checked);
                return;
            case R.id.dialsetting_callback_auto:
                this.owner.callbackAutoCheck.setChecked(checked);
                return;
            case R.id.dialsetting_callback_motel:
                this.owner.callbackMotelCheck.setChecked(checked);
                return;
            case R.id.dialsetting_go_updatepwd:
                if (!LoginManager.isLoggedIn()) {
                    ActivityUtils.showLoginDialog(this.owner.owner, null, 0);
                    return;
                }

                Intent intent;
                (intent = new Intent()).putExtra("type", UiProperty.TYPE_PASSWORD);
                Navigator.navigate(PageType.AProperty, this.owner.owner, intent);
                return;
            case R.id.ui_tab_more_exit_app:
                ActionDialog dialog;
                (dialog = new ActionDialog(this.owner.owner)).setTitle(R.string.diao_title_string);
                dialog.setMessageRes(R.string.app_switchuser_string);
                dialog.setCancelable(true);
                dialog.addButton(ButtonType.POSITIVE, new ExitConfirmListener(this));
                dialog.show();
                return;
            default:
        }
    }
}
