/*
 * Answers the prompt shown when the call-audio box is turned on. OK enables the setting and
 * refreshes speaker routing. Any other choice disables it and unchecks the box, which runs
 * SettingCheckListener's off path again.
 */
package unnamed;

final class AudioConfirmListener implements DialogCallback {
    final SettingCheckListener owner;

    AudioConfirmListener(SettingCheckListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onDialogResult(DialogResult choice, ActionDialog dialog) {
        if (choice.equals(DialogResult.ok)) {
            CallHelper.setCallSuper(true);
            AudioRouter.refreshSpeakerRouting();
        } else {
            CallHelper.setCallSuper(false);
            this.owner.owner.audioCheck.setChecked(false);
        }

    }
}
