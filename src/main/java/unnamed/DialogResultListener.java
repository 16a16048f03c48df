/*
 * Receives the result of the discard confirmation shown by confirmDiscard: OK finishes the
 * activity and drops the edits, while any other result leaves the editor open.
 */
package unnamed;

/**
 * 放弃当前编辑的操作
 */
final class DialogResultListener implements DialogCallback {
    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建放弃当前编辑内容回调处理对象
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */DialogResultListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onDialogResult(DialogResult result, ActionDialog dialog) {
        if (DialogResult.ok.equals(result)) {
            // 放弃
        	owner.getActivity().finish();
        }
    }

}
