/*
 * Answers the install-service dialog from PayHandler: only an OK result asks UnionPayUtil to
 * install the service, and any other answer does nothing.
 */
package unnamed;

final class UnionPayInstallListener implements DialogCallback {
    final PayHandler handler;

    UnionPayInstallListener(PayHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDialogResult(DialogResult result, ActionDialog dialog) {
        if(result.equals(DialogResult.ok)) {
            UnionPayUtil.installService(this.handler.page.getActivity());
        }

    }
}
