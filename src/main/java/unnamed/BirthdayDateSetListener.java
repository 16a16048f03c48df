package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evsafen.voip.widget.CTE_W;

/**
 * The date chosen for a birthday row, written into it as yyyy-MM-dd.
 */
public final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final CTE_W list;

	final EditText input;

	public BirthdayDateSetListener(CTE_W list, EditText input)
	{
		this.list = list;
		this.input = input;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day)
	{
		input.setText(String.format("%d-%02d-%02d", year, month + 1, day));
	}
}
