/*
 * Declares the callbacks a listener gets for incoming commands, task clearing, dark view, tutorial
 * toggles, flag changes and the empty case.
 */
package org.brironor.handler.service;

import org.brironor.handler.card.Command;

/** A screen on the local CommandService bus. */
public interface ServiceListener {
    void onReceiveCommand(Command command);

    void onClearTask();

    void setDarkView(boolean dark);

    void onTutorialToggle(boolean enabled, String className);

    void onFlagChanged(boolean flag);

    void onEmpty();
}
