package unnamed;

/**
 * One report of the call engine to the call screen; a handled one is skipped.
 */
public final class CallEvent
{
	public boolean handled = false;
}
