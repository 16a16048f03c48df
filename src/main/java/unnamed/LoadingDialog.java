package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lovecall.packet.R;

/**
 * A small box with a spinner and a text while something runs, or a short tip that closes itself.
 */
public class LoadingDialog extends Dialog
{
	public final boolean cancelable;

	private final TextView textView;

	private final ProgressBar progress;

	private final Handler handler = new Handler();

	private final Runnable closer = new Runnable()
	{
		public void run()
		{
			close();
		}
	};

	public LoadingDialog(Context context, Boolean cancelable)
	{
		super(context);
		this.cancelable = cancelable != null && cancelable.booleanValue();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widgetview_loading_dialog);
		textView = (TextView) findViewById(R.id.loading_dialog_text);
		progress = (ProgressBar) findViewById(R.id.loading_dialog_progress);
		setCancelable(this.cancelable);
	}

	public final LoadingDialog setText(int textId)
	{
		textView.setText(textId);
		return this;
	}

	public final LoadingDialog setMessage(int textId)
	{
		return setText(textId);
	}

	public final LoadingDialog setMessage(String text)
	{
		textView.setText(text);
		return this;
	}

	@Override
	public void setTitle(int titleId)
	{
		textView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		textView.setText(title);
	}

	/** LOADING shows the spinner; the other styles only the text. */
	public final LoadingDialog setStyle(DialogStyle style)
	{
		progress.setVisibility(style == DialogStyle.LOADING ? View.VISIBLE : View.GONE);
		return this;
	}

	/** Shows it: type 2 is a short tip without spinner that closes itself, others stay up. */
	public final void showWithType(int type)
	{
		if(type == 2)
		{
			setStyle(DialogStyle.TIP);
			showFor(2000L);
		}
		else
		{
			show();
		}
	}

	public final void display(int type)
	{
		showWithType(type);
	}

	/** Shows it for ms milliseconds. */
	public final void showFor(long ms)
	{
		dismissAfter(ms);
	}

	public final void show(long ms)
	{
		showFor(ms);
	}

	/** Shows it and closes it after ms milliseconds. */
	public final void dismissAfter(long ms)
	{
		show();
		handler.removeCallbacks(closer);
		handler.postDelayed(closer, ms);
	}

	/** Closes it if it is up. */
	public final void close()
	{
		handler.removeCallbacks(closer);
		if(isShowing())
		{
			dismiss();
		}
	}
}
