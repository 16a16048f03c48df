/*
 * Lists the nine speed-dial keys with their stored numbers. Picking a row opens an OK/Cancel
 * dialog whose phone-type input starts with that key's number. OK normalizes the input and stores
 * it for the key, or clears the key when nothing remains. Each list dialog gets a fresh instance,
 * which holds the chosen key and its input field between the two callbacks.
 */
package unnamed;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * The speed-dial settings: keys 1-9 with their numbers in a list; choosing a key asks for its
 * number, which CallHelper stores (an empty number clears the key).
 */
final class SpeedDialSettings implements ItemChoiceListener, DialogCallback
{
    final Activity activity;
    int key;
    EditText input;

    SpeedDialSettings(Activity activity)
    {
        this.activity = activity;
    }

    static void show(Activity activity)
    {
        ArrayList items = new ArrayList(9);
        FashCallInfo[] slots = CallHelper.getFashCallInfos();
        for (int i = 1; i <= 9; i++)
        {
            // Key i sits in slot i - 1 of the array; a null slot or an empty number lists the key
            // as unset.
            FashCallInfo info = slots[i - 1];
            boolean set = info != null && !StringUtils.isEmpty(info.m_phoneNumber);
            items.add(new ListItem(i, i + "   " + (set ? info.m_phoneNumber : ResourceUtils.getString(R.string.dial_speed_unset))));
        }
        ListDialog dialog = new ListDialog(activity);
        dialog.setTitle(ResourceUtils.getString(R.string.ui_view_fash_call_menu_name));
        dialog.setItems(items);
        dialog.setItemChoiceListener(new SpeedDialSettings(activity));
        dialog.show();
    }

    @Override
    public final void onItemChosen(int index, ListDialog list)
    {
        // Rows are listed from key 1, so row index 0 maps to key 1.
        key = index + 1;
        FashCallInfo info = CallHelper.getFashCallInfo(key);
        input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setText(info == null ? "" : info.m_phoneNumber);
        ActionDialog dialog = new ActionDialog(activity);
        dialog.setTitle(ResourceUtils.formatString(R.string.dial_speed_key, new Object[] { Integer.valueOf(key) }));
        dialog.setContentView(input);
        dialog.setButtons(DialogButton.OK_CANCEL, this);
        dialog.show();
    }

    @Override
    public final void onDialogResult(DialogResult result, ActionDialog dialog)
    {
        if (!DialogResult.ok.equals(result))
            return;
        String number = NumberChecker.normalize(input.getText().toString(), true);
        if (StringUtils.isEmpty(number))
        {
            // Input that normalizes to empty saves null, which clears the key.
            CallHelper.saveFashCallInfo(null, key);
            return;
        }
        FashCallInfo info = new FashCallInfo();
        info.m_number = key;
        info.m_phoneNumber = number;
        CallHelper.saveFashCallInfo(info, key);
    }
}
