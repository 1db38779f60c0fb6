package org.brironor.service;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.brironor.base.Application;
import org.brironor.core.CommandType;
import org.brironor.data.AttrDatabase;
import org.brironor.data.CommandXmlParser;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.card.Command;
import org.brironor.net.NetworkListener;
import org.brironor.utils.Codec;
import org.brironor.utils.dialog.LoadingManager;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The client's one connection to the game server. A frame is a 4-byte big-endian length, then
 * that many bytes of UTF-8 XML. Each request goes out as one {@code <cmd key="value" .../>} frame,
 * written in order by a writer thread; a reader thread parses each incoming frame with
 * CommandXmlParser and hands the Command to Application, which delivers it on the UI thread.
 * Request maps are {AttrDatabase(22): ExtDatabase(command), AttrDatabase(k): value, ...}.
 */
public final class ProfileService {
    private static final byte[] CLOSE = new byte[0];
    private static ProfileService instance;
    public volatile boolean isConnecting;
    /** True from a successful login reply (32) until logout (33) or disconnect. */
    public volatile boolean loggedIn;
    private volatile NetworkListener listener;
    private Link link;

    public static synchronized ProfileService getInstance() {
        if (instance == null) {
            instance = new ProfileService();
        }
        return instance;
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public NetworkListener getListener() {
        return listener;
    }

    /** Blocking: opens "host:port" and returns 1, or 0 when that fails. */
    public int connect(String address) {
        disconnect();
        isConnecting = true;
        Socket socket;
        try {
            int colon = address.lastIndexOf(':');
            socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        } catch (Exception e) {
            return 0;
        } finally {
            isConnecting = false;
        }
        Link opened = new Link(socket);
        synchronized (this) {
            link = opened;
        }
        opened.start();
        NetworkListener current = listener;
        if (current != null) {
            current.onPacket(new byte[0]);
        }
        return 1;
    }

    /** Closes the connection once the requests already queued are written. */
    public void disconnect() {
        Link closing;
        synchronized (this) {
            closing = link;
            link = null;
        }
        loggedIn = false;
        if (closing != null) {
            closing.closed = true;
            closing.outbox.add(CLOSE);
        }
    }

    public void sendData(byte[] data) {
        Link current = link;
        if (current != null) {
            current.outbox.add(data);
        }
    }

    /** Drops the requests not written yet. */
    public void clearRequests() {
        Link current = link;
        if (current != null) {
            current.outbox.clear();
        }
    }

    /** Sends the map as one frame; keys or values that are null are left out. */
    public void send(Map<String, String> map, boolean showLoading) {
        if (showLoading) {
            LoadingManager.getInstance().show(true);
        }
        StringBuilder xml = new StringBuilder("<cmd");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                xml.append(' ').append(entry.getKey()).append("=\"");
                for (char c : entry.getValue().toCharArray()) {
                    xml.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '"' ? "&quot;"
                            : String.valueOf(c));
                }
                xml.append('"');
            }
        }
        sendData(xml.append("/>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** No caller shows what the last two flags mean, so the request goes out as send(map, showLoading). */
    public void send(Map<String, String> map, boolean showLoading, boolean flag2, boolean flag3) {
        send(map, showLoading);
    }

    /** A request of the command ExtDatabase(ext) with attribute index / value pairs. */
    private static Map<String, String> request(int ext, Object... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(ext));
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(AttrDatabase.getInstance().getName((Integer) pairs[i]),
                    pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        return map;
    }

    /** A command with no attributes, such as 150 (GameTableActivity.onGlobalClicked). */
    public void sendCommand(int ext) {
        send(request(ext), false);
    }

    /**
     * Login, answered by 32. The attributes are those of LoginActivity's register map; none is
     * shown for registrationId, type, facebookData, token or packageName (gap), so they stay out.
     */
    public void login(String name, String password, String model, String device, String registrationId,
            String platform, int longSide, int shortSide, String versionApp, String dtid, String spdi,
            String versionCode, int type, String language, byte[] facebookData, String token, String packageName) {
        send(request(32, 35, name, 19, password, 119, model, 148, device, 118, platform, 120, longSide,
                121, shortSide, 83, versionApp, 117, dtid, 122, spdi, 137, versionCode, 123, language), false);
    }

    /**
     * Join a table, answered by 11 with the same attributes. Position 139 is left out when
     * MIN_VALUE; a non-empty password goes under 19, as the login and register requests send it.
     */
    public void requestTable(int game, int roomType, int table, int bet, int seat, int position,
            String password, boolean showLoading) {
        Map<String, String> map = request(11, 23, game, 12, roomType, 24, table, 27, bet, 18, seat);
        if (position != Integer.MIN_VALUE) {
            map.put(AttrDatabase.getInstance().getName(139), String.valueOf(position));
        }
        if (password != null && !password.isEmpty()) {
            map.put(AttrDatabase.getInstance().getName(19), password);
        }
        send(map, showLoading);
    }

    /** Rooms of a game, answered by 9 (game 23); the zone goes under 12 as in the board list request. */
    public void joinRoom(int game, int zone) {
        send(request(9, 23, game, 12, zone), true);
    }

    /** Quick play: the game alone, answered by the join reply 11. */
    public void requestQuickPlay(int game) {
        send(request(11, 23, game), false);
    }

    /** A list of a type, answered by 36 (type 84); offset 94, count 95. */
    public void requestList(int type, int offset, int count) {
        send(request(36, 84, type, 94, offset, 95, count), false);
    }

    /** Category content, answered by 47 (category 115). */
    public void requestCategory(int category, int offset) {
        send(request(47, 115, category, 94, offset), false);
    }

    /** A page of a category; the kind goes under the list type 84 as in requestList. */
    public void requestCategoryPage(int kind, int category, int count) {
        send(request(47, 84, kind, 115, category, 95, count), false);
    }

    /** A mailbox page, answered by 41 (box 84, offset 94, count 95). */
    public void requestMails(int box, int offset, int count) {
        send(request(41, 84, box, 94, offset, 95, count), true);
    }

    /**
     * Friend list pages: the friend list request 106 of FriendInviteClickListener (100 a page),
     * read back with offset 94 and count 95. No attribute is shown for a page cursor (gap).
     */
    public void loadFirstPage(int size) {
        send(request(106, 94, 0, 95, 100), false);
    }

    public void loadNextPage(int size) {
        send(request(106, 94, size, 95, 100), false);
    }

    /** The cursor has no attribute (gap), so this is the next-page request. */
    public void loadPage(int size, int cursor) {
        loadNextPage(size);
    }

    /** Badge counts, answered by 86. */
    public void refreshStatus() {
        send(request(86), false);
    }

    /** Own profile, answered by 56. */
    public void requestProfile() {
        requestProfile(null);
    }

    /** The profile of a user (name 35, left out for the own one), answered by 56. */
    public void requestProfile(String name) {
        send(request(56, 35, name), false);
    }

    /** Own assets, answered by 58. */
    public void requestAssets() {
        send(request(58), false);
    }

    /** Victories of a user (name 35), answered by 68. */
    public void requestVictories(String name) {
        send(request(68, 35, name), false);
    }

    /**
     * Profile edit, answered by 62. Only the account name (35) has an index in the tree; none is
     * shown for gender, address, birthday, status, full name or phone (gap).
     */
    public void updateUserInfo(String account, int gender, String address, String birthday, String status,
            String fullName, String phone) {
        send(request(62, 35, account), false);
    }

    /** Answered by 43, which removes the mail 81 from its box. */
    public void deleteMail(int id) {
        send(request(43, 81, id), false);
    }

    /** The friend (35); the command is the friend list 106 that answers it, none other is shown (gap). */
    public void removeFriend(String name) {
        send(request(106, 35, name), false);
    }

    /**
     * A mail to a user (35) in a box (84), title 30 and encoded content 67 as lists and chat carry
     * them. The command is the mail command 42; no index for sending one is shown (gap).
     */
    public void sendEmail(String to, int box, String title, String content) {
        send(request(42, 35, to, 84, box, 30, title, 67, content), false);
    }

    /** Chat, relayed as 25 with the Base64 text under 67. */
    public void sendMessage(String text) {
        send(request(25, 67, Codec.encode(text.getBytes(StandardCharsets.UTF_8))), false);
    }

    /** Table action 6 (play) with the card ids 41 and the action's tag 56, as the table menus send them. */
    public void sendPlay(String cardIds, String tag) {
        send(request(6, 41, cardIds, 56, tag), false);
    }

    /** Table action 7 (skip) with its tag 56. */
    public void sendSkip(String tag) {
        send(request(7, 56, tag), false);
    }

    /** One socket, the frames still to write, and its writer and reader threads. */
    private final class Link {
        final Socket socket;
        final BlockingQueue<byte[]> outbox = new LinkedBlockingQueue<byte[]>();
        volatile boolean closed;

        Link(Socket socket) {
            this.socket = socket;
        }

        void start() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    write();
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    read();
                }
            }).start();
        }

        void write() {
            try {
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (byte[] frame = outbox.take(); frame != CLOSE; frame = outbox.take()) {
                    out.writeInt(frame.length);
                    out.write(frame);
                    out.flush();
                }
            } catch (IOException | InterruptedException e) {
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    Command command;
                    try {
                        command = new CommandXmlParser().parse(new ByteArrayInputStream(frame));
                    } catch (XmlPullParserException e) {
                        continue;
                    }
                    if (command != null) {
                        noteLogin(command);
                        Application.getInstance().post(command);
                    }
                }
            } catch (IOException e) {
                outbox.add(CLOSE);
            }
            if (!closed && listener != null) {
                disconnect();
                Application application = Application.getInstance();
                application.postSessionError(application.getString(R.string.msg_try_connect));
            }
        }
    }

    /** A batch (no params of its own) is not a login reply, but its children may be. */
    private void noteLogin(Command command) {
        Map<String, String> params = command.getParams();
        if (params == null) {
            if (command.getChildren() != null) {
                for (Command child : command.getChildren()) {
                    noteLogin(child);
                }
            }
            return;
        }
        CommandType type = CommandType.fromName(AttrDatabase.getInstance().lookup(params, 22));
        if (type != null && (type.id == 32 || type.id == 33)) {
            loggedIn = type.id == 32 && "0".equals(AttrDatabase.getInstance().lookup(params, 1));
        }
    }
}
