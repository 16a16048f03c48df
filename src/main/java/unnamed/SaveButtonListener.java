/*
 * Validates the edited contact and starts saving it. onClick snapshots the widgets with
 * readFromViews and stores the typed name. An empty name or no phone rows shows a message for 2000
 * ms; otherwise the save button is disabled, a loading dialog appears and a BackgroundTask is
 * started that reports to the editor's taskListener.
 */
package unnamed;

import android.view.View;

import com.lovecall.packet.R;

/**
 * 点击保存按钮后的操作
 */
final class SaveButtonListener implements View.OnClickListener {
    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建一个保存按钮被点击了回调处理
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */SaveButtonListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onClick(View v) {
        // Must come before the checks below, which read the phoneCopies list it fills.
        owner.readFromViews();
        owner.contactName = owner.nameEdit.getText().toString();
        if (StringUtils.isEmpty(owner.contactName)) {
            owner.getActivity().getDialog(false).setMessage(ResourceUtils.getString(R.string.contact_edit_input_name))
                .showFor(2000L);
        } else if (owner.phoneCopies == null || owner.phoneCopies.size() <= 0) {
            owner.getActivity().getDialog(false).setMessage(ResourceUtils.getString(R.string.contact_edit_input_number))
                .showFor(2000L);
        } else {
            // Disabling the button stops a second tap from starting another save task while this
            // one runs.
            owner.saveButton.setEnabled(false);
            owner.loadingDialog = new LoadingDialog(owner.getActivity(), false);
            owner.loadingDialog.setMessage(ResourceUtils.getString(R.string.contact_edit_input_save));
            owner.loadingDialog.setStyle(DialogStyle.LOADING);
            owner.loadingDialog.display(0);
            BackgroundTask task = new BackgroundTask();
            task.setListeners(owner.taskListener, owner.taskListener);
            task.start();
        }
    }
}
