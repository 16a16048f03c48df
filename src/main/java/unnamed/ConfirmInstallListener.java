/*
 * Installs the downloaded package when the user confirms, using the path UpdateHandler stored in
 * savePath before showing this dialog.
 */
package unnamed;

final class ConfirmInstallListener implements DialogCallback {
    final UpdateHandler owner;

    ConfirmInstallListener(UpdateHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onDialogResult(DialogResult choice, ActionDialog dialog) {
        if (choice.equals(DialogResult.ok)) ProcessNameUtil.installApk(this.owner.owner.activity, this.owner.owner.savePath);
    }
}
