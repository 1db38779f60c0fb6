package org.brironor.model;

import java.util.ArrayList;
import java.util.List;

import org.brironor.utils.card.group.CardSet;

/**
 * The card sets the own poker hand can make (attribute 158), shown next to the bet gauge.
 */
public class Meld {
    public final List<CardSet> sets = new ArrayList<CardSet>();
}
