package unnamed;

/**
 * What a task, an activity result or a key event carries to its DataLoadListener. The single and
 * paired values are kept under the names their readers use: data/status and extra/payload.
 */
public final class CallbackResult
{
	public Object data = null;

	public Object extra = null;

	public Object status = null;

	public Object payload = null;

	public Object requestCode = null;

	public Object resultCode = null;

	public Object code = null;

	public Object result = null;

	public Object success = Boolean.FALSE;

	public Object loaded = Boolean.FALSE;

	public boolean cancelled = false;

	public boolean error = false;

	/** False in a task's background run, true when the answer reaches the UI thread. */
	public boolean isResponse = false;

	PayTask2 task = null;

	public CallbackResult(Object data)
	{
		this.data = data;
		this.status = data;
	}

	public CallbackResult(Object data, Object extra)
	{
		this(data);
		this.extra = extra;
		this.payload = extra;
	}

	public CallbackResult(Object data, Object requestCode, Object resultCode)
	{
		this(data);
		this.requestCode = requestCode;
		this.resultCode = resultCode;
	}

	/** The task this result runs in. */
	public final PayTask2 getCallback()
	{
		return task;
	}
}
