package unnamed;

/**
 * The option picked in a choice dialog.
 */
public interface ChoiceListener
{
	void onChoice(int index);
}
