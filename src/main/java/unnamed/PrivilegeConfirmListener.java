/*
 * When the user accepts the number-display privilege prompt from SettingCheckListener, dispatches
 * the privilege UI action from the settings activity and refreshes it. Declining does nothing.
 */
package unnamed;

final class PrivilegeConfirmListener implements DialogCallback {
    final SettingCheckListener owner;

    PrivilegeConfirmListener(SettingCheckListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onDialogResult(DialogResult choice, ActionDialog dialog) {
        if (choice.equals(DialogResult.ok)) {
            UiNavigator.dispatchAction(this.owner.owner.owner, UiAction.ui_privilege, null, null);
            this.owner.owner.owner.refresh();
        }

    }
}
