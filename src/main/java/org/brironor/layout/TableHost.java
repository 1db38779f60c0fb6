/*
 * Declares binding a board to a seat, setting table info, and queries for readiness, leaving and
 * state.
 */
package org.brironor.layout;

import org.brironor.model.TableInfo;
import org.brironor.model.TableState;
import org.brironor.widget.BoardState;

public interface TableHost {
	void bindTable(BoardState state, int seat);
	void setInfo(TableInfo info);
	boolean isReady();
	boolean canLeave();
	TableState getState();
}
