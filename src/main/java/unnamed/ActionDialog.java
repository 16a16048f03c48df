package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lovecall.packet.R;

/**
 * The app's message and question dialog: a title, a message (or a view of its own), and the
 * buttons of a DialogButton set; the button pressed closes it and goes to the DialogCallback.
 * Cancelled (Back, or a touch outside), it tells the callback cancel, as its Cancel button does.
 */
public final class ActionDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener
{
	public final Button confirmButton;

	public final Button cancelButton;

	private final TextView titleView;

	private final TextView messageView;

	private final FrameLayout contentFrame;

	private final ProgressBar progress;

	private DialogCallback callback = null;

	private Object data = null;

	public ActionDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.widgetview_action_dialog);
		titleView = (TextView) findViewById(R.id.action_dialog_title);
		messageView = (TextView) findViewById(R.id.action_dialog_message);
		contentFrame = (FrameLayout) findViewById(R.id.action_dialog_content);
		progress = (ProgressBar) findViewById(R.id.action_dialog_progress);
		confirmButton = (Button) findViewById(R.id.action_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.action_dialog_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setOnCancelListener(this);
		setButtons(DialogButton.OK, null);
	}

	@Override
	public void setTitle(int titleId)
	{
		setTitle(getContext().getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title)
	{
		titleView.setText(title);
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
	}

	public final void setMessage(String message)
	{
		messageView.setText(message);
	}

	public final void setMessage(int messageId)
	{
		messageView.setText(messageId);
	}

	public final void setMessageRes(int messageId)
	{
		setMessage(messageId);
	}

	/** A view of its own in place of the message. */
	@Override
	public void setContentView(View view)
	{
		messageView.setVisibility(View.GONE);
		contentFrame.removeAllViews();
		contentFrame.addView(view);
	}

	public final void setStyle(DialogStyle style)
	{
		progress.setVisibility(style == DialogStyle.LOADING ? View.VISIBLE : View.GONE);
	}

	/** A plain message with only its OK. */
	public final void setSimpleStyle()
	{
		setStyle(DialogStyle.TIP);
		setButtons(DialogButton.OK, callback);
	}

	/** The plain look, dropping a spinner an earlier use showed. */
	public final void applyStyle()
	{
		setStyle(DialogStyle.DEFAULT);
	}

	/** Shows the buttons of the set; the one pressed goes to callback (which may be null). */
	public final void setButtons(DialogButton buttons, DialogCallback callback)
	{
		this.callback = callback;
		showButton(confirmButton, buttons.confirmText);
		showButton(cancelButton, buttons.cancelText);
	}

	public final void setButton(DialogButton buttons, DialogCallback callback)
	{
		setButtons(buttons, callback);
	}

	public final void addButton(DialogButton buttons, DialogCallback callback)
	{
		setButtons(buttons, callback);
	}

	private static void showButton(Button button, int textId)
	{
		button.setVisibility(textId == 0 ? View.GONE : View.VISIBLE);
		if(textId != 0)
		{
			button.setText(textId);
		}
	}

	/** What the dialog is about, for its callback (e.g. an update's details). */
	public final void setData(Object data)
	{
		this.data = data;
	}

	public final Object getData()
	{
		return data;
	}

	@Override
	public void onClick(View view)
	{
		dismiss();
		if(callback != null)
		{
			callback.onDialogResult(view == confirmButton ? DialogResult.ok : DialogResult.cancel, this);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if(callback != null)
		{
			callback.onDialogResult(DialogResult.cancel, this);
		}
	}
}
