package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lovecall.packet.R;

/**
 * The contact editor's save outcome on the main thread: 1 saved (the editor closes), 2 failed (the
 * save button works again and a tip tells why).
 */
final class UiHandler extends Handler {
    final ContactEditView owner;

    UiHandler(ContactEditView contactView) {
        super(Looper.getMainLooper());
        owner = contactView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.close();
        }
        switch (msg.what) {
            case 1:
                ActivityUtils.showMessage(owner.getActivity(), ResourceUtils.getString(R.string.contact_edit_save_ok));
                owner.getActivity().finish();
                break;
            case 2:
                owner.saveButton.setEnabled(true);
                ActivityUtils.showMessage(owner.getActivity(), ResourceUtils.getString(R.string.contact_edit_save_error));
                break;
            default:
                break;
        }
    }
}
