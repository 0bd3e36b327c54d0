// Stand-in for the Easemob chat SDK's EMContactManager (com.easemob.chat): the chat users the
// logged-in user blocked. There is no chat server, so nobody is blocked.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static EMContactManager instance;

    public static synchronized EMContactManager getInstance() {
        if (instance == null) {
            instance = new EMContactManager();
        }
        return instance;
    }

    /** The user names on the blacklist. */
    public List<String> getBlackListUsernames() {
        return new ArrayList<String>();
    }
}
