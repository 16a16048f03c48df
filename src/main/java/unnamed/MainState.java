package unnamed;

/**
 * Lifecycle of the main tab frame: its dialogs wait until it is READY.
 */
public enum MainState
{
	CREATED, READY, PAUSED
}
