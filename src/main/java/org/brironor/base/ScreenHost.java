package org.brironor.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import org.brironor.home.HomeActivity2;
import org.brironor.home.ListBoardActivity;
import org.brironor.home.LoginActivity;
import org.brironor.home.RoomListActivity;

/** A screen as the helpers that post to it see it. */
public interface ScreenHost {
	/** getLocalClassName() of the lobby chain: launcher, home, room list, board list. */
	String[] Classes = { LoginActivity.class.getName(), HomeActivity2.class.getName(),
			RoomListActivity.class.getName(), ListBoardActivity.class.getName() };

	Handler getUiHandler();

	String getScreenName();

	Context getContextValue();

	View getDecorView();

	Activity getActivity();
}
