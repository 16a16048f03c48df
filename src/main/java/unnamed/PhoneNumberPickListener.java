/*
 * Dials the number of the item chosen in the contact page's list dialog; item indexes follow the
 * order of the contact's phone list.
 */
package unnamed;

final class PhoneNumberPickListener implements ItemChoiceListener {
    final ContactEditPage page;

    PhoneNumberPickListener(ContactEditPage page) {
        this.page = page;
    }

    @Override
    public final void onItemChosen(int index, ListDialog dialog) {
        MenuItem item = dialog.getItem(index);
        this.page.dialNumber(item.number);
    }
}
