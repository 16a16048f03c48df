/*
 * Resumes a call after the area-code screen. It prepends AppContext.areaCode to the stored number
 * when one is now set, or uses the bare number otherwise, then hands the saved details to
 * CallHelper.placeCall; resultCode and data are not read.
 */
package unnamed;

final class SetCodeCallback implements ActionCallback {

    final SetCodeDialogListener parent;

    SetCodeCallback(SetCodeDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAction(int resultCode, Object data) {
        String number = parent.phoneNumber;
        if (!StringUtil.isEmpty(AppContext.areaCode)) {
            number = AppContext.areaCode + number;
        }
        CallHelper.placeCall(parent.owner, parent.prefix,
                number, parent.contactName,
                parent.memo, parent.autoDial, parent.mode, parent.extra);
    }
}
