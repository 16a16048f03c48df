/*
 * Closes the pay type activity when the title bar's back button is tapped; PayTypeSelectView
 * attaches it only after valid product info has loaded.
 */
package unnamed;

import android.view.View;

final class PayTypeBackClickListener implements View.OnClickListener {
    final PayTypeSelectView page;

    PayTypeBackClickListener(PayTypeSelectView page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.getActivity().finish();
    }
}
