package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lovecall.packet.R;

/**
 * A notice of the main frame: a title, a description and OK / cancel buttons, shown over its
 * host activity.
 */
public abstract class NoticeDialog extends Dialog
{
	public final Activity host;

	public final TextView titleView;

	public final TextView describeView;

	public final Button okButton;

	public final Button cancelButton;

	public NoticeDialog(Activity host)
	{
		super(host);
		this.host = host;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_dialog_notice);
		this.titleView = (TextView) findViewById(R.id.dialog_notice_title);
		this.describeView = (TextView) findViewById(R.id.dialog_notice_describe);
		this.okButton = (Button) findViewById(R.id.dialog_notice_ok);
		this.cancelButton = (Button) findViewById(R.id.dialog_notice_cancel);
	}

	/** Closes the dialog and tells its listener the result. */
	abstract void close(DialogResult result);
}
