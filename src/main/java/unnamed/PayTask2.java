package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's background runner. A task runs its Runnable, or its background listener, on a thread
 * of its own; then its UI listener gets the answer (what the background run replied, else the
 * task's CallbackResult) on the main thread.
 */
public class PayTask2 implements Runnable
{
	/** What the listeners run for, when one listener serves several tasks. */
	public int type = 0;

	private DataLoadListener background = null;

	private DataLoadListener foreground = null;

	private CallbackResult result = null;

	private CallbackResult answer = null;

	private Runnable task = null;

	private boolean finished = false;

	public final void setCallback(DataLoadListener listener)
	{
		background = listener;
	}

	public final void setCallback(DataLoadListener listener, CallbackResult result)
	{
		background = listener;
		this.result = result;
	}

	public final void setListeners(DataLoadListener background, DataLoadListener foreground)
	{
		this.background = background;
		this.foreground = foreground;
	}

	public final void setCallbackResult(CallbackResult result)
	{
		this.result = result;
	}

	public final void setTask(Runnable task)
	{
		this.task = task;
	}

	public final void start()
	{
		new Thread(this, "task-" + type).start();
	}

	public final void execute()
	{
		start();
	}

	@Override
	public final void run()
	{
		if(task != null)
		{
			task.run();
			return;
		}
		if(result == null)
		{
			result = new CallbackResult(null);
		}
		result.cancelled = false;
		result.isResponse = false;
		result.task = this;
		try
		{
			if(background != null)
			{
				background.onResult(result);
			}
		}
		catch(Exception e)
		{
			Logger.log(e);
		}
		finish();
	}

	/** What the UI listener is to get. */
	public final void reply(CallbackResult answer)
	{
		this.answer = answer;
	}

	/** Hands the answer to the UI listener on the main thread, once. */
	public final void finish()
	{
		synchronized(this)
		{
			if(finished || foreground == null)
			{
				return;
			}
			finished = true;
		}
		final CallbackResult delivered = answer != null ? answer : result;
		delivered.isResponse = true;
		delivered.task = this;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				foreground.onResult(delivered);
			}
		});
	}
}
