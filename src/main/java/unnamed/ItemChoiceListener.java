package unnamed;

/**
 * Told which row of a ListDialog was chosen.
 */
public interface ItemChoiceListener
{
	void onItemChosen(int index, ListDialog dialog);
}
