// Stand-in for the game server (not part of the client): prints the frames it gets and answers nothing.
package org.brironor.server;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game server, which is not part of the client. It listens on 127.0.0.1:8999
 * (the address in R.string.ip_address), accepts clients and prints each frame they send: a 4-byte
 * big-endian length, then that many bytes of UTF-8 XML. It answers nothing meaningful, and in
 * fact nothing: the protocol's command and attribute names are hidden.
 * Run: java stubs/org/brironor/server/GameServer.java
 */
public final class GameServer {
    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(8999, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("listening on 127.0.0.1:8999");
            for (int n = 1; ; n++) {
                final Socket client = server.accept();
                final int id = n;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client, id);
                    }
                }).start();
            }
        }
    }

    private static void serve(Socket client, int id) {
        System.out.println("client " + id + " connected");
        try (Socket socket = client;
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                System.out.println("client " + id + ": " + new String(frame, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            System.out.println("client " + id + " closed");
        }
    }
}
