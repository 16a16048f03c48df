/*
 * Turns a date chosen in the birthday DatePickerDialog into a "year-MM-dd" string. It then appends
 * that string as a new BirthdayEntry row, with type code 7, to the editor's birthday widget.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择生日日期的回调操作
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /** 联系人编辑视图对象 */
    /* package */final ContactEditView owner;

    /**
     * 创建日期选择内容变更的回调操作对象
     * @param contactView 当前编辑的联系人视图对象
     */
    /* package */DateSetListener(ContactEditView contactView) {
        owner = contactView;
    }

    @Override
    public void onDateSet(DatePicker v, int year, int month, int date) {
        // DatePicker months are zero-based, so one is added. Month and day are padded to two
        // digits, so 1990, 2, 5 becomes "1990-03-05".
        String monthStr = (month + 1) + "";
        String dateStr = date + "";
        if (monthStr.length() < 2) {
            monthStr = "0" + monthStr;
        }
        if (dateStr.length() < 2) {
            dateStr = "0" + dateStr;
        }
        String birthStr = year + "-" + monthStr + "-" + dateStr;
        BirthdayEntry birthdayEntry = new BirthdayEntry(1, null, birthStr);
        owner.birthdayList.populate(null, birthdayEntry, 7, true);
    }

}
