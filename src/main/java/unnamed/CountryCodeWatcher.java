package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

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
            String code = NumberChecker.normalize(text.toString());
            CountryInfo country;
            country = CountryData.findCountry(code);
            AreaCodeView view = this.owner;
            if (country == null) {
                view.countryNameView.setText("?");
                view.countryIcon.setTag("cn");
            } else {
                TextView nameView = view.countryNameView;
                String name;
                name = country.name;
                nameView.setText(name);
                ImageView iconView = view.countryIcon;
                Object iconName;
                iconName = country.iconName;
                iconView.setTag(iconName);
            }
        }
    }
}
