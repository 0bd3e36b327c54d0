// Stand-in for the Easemob chat SDK's EMGroupManager (com.easemob.chat): public chat groups held in
// memory for the life of the process. There is no chat server; groups are made with
// createPublicGroup.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static EMGroupManager instance;

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private int nextId = 1;

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    /** Makes a public group owned by the logged-in user, with the given members besides. */
    public synchronized EMGroup createPublicGroup(String groupName, String desc, String[] members,
            boolean needApprovalRequired) throws EaseMobException {
        String owner = currentUser();
        EMGroup group = new EMGroup(String.valueOf(1000 + nextId++), groupName, desc);
        group.addMember(owner);
        if (members != null) {
            for (String member : members) {
                group.addMember(member);
            }
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    /**
     * One page of at most pageSize public groups. cursor null asks for the first page; the result's
     * cursor continues after the page's last group (null when the list ended).
     */
    public synchronized EMCursorResult<List<EMGroupInfo>> getPublicGroupsFromServer(int pageSize, String cursor)
            throws EaseMobException {
        currentUser();
        List<EMGroup> all = new ArrayList<EMGroup>(groups.values());
        // Cursors here are decimal offsets made by this method. With 5 groups and pageSize 2, null
        // gives 1001 and 1002 with cursor "2", then "4", then one group with cursor null. A cursor
        // from the service's own format throws NumberFormatException.
        int start = cursor == null ? 0 : Integer.parseInt(cursor);
        List<EMGroupInfo> page = new ArrayList<EMGroupInfo>();
        for (int i = start; i < all.size() && page.size() < pageSize; i++) {
            page.add(new EMGroupInfo(all.get(i).getGroupId(), all.get(i).getGroupName()));
        }
        int end = start + page.size();
        return new EMCursorResult<List<EMGroupInfo>>(page, end < all.size() ? String.valueOf(end) : null);
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        return group(groupId);
    }

    /** The group as known here, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized void joinGroup(String groupId) throws EaseMobException {
        group(groupId).addMember(currentUser());
    }

    public synchronized void exitFromGroup(String groupId) throws EaseMobException {
        group(groupId).removeMember(currentUser());
    }

    /** The owner dissolves the group. */
    public synchronized void exitAndDeleteGroup(String groupId) throws EaseMobException {
        // This stub checks only that the group exists, not who is logged in or owns it. The
        // service dissolves a group only for its owner.
        group(groupId);
        groups.remove(groupId);
    }

    private EMGroup group(String groupId) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group not found: " + groupId);
        }
        return group;
    }

    private static String currentUser() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }
}
