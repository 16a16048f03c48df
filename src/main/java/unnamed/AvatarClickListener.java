/*
 * Opens the avatar source chooser when the header image is tapped. onClick resets the editor's
 * photoPath to a temporary image path, then shows a ListDialog with two items. Their ids 0 and 1
 * match the positions PhotoSourceListener handles: 0 starts the camera and 1 opens an image
 * picker.
 */
package unnamed;

import android.view.View;

import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * 头像被点击后，弹出头像来源选择对话框
 */
final class AvatarClickListener implements View.OnClickListener {
    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建一个头像被点击了的回调操作
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */AvatarClickListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onClick(View v) {
        // PhotoSourceListener overwrites this path for both choices, so this value only stands if
        // the dialog is left without a choice.
        owner.photoPath = FileUtils.getTempImagePath();
        ListDialog dialog = new ListDialog(owner.getActivity());
        dialog.setTitle(ResourceUtils.getString(R.string.public_user_head_set_select));
        ArrayList items = new ArrayList(3);
        items.add(new ListItem(0, ResourceUtils.getString(R.string.public_user_head_set_paizhao)));
        items.add(new ListItem(1, ResourceUtils.getString(R.string.public_user_head_set_local)));
        dialog.setItems(items, true);
        dialog.setOnItemChoiceListener(new PhotoSourceListener(owner));
        dialog.show();
    }
}
