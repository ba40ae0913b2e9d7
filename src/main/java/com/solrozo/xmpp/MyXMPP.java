package com.solrozo.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solrozo.resource.MyUtils;
import com.solrozo.xmpp.Fragment.ChatsFragment;
import com.solrozo.xmpp.Model.ChatMessage;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * XMPP client for the one-to-one chat. It logs in to the chat server as the signed-in user, whose
 * jabber id is "userId@server" with the password the user signed in with, sends chat messages to
 * "receiverId@server" and receives them.
 * <p>
 * Every message sent or received is stored through MyUtils.setChatInDB and announced with the "ME"
 * broadcast, on which the latest-chats list reloads. A received message from the user whose chat
 * screen is open is also added to that screen's list.
 * <p>
 * The stream must be secured with TLS before login; a server that offers no TLS, or a certificate
 * that the device does not trust, ends the connection.
 */
public class MyXMPP {

    private static final String TAG = "MyXMPP";

    /**
     * True while the connection is open and logged in. Screens bind the chat service only while
     * this is false.
     */
    public static boolean connected = false;

    private static MyXMPP instance;

    private final Context context;
    private final String serverAddress;
    private final int port;
    private final String loginUser;
    private final String passwordUser;
    private AbstractXMPPConnection connection;
    private ChatManager chatManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MyXMPP(Context context, String serverAddress, int port, String loginUser, String passwordUser) {
        this.context = context.getApplicationContext();
        this.serverAddress = serverAddress;
        this.port = port;
        this.loginUser = loginUser;
        this.passwordUser = passwordUser;
    }

    /**
     * Returns the client for this user, making a new one when there is none yet or when another
     * user is now signed in; the old user's connection is then closed.
     */
    public static synchronized MyXMPP getInstance(Context context, String server, int port, String user, String pass) {
        if (instance == null || !instance.loginUser.equals(user) || !instance.passwordUser.equals(pass)
                || !instance.serverAddress.equals(server) || instance.port != port) {
            if (instance != null) {
                instance.disconnect();
            }
            instance = new MyXMPP(context, server, port, user, pass);
        }
        return instance;
    }

    /**
     * Connects and logs in on a background thread. Does nothing when already connected.
     *
     * @param caller only written to the log
     */
    public void connect(final String caller) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "connect: called from " + caller);
                connectAndLogin();
            }
        }, "xmpp-connect").start();
    }

    /**
     * Opens the connection and logs in, if that has not happened yet. Runs on the calling thread,
     * so it must not be called on the main thread.
     *
     * @return true when the connection is logged in afterwards
     */
    synchronized boolean connectAndLogin() {
        if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
            return true;
        }
        try {
            if (connection == null) {
                XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(loginUser, passwordUser)
                        .setXmppDomain(serverAddress)
                        .setHostAddressByNameOrIp(serverAddress)
                        .setPort(port)
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                        .build();
                connection = new XMPPTCPConnection(config);
                connection.addConnectionListener(connectionListener);
                chatManager = ChatManager.getInstanceFor(connection);
                chatManager.addIncomingListener(incomingListener);
            }
            if (!connection.isConnected()) {
                connection.connect();
            }
            if (!connection.isAuthenticated()) {
                connection.login();
            }
            connected = true;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "connectAndLogin: " + e.getMessage(), e);
            connected = false;
            return false;
        }
    }

    /**
     * Closes the connection. A later send or connect opens it again.
     */
    public synchronized void disconnect() {
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
        connected = false;
    }

    /**
     * Sends the message to its receiver and, once sent, stores it as this user's own message.
     * Connects first when needed, so it must be called off the main thread. A message that cannot
     * be sent is only logged.
     */
    public void sendMessage(ChatMessage chatMessage) {
        if (!connectAndLogin()) {
            Log.e(TAG, "sendMessage: not connected, message dropped");
            return;
        }
        try {
            EntityBareJid receiverJid = JidCreate.entityBareFrom(chatMessage.getReceiver() + "@" + serverAddress);
            Chat chat = chatManager.chatWith(receiverJid);
            if (chatMessage.getMsgid() == null) {
                chatMessage.setMsgID();
            }
            Message message = StanzaBuilder.buildMessage(chatMessage.getMsgid())
                    .ofType(Message.Type.chat)
                    .setBody(chatMessage.body)
                    .build();
            chat.send(message);
        } catch (Exception e) {
            Log.e(TAG, "sendMessage: " + e.getMessage(), e);
            return;
        }
        MyUtils.setChatInDB(context, chatMessage);
        announce();
    }

    /**
     * Stores a received chat message and shows it in the open chat with its sender, if any.
     */
    private final IncomingChatMessageListener incomingListener = new IncomingChatMessageListener() {
        @Override
        public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
            // Chat states and other body-less stanzas are not messages to show.
            if (message.getBody() == null) {
                return;
            }
            String senderId = MyUtils.getActualIdFromJabberID(from.toString());
            final ChatMessage chatMessage = new ChatMessage(senderId, loginUser, message.getBody(), message.getStanzaId(), false);
            if (chatMessage.getMsgid() == null) {
                chatMessage.setMsgID();
            }
            MyUtils.setChatInDB(context, chatMessage);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ChatsFragment.chatAdapter != null && ChatsFragment.mReceiverData != null
                            // The server hands the sender's id back lower-cased in its jid.
                            && chatMessage.getSender().equalsIgnoreCase(ChatsFragment.mReceiverData.getUserID())) {
                        ChatsFragment.chatAdapter.add(chatMessage);
                        ChatsFragment.chatAdapter.notifyDataSetChanged();
                    }
                }
            });
            announce();
        }
    };

    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
            Log.i(TAG, "authenticated as " + loginUser);
            connected = true;
        }

        @Override
        public void connectionClosed() {
            Log.i(TAG, "connectionClosed");
            connected = false;
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            Log.i(TAG, "connectionClosedOnError: " + e.getMessage());
            connected = false;
        }
    };

    /**
     * Tells the latest-chats list that the chat store has changed.
     */
    private void announce() {
        Intent intent = new Intent("ME");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
