package com.solrozo.xmpp.Model;

import java.util.UUID;

/**
 * One one-to-one chat message, as sent through MyXMPP and stored in the local chat databases.
 * sender and receiver are user ids, not jabber ids. chattingWith is the other party as seen from
 * this device, and isMine tells whether this device's user sent the message.
 * <p>
 * The sender name and picture fields are not stored; the latest-chat list fills them from the
 * friend list. They start empty rather than null, because the list checks them with isEmpty.
 */
public class ChatMessage {

    public String body;
    public String Time;
    public String chattingWith;
    public boolean isMine;

    private String sender;
    private String receiver;
    private String msgid;

    private String senderFirstName = "";
    private String senderLastName = "";
    private String senderProfileImageUrl = "";

    public ChatMessage() {
    }

    /**
     * @param sender   user id of the author
     * @param receiver user id of the other party
     * @param body     the message text
     * @param msgid    the id the message starts with; setMsgID() replaces it with a unique one
     * @param isMine   true when this device's user wrote it
     */
    public ChatMessage(String sender, String receiver, String body, String msgid, boolean isMine) {
        this.sender = sender;
        this.receiver = receiver;
        this.body = body;
        this.msgid = msgid;
        this.isMine = isMine;
        this.chattingWith = isMine ? receiver : sender;
    }

    /**
     * Gives the message a new unique id. The id is the local databases' primary key and travels
     * as the stanza id, so both ends store the message under the same key.
     */
    public void setMsgID() {
        msgid = UUID.randomUUID().toString();
    }

    public void setMsgID(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getChattingWith() {
        return chattingWith;
    }

    public void setChattingWith(String chattingWith) {
        this.chattingWith = chattingWith;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public String getSenderFirstName() {
        return senderFirstName;
    }

    public void setSenderFirstName(String senderFirstName) {
        this.senderFirstName = senderFirstName;
    }

    public String getSenderLastName() {
        return senderLastName;
    }

    public void setSenderLastName(String senderLastName) {
        this.senderLastName = senderLastName;
    }

    public String getSenderProfileImageUrl() {
        return senderProfileImageUrl;
    }

    public void setSenderProfileImageUrl(String senderProfileImageUrl) {
        this.senderProfileImageUrl = senderProfileImageUrl;
    }
}
