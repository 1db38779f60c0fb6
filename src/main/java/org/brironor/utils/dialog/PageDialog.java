package org.brironor.utils.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.brironor.ui.BasePage;

/**
 * A dialog showing a page. support-v4 r7 has no child fragments, so the page is added to the screen's
 * fragment manager without a container, which still makes its view, and that view becomes the dialog's.
 */
abstract class PageDialog<P extends BasePage> extends DialogFragment {
    final P page;

    PageDialog(P page) {
        this.page = page;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(page, tag + ".page").commit();
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return page.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getFragmentManager().beginTransaction().remove(page).commit();
    }
}
