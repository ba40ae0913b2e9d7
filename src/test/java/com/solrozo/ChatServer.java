package com.solrozo;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The host's part for the XMPP chat: the tests' prosody (stubs/prosody, started by start.sh / .ci/run) and the chat
 * accounts the app server would create for its users, registered here with prosodyctl.
 */
public final class ChatServer {
    private ChatServer() {
    }

    /** Creates the chat account USERID@localhost with this password (prosodyctl register). */
    public static void register(String userId, String password) {
        File config = new File("../stubs/prosody/prosody.cfg.lua");
        if (!config.exists()) {
            config = new File("stubs/prosody/prosody.cfg.lua");
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 5222), 2000);
        } catch (IOException e) {
            throw new AssertionError("no chat server on 127.0.0.1:5222: run stubs/prosody/start.sh", e);
        }
        try {
            Process p = new ProcessBuilder("prosodyctl", "--config", config.getAbsolutePath(), "register", userId,
                    "localhost", password).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new AssertionError("prosodyctl register " + userId + ": " + out);
            }
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
