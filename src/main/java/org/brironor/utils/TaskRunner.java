package org.brironor.utils;

import org.brironor.model.ConnectionState;

public final class TaskRunner {
    private TaskRunner() {
    }

    /** Runs the task on a thread of its own. */
    public static void execute(Runnable task) {
        new Thread(task).start();
    }

    /**
     * The connection is ready. A heartbeat would go out every state.heartbeat, but no index for
     * the heartbeat command is shown anywhere in the tree (gap), so only the callback runs.
     */
    public static void onConnected(ConnectionState state, Runnable callback) {
        callback.run();
    }

    /** The server is shutting down: runs the callback. */
    public static void onShutdown(ConnectionState state, Runnable callback) {
        callback.run();
    }
}
