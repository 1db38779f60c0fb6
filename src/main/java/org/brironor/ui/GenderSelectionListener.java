package org.brironor.ui;

import ui.popup.menu.SelectionDialog;
import ui.popup.menu.SelectionListener;

final class GenderSelectionListener implements SelectionListener {

    GenderSelectionListener(ProfileInfoPage profileInfoPage) {
        page = profileInfoPage;
    }

    final ProfileInfoPage page;

    @Override
    public final void onSelected(SelectionDialog genderSelectionDialog, int which) {
        page.genderInput.setTag(String.valueOf(which));
        page.genderInput.setText(page.genders[which]);
    }
}
