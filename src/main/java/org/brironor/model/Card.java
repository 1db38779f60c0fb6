package org.brironor.model;

/**
 * One card: its id (0 for a card whose face is not known), the group it is laid out in, whether
 * its face is up, and the game's own selection and raise flags.
 */
public class Card {
    private final int id;
    private int groupId;
    private boolean faceUp;
    private boolean selected;
    private boolean raised;

    public Card(int id) {
        this.id = id;
    }

    public static Card empty() {
        return new Card(0);
    }

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setFaceUp() {
        faceUp = true;
    }

    /** Face down: not known, or not yet turned. */
    public boolean isHidden() {
        return !faceUp;
    }

    /** Shown raised out of its row. */
    public boolean isRevealed() {
        return raised;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setRaised(boolean raised) {
        this.raised = raised;
    }

    /** Drops the selection and the raise, as for a card that leaves the hand. */
    public void resetState() {
        selected = false;
        raised = false;
    }
}
