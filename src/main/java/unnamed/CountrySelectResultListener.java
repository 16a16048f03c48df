/*
 * Applies the country picked on the picker page to AreaCodeView.
 */
package unnamed;

import android.content.Intent;

final class CountrySelectResultListener implements DataLoadListener {
    final AreaCodeView owner;

    CountrySelectResultListener(AreaCodeView view) {
        this.owner = view;
    }

    @Override
    public final void onResult(CallbackResult result) {
        Intent data = (Intent)result.status;
        int requestCode = ((Integer)result.requestCode).intValue();
        // Ignores canceled results (result code 0), other request codes, and results without data.
        if (((Integer)result.resultCode).intValue() != 0 &&
        		requestCode == 10 && data != null)
        {
            String code = data.getStringExtra("num");
            data.getIntExtra("ico", 0);
            String iconName = data.getStringExtra("ico_res_name");
            String name = data.getStringExtra("name");
            // useDefault false means a "?" code clears the field and opens the soft keyboard for
            // typing.
            this.owner.applyCountry(code, iconName, name, false);
        }
    }
}
