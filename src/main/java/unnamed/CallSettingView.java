/*
 * Builds the call settings page and shows the saved state of each option; the listeners it
 * installs do all the saving. Three boxes act as one choice of call style, two act as the callback
 * mode, and two more cover number display and call audio. SettingClickListener takes taps on whole
 * rows and on the password and exit entries, turning row taps into check changes.
 * SettingCheckListener reacts to those changes and persists them.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TableLayout;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public final class CallSettingView extends CallSettingBase {
    /**
     * Stays -1 until SettingCheckListener first enables number display. It then becomes 0 when the
     * device id is empty and 1 otherwise.
     */
    int checkedOption = -1;
    UiProperty owner;
    private TableLayout displayTable;
    CheckBox selectCheck;
    CheckBox zheboCheck;
    CheckBox huaboCheck;
    CheckBox displayCheck;
    CheckBox callbackAutoCheck;
    CheckBox callbackMotelCheck;
    CheckBox audioCheck;

    public CallSettingView(UiProperty activity) {
        super(activity);
        this.owner = activity;
        this.setLayout(R.layout.ui_view_setting_config);
        this.displayTable = (TableLayout) this.getContentView().findViewById(R.id.ui_view_call_setting_open_display_main);
        this.selectCheck = (CheckBox) this.getContentView().findViewById(R.id.dialsetting_select_check);
        this.zheboCheck = (CheckBox) this.getContentView().findViewById(R.id.dialsetting_zhebo_check);
        this.huaboCheck = (CheckBox) this.getContentView().findViewById(R.id.dialsetting_huabo_check);
        this.displayCheck = (CheckBox) this.getContentView().findViewById(R.id.ui_view_call_setting_open_display_check);
        this.callbackAutoCheck = (CheckBox) this.getContentView().findViewById(R.id.dialsetting_callback_auto_check);
        this.callbackMotelCheck = (CheckBox) this.getContentView().findViewById(R.id.dialsetting_callback_motel_check);
        this.audioCheck = (CheckBox) this.getContentView().findViewById(R.id.ui_view_call_setting_open_call_audio_check);
        // Only the values 0, 1 and 2 check a box; any other callStyle leaves all three unchecked.
        switch (AppContext.callStyle) {
            case 0:
                this.selectCheck.setChecked(true);
                break;
            case 1:
                this.zheboCheck.setChecked(true);
                break;
            case 2:
                this.huaboCheck.setChecked(true);
                break;
        }

        // Exactly one of the two callback boxes starts checked.
        if (CallHelper.isCallbackPhoneAutoDefault()) {
            this.callbackAutoCheck.setChecked(true);
        } else {
            this.callbackMotelCheck.setChecked(true);
        }

        this.displayCheck.setChecked(CallHelper.isShowNumberStatus());
        this.audioCheck.setChecked(CallHelper.isCallSuperSaved());
        // Initial states are set before the check listener is attached, so filling the page saves
        // nothing and opens no dialog.
        SettingClickListener clickListener = new SettingClickListener(this);
        this.getContentView().findViewById(R.id.dialsetting_go_updatepwd).setOnClickListener(clickListener);
        this.getContentView().findViewById(R.id.ui_tab_more_exit_app).setOnClickListener(clickListener);
        this.getContentView().findViewById(R.id.ui_view_call_setting_open_display_layout).setOnClickListener(clickListener);
        this.getContentView().findViewById(R.id.dialsetting_select).setOnClickListener(clickListener);
        this.getContentView().findViewById(R.id.dialsetting_zhebo).setOnClickListener(clickListener);
        this.getContentView().findViewById(R.id.dialsetting_huabo).setOnClickListener(clickListener);
        this.getContentView().findViewById(R.id.dialsetting_callback_auto).setOnClickListener(clickListener);
        this.getContentView().findViewById(R.id.dialsetting_callback_motel).setOnClickListener(clickListener);
        this.getContentView().findViewById(R.id.ui_view_call_setting_open_call_audio_layout).setOnClickListener(clickListener);
        // One shared listener tells the boxes apart by view id.
        SettingCheckListener checkListener = new SettingCheckListener(this);
        this.selectCheck.setOnCheckedChangeListener(checkListener);
        this.zheboCheck.setOnCheckedChangeListener(checkListener);
        this.huaboCheck.setOnCheckedChangeListener(checkListener);
        this.displayCheck.setOnCheckedChangeListener(checkListener);
        this.callbackAutoCheck.setOnCheckedChangeListener(checkListener);
        this.callbackMotelCheck.setOnCheckedChangeListener(checkListener);
        this.audioCheck.setOnCheckedChangeListener(checkListener);
    }
}
