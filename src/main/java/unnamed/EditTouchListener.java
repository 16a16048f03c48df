/*
 * Lets the field handle the touch so that the cursor moves, but switches off text input around
 * that call and then hides any keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Touching the number field places the cursor without opening the soft keyboard. */
public final class EditTouchListener implements View.OnTouchListener
{
    final EditText edit;

    public EditTouchListener(EditText edit)
    {
        this.edit = edit;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        int type = edit.getInputType();
        // With TYPE_NULL set, the field's touch handling does not ask for the soft keyboard.
        edit.setInputType(android.text.InputType.TYPE_NULL);
        edit.onTouchEvent(event);
        // Restores the field's own input type once the touch has been handled.
        edit.setInputType(type);
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        // Consumes the event, so the field's default touch handling does not run a second time.
        return true;
    }
}
