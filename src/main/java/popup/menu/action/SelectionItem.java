package popup.menu.action;

/** One entry of a SelectionDialog; tag carries what the entry stands for. */
public class SelectionItem {
    public final int id;
    public final String text;
    public Object tag;

    public SelectionItem(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
