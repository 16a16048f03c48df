package unnamed;

/**
 * The "new" badges the app can show; NONE is no badge.
 */
public enum NoneMarker
{
	NONE, TarDial, TarContact, TarMoney, Set_More_Update
}
