package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evsafen.voip.widget.CTE_W;

/**
 * A field row of the contact editor that gets the focus puts the cursor after its text.
 */
public final class ContactInputFocusListener implements View.OnFocusChangeListener
{
	final CTE_W list;

	public ContactInputFocusListener(CTE_W list)
	{
		this.list = list;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(hasFocus && v instanceof EditText)
			((EditText) v).setSelection(((EditText) v).getText().length());
	}
}
