/*
 * Keeps the editor's section divider lines in step with the number of rows in its field lists.
 * onAction receives a component code and the new row count. Code 1 drives mobileInfoLine and code
 * 2 drives emailLine through ContactEditView.setVisible, and every other code is ignored.
 */
package unnamed;

/**
 * 联系方式数目变更的回调操作
 */
final class AttributeChangeListener implements ActionCallback {

    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建一个联系方式数目变更的回调操作
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */AttributeChangeListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onAction(int component, Object newValue) {
        // newValue must be an Integer, because a null would fail on unboxing.
        int count = (Integer) newValue;
        switch (component) {
            case 1:
                ContactEditView.setVisible(count, owner.mobileInfoLine);
                break;
            case 2:
                ContactEditView.setVisible(count, owner.emailLine);
                break;
            default:
                break;
        }
    }
}
