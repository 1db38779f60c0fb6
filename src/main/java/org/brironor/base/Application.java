package org.brironor.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.brironor.handler.card.Command;
import org.brironor.net.NetworkListener;
import org.brironor.service.ProfileService;

/**
 * The app's Application: the registry of open screens, and the delivery of server Commands to
 * the current screen (ProfileService's listener) on the UI thread. While delivery is paused
 * (markNavigating) Commands are held, and clearNavigating delivers them in order.
 */
public class Application extends android.app.Application {
	private static Application instance;
	private final Handler ui = new Handler(Looper.getMainLooper());
	private final List<Activity> activities = new ArrayList<Activity>();
	private final List<Command> held = new ArrayList<Command>();
	private boolean paused;

	public Application() {
		instance = this;
	}

	public static Application getInstance() {
		return instance != null ? instance : new Application();
	}

	/**
	 * Records an open screen. With release set, the screen is ready at once and the hold that
	 * startActivity put on delivery ends; screens that pass false (the home, room and board lists,
	 * the tables) end it themselves when their opening animation is done.
	 */
	public static void registerActivity(Activity activity, boolean release) {
		getInstance().activities.remove(activity);
		getInstance().activities.add(activity);
		if (release) {
			getInstance().clearNavigating();
		}
	}

	/** Forgets every open screen without finishing it. */
	public static void clearActivities() {
		getInstance().activities.clear();
	}

	public static void finishAll() {
		for (Activity activity : new ArrayList<Activity>(getInstance().activities)) {
			activity.finish();
		}
		getInstance().activities.clear();
	}

	public void onActivityFinished(String localClassName) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().getLocalClassName().equals(localClassName)) {
				it.remove();
			}
		}
	}

	public void exit() {
		finishAll();
		disconnect();
	}

	public static void disconnect() {
		ProfileService.getInstance().disconnect();
	}

	public void markNavigating() {
		paused = true;
	}

	public void clearNavigating() {
		paused = false;
		while (!paused && !held.isEmpty()) {
			deliver(held.remove(0));
		}
	}

	public boolean isNavigating() {
		return paused;
	}

	/** Hands a Command from the reader thread to the UI thread. */
	public void post(final Command command) {
		ui.post(new Runnable() {
			@Override
			public void run() {
				deliver(command);
			}
		});
	}

	/** Hands a lost connection from the reader thread to the current screen on the UI thread. */
	public void postSessionError(final String message) {
		ui.post(new Runnable() {
			@Override
			public void run() {
				NetworkListener listener = ProfileService.getInstance().getListener();
				if (listener != null) {
					listener.onSessionError(message);
				}
			}
		});
	}

	/** Delivers the children of a batch in order (on the UI thread). */
	public static void dispatchCommands(List<Command> commands) {
		for (Command command : commands) {
			getInstance().deliver(command);
		}
	}

	private void deliver(Command command) {
		NetworkListener listener = ProfileService.getInstance().getListener();
		if (paused) {
			held.add(command);
		} else if (listener != null) {
			listener.dispatchCommand(command);
		}
	}
}
