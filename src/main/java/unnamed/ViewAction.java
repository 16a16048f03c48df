package unnamed;

import android.view.View;

/**
 * Something done to a view on the platforms that have it (SDK_11).
 */
public interface ViewAction
{
	void apply(View targetView);
}
