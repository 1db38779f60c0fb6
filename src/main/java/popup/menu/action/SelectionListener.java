/*
 * Receives the id of the entry tapped in a SelectionDialog, after the dialog has closed.
 */
package popup.menu.action;

public interface SelectionListener {
    void onItemSelected(SelectionDialog dialog, int id);
}
