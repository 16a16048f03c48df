package unnamed;

final class AudioConfirmListener implements DialogCallback {
    final SettingCheckListener owner;

    AudioConfirmListener(SettingCheckListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onDialogResult(DialogResult choice, ActionDialog dialog) {
        if (choice.equals(DialogResult.ok)) {
            CallHelper.isCallSuper(true);
            AudioRouter.refreshSpeakerRouting();
        } else {
            CallHelper.isCallSuper(false);
            this.owner.owner.audioCheck.setChecked(false);
        }

    }
}
