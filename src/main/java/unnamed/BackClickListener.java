package unnamed;

import android.view.View;

/**
 * 返回按钮点击处理
 */
final class BackClickListener implements View.OnClickListener {
    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /** The song-record page whose back button this is (null for the contact editor). */
    final MusicRecordView musicOwner;

    /**
     * 创建一个返回按钮点击处理对象
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */BackClickListener(ContactEditView contactView) {
        owner = contactView;
        musicOwner = null;
    }

    BackClickListener(MusicRecordView owner) {
        this.owner = null;
        this.musicOwner = owner;
    }

    @Override
    public void onClick(View v) {
        if (musicOwner != null) {
            // Closes the whole activity that hosts the song-record view.
            this.musicOwner.getActivity().finish();
            return;
        }
        // Same path as the hardware back key, so both prompt the same way.
        owner.handleBack();
    }
}
