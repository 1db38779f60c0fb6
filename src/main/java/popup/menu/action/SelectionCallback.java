package popup.menu.action;

/** Told when a SelectionDialog closes, after a pick or a tap outside. */
public interface SelectionCallback {
    void onDismissed();
}
