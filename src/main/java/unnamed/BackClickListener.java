package unnamed;

import android.view.View;

/**
 * 返回按钮点击处理
 */
final class BackClickListener implements View.OnClickListener {
    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建一个返回按钮点击处理对象
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */BackClickListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onClick(View v) {
        // Same path as the hardware back key, so both prompt the same way.
        owner.handleBack();
    }
}
