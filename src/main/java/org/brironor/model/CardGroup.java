package org.brironor.model;

import java.util.List;

/**
 * Cards laid out together (one group of a hand or pile).
 */
public class CardGroup {
    private final int id;
    private final List<Card> cards;

    public CardGroup(int id, List<Card> cards) {
        this.id = id;
        this.cards = cards;
    }

    public int getId() {
        return id;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void addCard(Card card) {
        cards.add(card);
    }
}
