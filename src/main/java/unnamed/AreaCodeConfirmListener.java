/*
 * Handles the result of the area-code dialog from AreaCodeView.show. A valid entry goes to
 * AppContext.areaCode and to storage, and the callback gets action 1. Any non-OK choice sends
 * action 0.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.lovecall.packet.R;

final class AreaCodeConfirmListener implements DialogCallback {
    final Context context;
    final EditText input;
    final ActionCallback listener;

    AreaCodeConfirmListener(Context context, EditText input, ActionCallback listener) {
        this.context = context;
        this.input = input;
        this.listener = listener;
    }

    @Override
    public final void onDialogResult(DialogResult choice, ActionDialog dialog) {
        if (choice.equals(DialogResult.ok)) {
            LoadingDialog tip = new LoadingDialog(this.context, false);
            String cityCode = this.input.getText().toString().trim();
            // An empty entry passes. Otherwise a code shorter than three digits, one not starting
            // with 0, or one starting with 00 is rejected. For example, "21" and "0010" fail while
            // "0755" is saved.
            if (!cityCode.equals("") && (cityCode.length() < 3 || !cityCode.startsWith("0")) || cityCode.startsWith("00")) {
                tip.setText(R.string.setting_area_code_error_tip).showWithType(2);
                // A rejected entry reopens a fresh dialog with the same callback, so the caller
                // hears back only from that dialog.
                AreaCodeView.show(this.context, this.listener);
                return;
            }

            AppContext.areaCode = this.input.getText().toString().trim();
            SettingStore.saveAreaCode(AppContext.areaCode);
            if (this.listener != null) this.listener.onAction(1, null);
        } else if (this.listener != null) {
            this.listener.onAction(0, null);
        }
    }
}
