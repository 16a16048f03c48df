/*
 * Reacts to every check change on the call settings page and persists it. Number display and call
 * audio may first ask for confirmation. The style and callback boxes act as exclusive groups by
 * unchecking their siblings when one is checked, and unchecked events in those groups are ignored.
 * Failed saves show a short error tip.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lovecall.packet.R;

final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CallSettingView owner;

    SettingCheckListener(CallSettingView view) {
        this.owner = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        boolean autoCallback = true;
        if (button.getId() == R.id.ui_view_call_setting_open_display_check) {
            // When the stored show-number state is -1, the box is reverted, which re-enters this
            // method with false and stores the off state. The privilege prompt is offered instead.
            if (isChecked && SettingStore.getShowNumberState() == -1) {
                button.setChecked(false);
                ActionDialog dialog;
                (dialog = new ActionDialog(this.owner.owner)).setTitle(R.string.diao_title_string);
                dialog.setMessageRes(R.string.view_user_call_shownumber_open);
                dialog.setCancelable(true);
                dialog.addButton(ButtonType.POSITIVE, new PrivilegeConfirmListener(this));
                dialog.show();
            } else {
                Boolean saved = CallHelper.setShowNumberStatus(isChecked);
                LoadingDialog tip = new LoadingDialog(this.owner.owner, false);
                if (!saved) {
                    tip.setText(R.string.setting_dial_style_error).showFor(2000L);
                } else if (isChecked) {
                    // Worked out once per page: 0 when the device id is empty, 1 otherwise.
                    if (this.owner.checkedOption == -1) {
                        if (StringUtils.isEmpty(DeviceInfo.getDeviceId())) this.owner.checkedOption = 0;
                        else this.owner.checkedOption = 1;
                    }

                    if (this.owner.checkedOption != 1) {
                    }
                }
            }
        } else if (button.getId() == R.id.ui_view_call_setting_open_call_audio_check) {
            // Turning audio on waits for AudioConfirmListener. The box stays checked meanwhile and
            // is unchecked if the user declines.
            if (isChecked) {
                ActionDialog dialog;
                (dialog = new ActionDialog(this.owner.owner)).setMessageRes(R.string.view_user_call_audio_switchtip);
                dialog.setSimpleStyle();
                dialog.addButton(ButtonType.POSITIVE, new AudioConfirmListener(this));
                dialog.show();
            } else {
                CallHelper.setCallSuper(isChecked);
                AudioRouter.refreshSpeakerRouting();
            }
        } else if (isChecked) {
            switch (button.getId()) {
                case R.id.dialsetting_select_check:
                    AppContext.callStyle = 0;
                    // Unchecking the siblings re-enters this method with false, which falls past
                    // every branch and saves nothing.
                    this.owner.zheboCheck.setChecked(false);
                    this.owner.huaboCheck.setChecked(false);
                    break;
                case R.id.dialsetting_zhebo_check:
                    AppContext.callStyle = 1;
                    this.owner.selectCheck.setChecked(false);
                    this.owner.huaboCheck.setChecked(false);
                    break;
                case R.id.dialsetting_huabo_check:
                    AppContext.callStyle = 2;
                    this.owner.zheboCheck.setChecked(false);
                    this.owner.selectCheck.setChecked(false);
                    break;
                case R.id.dialsetting_callback_auto_check:
                case R.id.dialsetting_callback_motel_check: {
                    if (button.getId() == R.id.dialsetting_callback_auto_check) {
                        this.owner.callbackMotelCheck.setChecked(false);
                    } else {
                        this.owner.callbackAutoCheck.setChecked(false);
                        // autoCallback stays true for the auto box and turns false only for this
                        // one.
                        autoCallback = false;
                    }

                    Boolean saved = CallHelper.setCallbackPhoneAuto(autoCallback);
                    LoadingDialog tip = new LoadingDialog(this.owner.owner, false);
                    if (!saved) {
                        tip.setText(R.string.setting_dial_style_error).showFor(2000L);
                    }

                    // The callback pair saves its own setting and returns here, so the call-style
                    // save below is not reached.
                    return;
                }
                default:
                    return;
            }

            // Reached only from the three style cases. callStyle is already set in AppContext
            // before the save, so a failed save leaves the new value in memory.
            Boolean saved = SettingStore.saveCallStyle(AppContext.callStyle);
            LoadingDialog tip = new LoadingDialog(this.owner.owner, false);
            if (!saved) {
                tip.setText(R.string.setting_dial_style_error).showFor(2000L);
            }
        }
    }
}
