package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evsafen.voip.widget.CTE_W;

/**
 * A tap on a birthday row opens the date picker on the row's date.
 */
public final class BirthdayClickListener implements View.OnClickListener
{
	final CTE_W list;

	final EditText input;

	final String birthday;

	public BirthdayClickListener(CTE_W list, EditText input, String birthday)
	{
		this.list = list;
		this.input = input;
		this.birthday = birthday;
	}

	@Override
	public void onClick(View v)
	{
		CTE_W.showDatePicker(list, input, birthday);
	}
}
