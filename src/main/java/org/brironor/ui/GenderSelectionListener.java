/*
 * Writes a gender choice from the selection dialog into the page's gender field.
 */
package org.brironor.ui;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionListener;

final class GenderSelectionListener implements SelectionListener {

    GenderSelectionListener(ProfileInfoPage profileInfoPage) {
        page = profileInfoPage;
    }

    final ProfileInfoPage page;

    @Override
    public final void onItemSelected(SelectionDialog genderSelectionDialog, int which) {
        // collectInput parses this index string; the text is only for display, and which must be a
        // valid index into genders.
        page.genderInput.setTag(String.valueOf(which));
        page.genderInput.setText(page.genders[which]);
    }
}
