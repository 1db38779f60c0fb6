/*
 * Feeds text to CardGroupSet.parse and reads back positions, groups and card ids. The format the
 * tests use separates entries with "|". A position comes before "#", groups are separated by ";",
 * a group id comes before ":" and card ids are comma-separated.
 */
package org.brironor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardGroupSetTest {

    /**
     * Maps cards to their ids in order, so card lists compare as plain integer lists.
     */
    private static List<Integer> ids(List<Card> cards) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Card card : cards) {
            ids.add(card.getId());
        }
        return ids;
    }

    @Test
    public void parsesPositionsGroupsAndCards() {
        CardGroupSet set = new CardGroupSet();
        // Two entries: position 0 with groups 0 and 1, and position 2 with one group holding ids 7
        // and 0.
        set.parse("0#0:12,13;1:40|2#0:7,0");

        assertEquals(2, set.getGroups().size());
        CardGroupList hand = set.getGroups().get(0);
        assertEquals(0, hand.getPosition());
        // The position's card list joins its groups in order, giving 12, 13, 40, and each card
        // carries the id of the group it was parsed in.
        assertEquals(Arrays.asList(12, 13, 40), ids(hand.getCards()));
        assertEquals(Arrays.asList(40), ids(hand.getGroup(1).getCards()));
        assertEquals(1, hand.getGroup(1).getCards().get(0).getGroupId());
        // Asking for a group id that was never parsed gives null.
        assertNull(hand.getGroup(2));

        CardGroupList pile = set.getGroups().get(1);
        assertEquals(2, pile.getPosition());
        List<Card> cards = pile.getGroup(0).getCards();
        assertEquals(Arrays.asList(7, 0), ids(cards));
        // In the parsed group, id 7 is not hidden and id 0 is.
        assertFalse(cards.get(0).isHidden());
        assertTrue(cards.get(1).isHidden());
    }

    @Test
    public void emptyTextGivesNoGroups() {
        CardGroupSet set = new CardGroupSet();
        // An empty string and null are both accepted and add no groups.
        set.parse("");
        set.parse(null);
        assertTrue(set.getGroups().isEmpty());
    }
}
