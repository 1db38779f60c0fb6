package org.brironor.home;

import android.os.AsyncTask;

import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.data.IoTableLoader;

/** Loads the name tables and card tables in the background, then sets up the login screen and logs in. */
final class ResourceLoadTask extends AsyncTask<Void, Void, Void> {
	private final LoginActivity activity;

	ResourceLoadTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		AttrDatabase.getInstance().load(activity);
		ExtDatabase.getInstance().load(activity);
		try {
			new IoTableLoader().loadAll(activity);
		} catch (Exception e) {
			// tables that failed stay empty
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		LoginActivity.loadSettings(activity);
		LoginActivity.setupPages(activity);
		activity.autoLogin();
	}
}
