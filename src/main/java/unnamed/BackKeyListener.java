/*
 * Routes the hardware back key to the contact editor, which registers it through setKeyCallback
 * for KEYCODE_BACK. onResult reads the key code from callbackData.data as an Integer and calls
 * handleBack, ignoring any other code.
 */
package unnamed;

import android.view.KeyEvent;

/**
 * 返回键事件处理
 */
final class BackKeyListener implements DataLoadListener {
    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建返回键事件处理对象
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */BackKeyListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onResult(CallbackResult callbackData) {
        int keyCode = (Integer) callbackData.data;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                owner.handleBack();
                break;
            default:
                break;
        }
    }
}
