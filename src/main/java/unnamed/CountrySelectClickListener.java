/*
 * Opens the country picker for a result under request code 10, the code that
 * CountrySelectResultListener checks before applying the choice.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class CountrySelectClickListener implements View.OnClickListener {
    final AreaCodeView owner;

    CountrySelectClickListener(AreaCodeView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("default", true);
        intent.putExtra("input", false);
        Navigator.navigateForResult(PageType.ACounrySelect, intent, this.owner.owner, 10);
    }
}
