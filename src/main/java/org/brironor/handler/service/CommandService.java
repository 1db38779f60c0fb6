package org.brironor.handler.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.brironor.handler.card.Command;

/**
 * The local bus between open screens (no server): each screen binds one service, and send
 * delivers a Command on the UI thread to every bound and started one. A "cleartask" parameter
 * clears each screen (its value "0", as on logout, also clears the login flag), "name" DARK-VIEW and tutorial carry a setting in "v", and anything else
 * goes to the newest screen only: it is marked consumed after the first listener.
 */
public final class CommandService {
    private static final List<CommandService> bound = new ArrayList<CommandService>();
    private static final Handler ui = new Handler(Looper.getMainLooper());
    private ServiceListener listener;
    private boolean started;

    public CommandService(Context context) {
    }

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    public void bind() {
        bound.add(this);
    }

    public void unbind() {
        bound.remove(this);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void send(final Command command) {
        ui.post(new Runnable() {
            @Override
            public void run() {
                deliver(command);
            }
        });
    }

    public void sendDelayed(final Command command, long delayMillis) {
        ui.postDelayed(new Runnable() {
            @Override
            public void run() {
                deliver(command);
            }
        }, delayMillis);
    }

    private static void deliver(Command command) {
        String name = command.getParams().get("name");
        boolean value = Boolean.parseBoolean(command.getParams().get("v"));
        command.setConsumed(false);
        List<CommandService> services = new ArrayList<CommandService>(bound);
        for (int i = services.size() - 1; i >= 0; i--) {
            ServiceListener target = services.get(i).started ? services.get(i).listener : null;
            if (target == null) {
                continue;
            }
            if (command.getParams().containsKey("cleartask")) {
                target.onFlagChanged(!"0".equals(command.getParams().get("cleartask")));
                target.onClearTask();
            } else if ("DARK-VIEW".equals(name)) {
                target.setDarkView(value);
            } else if ("tutorial".equals(name)) {
                target.onTutorialToggle(value, command.getParams().get("class_name"));
            } else {
                target.onReceiveCommand(command);
                command.setConsumed(true);
            }
        }
    }
}
