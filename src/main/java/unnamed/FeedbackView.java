/*
 * Sends the typed feedback text to the server on a worker thread when the activity's OK button is
 * tapped. An empty text shows a dialog instead. The server's answer comes back on the UI thread,
 * which either shows a toast and closes the activity or shows the server's message.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evsafen.voip.appUi.activity.UiProperty;
import com.lovecall.packet.R;

/**
 * UiProperty's feedback page: a text sent to the server.
 */
public final class FeedbackView extends CallSettingBase implements View.OnClickListener, Runnable
{
	final UiProperty owner;

	final EditText input;

	String text;

	public FeedbackView(UiProperty activity)
	{
		super(activity);
		owner = activity;
		setLayout(R.layout.ui_view_setting_feedback);
		input = (EditText) getContentView().findViewById(R.id.setting_feedback_input);
		Button send = (Button) owner.findViewById(R.id.setting_child_ok);
		send.setVisibility(View.VISIBLE);
		send.setText(R.string.setting_feedback_send);
		send.setOnClickListener(this);
	}

	public final void onClick(View view)
	{
		text = input.getText().toString().trim();
		if(text.length() == 0)
		{
			owner.getDialog(Boolean.FALSE).setText(R.string.setting_feedback_empty).showWithType(2);
			return;
		}
		new Thread(this).start();
	}

	public final void run()
	{
		final HttpResult result = HttpConfig.sendFeedback(text);
		// HttpConfig.sendFeedback blocks on the network, so its result is handed back to the UI
		// thread, where the toast, finish and dialog calls must run.
		owner.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if(result.isSuccess())
				{
					ActivityUtils.showToast(owner, owner.getString(R.string.setting_feedback_sent));
					owner.finish();
				}
				else
				{
					owner.getDialog(Boolean.FALSE).setMessage(result.getMessage()).showWithType(2);
				}
			}
		});
	}
}
