package org.brironor.base;

import android.os.Bundle;

import org.brironor.handler.card.Command;

/**
 * Runs once the table's views are laid out: the table info of the join command ("command_obj_key")
 * goes to the desk manager, the desks it carries are dispatched as server commands, and the seats
 * are restored.
 */
final class PostInitRunnable implements Runnable {
	private final GameTableActivity activity;
	private final Bundle args;

	PostInitRunnable(GameTableActivity activity, Bundle args) {
		this.activity = activity;
		this.args = args;
	}

	@Override
	public void run() {
		Command join = args == null ? null : (Command) args.getParcelable("command_obj_key");
		if (join != null) {
			activity.getCommandHandler().prepare(join.getParams());
			if (join.getChildren() != null)
				for (Command desk : join.getChildren())
					activity.dispatchCommand(desk);
		}
		activity.restoreDesks(args);
	}
}
