/*
 * Validates and saves the settings page: the area code first, then the country code. The country
 * code is stored and broadcast to the dial screen before the page closes. Validation failures and
 * a failed save show a tip and keep the page open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.platform.BRExt;

final class SaveClickListener implements View.OnClickListener {
    final AreaCodeView owner;

    SaveClickListener(AreaCodeView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog tip = new LoadingDialog(this.owner.owner, false);
        String cityCode = this.owner.cityCodeInput.getText().toString().trim();
        // An empty area code is allowed. Otherwise it must be digits, at least three long,
        // starting with 0 and not with 00. For example, "0755" passes while "755" and "0010" fail.
        if (!cityCode.equals("")) {
            if (!cityCode.matches("\\d*")) {
                tip.setText(R.string.setting_area_code_error_tip).showWithType(2);
                return;
            }

            if (cityCode.length() < 3 || !cityCode.startsWith("0") || cityCode.startsWith("00")) {
                tip.setText(R.string.setting_area_code_error_tip).showWithType(2);
                return;
            }
        }

        AppContext.areaCode = this.owner.cityCodeInput.getText().toString().trim();
        // The area code is already in AppContext.areaCode and stored by the time the country code
        // is checked, so an empty country code still leaves the new area code saved.
        if (SettingStore.saveAreaCode(AppContext.areaCode)) {
            String countryCode = NumberChecker.normalize(this.owner.countryCodeInput.getText().toString().trim());
            if (countryCode.equals("")) {
                tip.setText(R.string.setting_counry_code_error_tip).showWithType(2);
            } else {
                this.owner.countryIcon.getTag().toString().toString();
                CountryData.saveCountry(countryCode, this.owner.countryNameView.getText().toString());
                Intent intent;
                (intent = new Intent(BRExt.ACTION_MAIN_DIAL)).putExtra("nofince", 5017);
                intent.putExtra("num", countryCode);
                intent.putExtra("name", this.owner.countryNameView.getText().toString());
                intent.putExtra("ico", CountryData.getIconId(this.owner.countryIcon.getTag().toString()));
                intent.putExtra("ico_res_name", this.owner.countryIcon.getTag().toString());
                BRExt.sendBroadcast(this.owner.owner, intent);
                this.owner.owner.finish();
            }
        } else {
            tip.setText(R.string.setting_update_error).showFor(2000L);
        }
    }
}
