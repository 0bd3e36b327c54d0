// Stand-in for the Easemob chat SDK's EMMessage (com.easemob.chat): one chat message held in
// memory, with its body and its extra attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds a message's type, random UUID id, body, addresses, chat type and attributes;
 * createSendMessage takes the sender from EMChatManager's current user, and a missing or
 * differently typed attribute reads as the default.
 */
public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private final Type type;
    private final String msgId = UUID.randomUUID().toString();
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private String from;
    private String to;

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A message the logged-in user sends. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The user or group the message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
