/*
 * Handles the results of the camera, picker and crop activities started by the avatar flow;
 * ContactEditView registers it as the activity's resultCallback. Camera results (request 1) and
 * picker results (request 2) both go to cropPhoto, which starts a crop that comes back under
 * request 3. That crop result carries the cropped Bitmap, which becomes the editor's avatar and
 * marks the photo as changed. Exceptions are printed and otherwise swallowed.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.lovecall.packet.R;

import java.io.File;

/**
 * 头像拍照或者选择后的结果处理
 */
final class AvatarResultListener implements DataLoadListener {
    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建头像拍照或者选择后的结果处理对象
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */AvatarResultListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onResult(CallbackResult callbackData) {
        final Intent data = (Intent) callbackData.data;
        String requestCode = String.valueOf(callbackData.requestCode);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled camera, picker or crop leaves
        // the avatar untouched.
        if (!"0".equals(String.valueOf(callbackData.resultCode))) {
            if ("1".equals(requestCode)) {
                try {
                    // 拍照后对保存的图片进行裁剪
                    owner.cropPhoto(Uri.fromFile(new File(owner.photoPath)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("3".equals(requestCode)) {
                try {
                    if (data != null) {
                        // The "data" extra holds a bitmap because cropPhoto asks the crop activity
                        // for return-data.
                        owner.avatarBitmap = (Bitmap) data.getParcelableExtra("data");
                        if (owner.avatarBitmap != null) {
                            owner.photoChanged = true;
                            owner.updateAvatar();
                        } else {
                            Toast.makeText(owner.getActivity(),
                                    ResourceUtils.getString(R.string.public_user_head_save_faile),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("2".equals(requestCode)) {
                try {
                    if (data != null) {
                        owner.cropPhoto(data.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
