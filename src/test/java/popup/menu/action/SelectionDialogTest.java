/*
 * Checks that tapping an item in SelectionDialog reports that item's id to the listener and
 * dismisses the popup. Items with ids 0 and 6 are added and the dialog is shown anchored to the
 * activity's decor view.
 */
package popup.menu.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionDialogTest {

    @Test
    public void tapClosesMenuAndReportsPickedId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = { -1 };
        SelectionDialog dialog = new SelectionDialog(activity, 1);
        dialog.addItem(new SelectionItem(0, "settings"));
        dialog.addItem(new SelectionItem(6, "feedback"));
        dialog.setListener(new SelectionListener() {
            @Override
            public void onItemSelected(SelectionDialog menu, int id) {
                picked[0] = id;
            }
        });
        dialog.show(activity.getWindow().getDecorView(), false);

        ((ViewGroup) dialog.getContentView()).getChildAt(1).performClick();

        assertEquals(6, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
