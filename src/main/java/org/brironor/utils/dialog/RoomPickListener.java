/*
 * Receives the RoomOption tapped in QuickRoomDialog's list.
 */
package org.brironor.utils.dialog;

import org.brironor.model.RoomOption;

public interface RoomPickListener {
    void onRoomPicked(RoomOption option);
}
