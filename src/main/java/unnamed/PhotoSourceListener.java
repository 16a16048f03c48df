/*
 * Starts the activity for the avatar source picked in AvatarClickListener's dialog. Position 0
 * launches the camera with request code 1, and position 1 opens an image chooser with request code
 * 2. AvatarResultListener receives both results and passes each on to cropPhoto; other positions
 * are ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lovecall.packet.R;

import java.io.File;

/**
 * 选择头像来源后的操作
 */
final class PhotoSourceListener implements ItemChoiceListener {

    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建一个照片选择内容相应的回调操作
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */PhotoSourceListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onItemChosen(int position, ListDialog sheetDlg) {
        switch (position) {
            case 0:
                // The camera writes its full image to this file through EXTRA_OUTPUT, and
                // AvatarResultListener later crops the same path, so photoPath must not change
                // between launch and result.
                owner.photoPath = FileUtils.getPath(PathType.USER, PathOption.Image);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(owner.photoPath)));
                // 请求码1：拍照
                owner.getActivity().startActivityForResult(cameraIntent, 1);
                break;
            case 1:
                // The picker result is read from the returned URI rather than from photoPath, so
                // this path is only stored.
                owner.photoPath = FileUtils.getTempImagePath();// 当前保存更新图片的路径
                // 调用相册，请求码2
                Intent intentChoose = new Intent(Intent.ACTION_PICK);
                intentChoose.setType("image/*");
                owner.getActivity().startActivityForResult(Intent.createChooser(intentChoose,
                        ResourceUtils.getString(R.string.public_user_head_set_photo)),
                        2);
                break;
            default:
                break;
        }
    }
}
