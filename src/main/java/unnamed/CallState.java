package unnamed;

/**
 * The state of the call screen's call as its in-call controls see it. CallInfo extends it, so the
 * screen's callInfo and callState are one object.
 */
public class CallState
{
	public boolean updated = false;

	public boolean hangupRequested = false;

	/** 1 outgoing (direct), 2 incoming (the call-back rings this phone). */
	public int direction = 1;

	/** The call-back request's token, once the server has accepted it. */
	public String token = null;

	/** Whether the call-back's cancel was already sent; also the lock for sending it. */
	public Boolean tokenRequested = Boolean.FALSE;

	/** Keys typed on the in-call keypad. */
	public String inputNumber = "";
}
