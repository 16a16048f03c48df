/*
 * Builds the area-code and country-code settings page, and also offers a static dialog for
 * entering only the area code. The constructor fills the four-digit numeric city field from
 * AppContext.areaCode and sends taps on the country label, name and icon to the country picker. It
 * also installs CountryCodeWatcher on the country field. applyCountry writes a country into the
 * fields and arms textSkipCount so the watcher ignores that write. CountrySelectResultListener,
 * set as the activity's result callback, feeds picker results back through applyCountry.
 * SaveClickListener, held in saveClickListener, validates and stores both codes.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public final class AreaCodeView extends CallSettingBase {
    /**
     * Set when applyCountry received the code "?"; the field is then left empty for the user to
     * type.
     */
    boolean unknownCode = false;
    /**
     * Read by CountryCodeWatcher. applyCountry sets it to 1, and the watcher bumps it to 2 on the
     * next text change and skips that change. At 2 every later change is looked up.
     */
    int textSkipCount = 0;
    public View.OnClickListener saveClickListener = new SaveClickListener(this);
    UiProperty owner;
    private View decorView;
    private Button saveButton;
    EditText cityCodeInput;
    EditText countryCodeInput;
    TextView countryNameView;
    ImageView countryIcon;

    public AreaCodeView(UiProperty activity) {
        super(activity);
        this.owner = activity;
        this.setLayout(R.layout.ui_view_areacode);
        this.decorView = this.owner.getWindow().getDecorView();
        this.saveButton = (Button) this.decorView.findViewById(R.id.setting_child_ok);
        this.cityCodeInput = (EditText) this.getContentView().findViewById(R.id.setting_citycode_input);
        this.countryCodeInput = (EditText) this.getContentView().findViewById(R.id.setting_counrycode_input);
        this.countryNameView = (TextView) this.getContentView().findViewById(R.id.setting_counrycode_name);
        this.countryIcon = (ImageView) this.getContentView().findViewById(R.id.setting_counrycode_ico);
        this.saveButton.setVisibility(View.VISIBLE);
        this.saveButton.setText(R.string.title_save);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(4)};
        this.cityCodeInput.setFilters(filters);
        this.cityCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.cityCodeInput.setText(AppContext.areaCode == null ? "" : AppContext.areaCode);
        CountrySelectClickListener countryClickListener = new CountrySelectClickListener(this);
        this.getContentView().findViewById(R.id.setting_counrycode_lab).setOnClickListener(countryClickListener);
        this.countryNameView.setOnClickListener(countryClickListener);
        this.countryIcon.setOnClickListener(countryClickListener);
        this.countryCodeInput.addTextChangedListener(new CountryCodeWatcher(this));
        // Fills the country fields from the CountryData defaults; useDefault also keeps a "?"
        // default from popping up the keyboard.
        this.applyCountry(null, null, null, true);
        // Picker results reach applyCountry only through this callback on the activity.
        this.owner.resultCallback = new CountrySelectResultListener(this);
    }

    /**
     * Shows a dialog with the same four-digit numeric limit as the page field. Only its OK button
     * is wired, to AreaCodeConfirmListener, which calls this again after a rejected entry.
     */
    public static void show(Context context, ActionCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.widgetview_input_view, null);
        EditText input = (EditText) view.findViewById(R.id.widgetview_public_input);
        TextView tip = (TextView) view.findViewById(R.id.widgetview_public_tip);
        tip.setVisibility(View.VISIBLE);
        tip.setText(R.string.setting_area_code_tip);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(4)};
        input.setFilters(filters);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(AppContext.areaCode == null ? "" : AppContext.areaCode);
        ActionDialog dialog;
        (dialog = new ActionDialog(context)).setStyle(DialogStyle.DEFAULT);
        dialog.setTitle(R.string.setting_area_code_setting_area);
        dialog.setContentView(view);
        dialog.addButton(ButtonType.POSITIVE, new AreaCodeConfirmListener(context, input, callback));
        dialog.show();
        ResourceUtils.showSoftInput(context, input);
    }

    final void applyCountry(String code, String iconName, String name, boolean useDefault) {
        if (useDefault) {
            name = CountryData.getDefaultName();
            code = CountryData.getDefaultCode();
            CountryData.load();
            iconName = CountryData.getDefaultIcon();
        }

        // Set before the setText below, so the change that call fires is not treated as user
        // typing.
        this.textSkipCount = 1;
        this.countryIcon.setTag(iconName);
        this.countryCodeInput.setTag(code);
        if ("?".equals(code)) {
            this.unknownCode = true;
            code = "";
            if (!useDefault) ResourceUtils.showSoftInput(this.owner, this.getContentView());
        } else {
            this.unknownCode = false;
        }

        this.countryCodeInput.setText(code);
        String displayName = "";
        if (name != null) displayName = name;

        this.countryNameView.setText(displayName);
        if (code.length() > 0) this.countryCodeInput.setSelection(code.length());

    }
}
