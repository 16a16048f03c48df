package unnamed;

/**
 * The logged-in account as the song page needs it.
 */
public final class AccountInfo {
	/** 0 while no phone is bound to the account, 1 once one is. */
	public int bindState = 0;
}
