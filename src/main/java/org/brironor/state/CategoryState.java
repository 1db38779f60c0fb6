package org.brironor.state;

/** The category to open on the category screen, Integer.MIN_VALUE for none. */
public final class CategoryState {
    private static final CategoryState INSTANCE = new CategoryState();
    private int pendingCategoryId = Integer.MIN_VALUE;

    public static CategoryState getInstance() {
        return INSTANCE;
    }

    public int getPendingCategoryId() {
        return pendingCategoryId;
    }

    public void clearPendingCategory() {
        pendingCategoryId = Integer.MIN_VALUE;
    }
}
