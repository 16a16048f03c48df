package unnamed;

import java.util.List;

/**
 * A widget that shows a menu of MenuEntry items (the menu-key list dialog).
 */
public interface MenuView
{
	void setItems(List items);
}
