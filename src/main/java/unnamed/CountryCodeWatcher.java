/*
 * Keeps the country name and icon tag in step with the typed country code, skipping the one change
 * caused by AreaCodeView.applyCountry.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class CountryCodeWatcher implements TextWatcher {
    final AreaCodeView owner;

    CountryCodeWatcher(AreaCodeView view) {
        this.owner = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // the first change comes from applyCountry itself and is skipped
        if (this.owner.textSkipCount == 1) {
            ++this.owner.textSkipCount;
        } else {
            // A code with no match shows "?" and falls back to the "cn" icon tag.
            // SaveClickListener later sends whatever name and tag are shown here.
            String code = NumberChecker.normalize(text.toString());
            CountryInfo country = CountryData.findCountry(code);
            AreaCodeView view = this.owner;
            if (country == null) {
                view.countryNameView.setText("?");
                view.countryIcon.setTag("cn");
            } else {
                view.countryNameView.setText(country.name);
                view.countryIcon.setTag(country.iconName);
            }
        }
    }
}
