package org.brironor.handler.card;

/**
 * The last move on the table, which the next one has to answer: its card ids and its parts.
 */
public final class CardGroup {
    /**
     * Type of a part that is a plain run of cards. The server's type names are not in the code;
     * this is the group id the card-group text gives a plain group (model.CardGroupSet).
     */
    public static final String DEFAULT_TYPE = "0";

    private final Integer[] ids;
    private final CardItem[] items;

    public CardGroup(Integer[] ids, CardItem[] items) {
        this.ids = ids;
        this.items = items;
    }

    public Integer[] getIds() {
        return ids;
    }

    public CardItem[] getItems() {
        return items;
    }
}
