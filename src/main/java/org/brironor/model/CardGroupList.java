package org.brironor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of cards at one position of a desk (0: hand, 2: pile), in order.
 */
public class CardGroupList {
    private int position;
    private final List<CardGroup> groups = new ArrayList<CardGroup>();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<CardGroup> getGroups() {
        return groups;
    }

    /** The group with this id, or null. */
    public CardGroup getGroup(int id) {
        for (CardGroup group : groups) {
            if (group.getId() == id) {
                return group;
            }
        }
        return null;
    }

    public void addGroup(CardGroup group) {
        groups.add(group);
    }

    /** Every card of every group, in order. */
    public List<Card> getCards() {
        List<Card> cards = new ArrayList<Card>();
        for (CardGroup group : groups) {
            cards.addAll(group.getCards());
        }
        return cards;
    }
}
