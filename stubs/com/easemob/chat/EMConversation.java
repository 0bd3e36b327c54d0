// Stand-in for the Easemob chat SDK's EMConversation: one chat with another user, held in memory.
package com.easemob.chat;

public class EMConversation {
    private final String userName;

    public EMConversation(String userName) {
        this.userName = userName;
    }

    /** The other side of this conversation. */
    public String getUserName() {
        return userName;
    }
}
