package org.brironor.utils.ui;

public interface TutorialListener {
    void showNextAnchorDialog();

    /** The user closed a hint: ask whether to go on with the tutorial. */
    void onEnterTutorial();
}
