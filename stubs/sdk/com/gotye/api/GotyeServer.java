// Stand-in for the Gotye IM SDK (not served): the IM server (its groups named from the group book assets/gotye_groups.txt) and the per-user message stores shared by the clients of this process.
package com.gotye.api;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GotyeServer {
    static final GotyeServer INSTANCE = new GotyeServer();

    static final class Session {
        GotyeChatTarget target;
        final List<GotyeMessage> messages = new ArrayList<>();
        int unread;
        /** Index of the oldest message the open chat shows. */
        int from;
        boolean visible = true;
        boolean active;
    }

    static final class Store {
        final Map<String, Session> sessions = new LinkedHashMap<>();
        final Set<String> friends = new HashSet<>();
        final Set<String> blocked = new HashSet<>();
        /** Messages that came while no client of this user was online. */
        final List<GotyeMessage> offline = new ArrayList<>();
    }

    private final Map<String, GotyeUser> users = new HashMap<>();
    private final Map<Long, GotyeGroup> groups = new HashMap<>();
    private final Map<Long, Set<String>> members = new HashMap<>();
    private final Map<Long, Set<String>> roomMembers = new HashMap<>();
    private final Map<String, Store> stores = new HashMap<>();
    final List<GotyeAPI> online = new ArrayList<>();
    private long nextId = 1;
    /** Group names from the group book (assets/gotye_groups.txt), read once. */
    private Map<Long, String> groupNames;

    synchronized void readGroupBook(Context context) {
        if (groupNames != null) return;
        groupNames = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("gotye_groups.txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] row = line.split("\t");
                if (!line.startsWith("#") && row.length == 2) groupNames.put(Long.parseLong(row[0]), row[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException("group book missing", e);
        }
    }

    synchronized GotyeUser user(String name) {
        GotyeUser u = users.get(name);
        if (u == null) {
            u = new GotyeUser(name);
            u.id = nextId++;
            u.gotDetail = true;
            users.put(name, u);
        }
        return u;
    }

    synchronized GotyeGroup group(long id) {
        GotyeGroup g = groups.get(id);
        if (g == null) {
            g = new GotyeGroup(id);
            if (groupNames != null && groupNames.containsKey(id)) g.name = groupNames.get(id);
            g.gotDetail = true;
            groups.put(id, g);
        }
        return g;
    }

    synchronized Set<String> members(long groupId) {
        Set<String> s = members.get(groupId);
        if (s == null) {
            s = new HashSet<>();
            members.put(groupId, s);
        }
        return s;
    }

    synchronized Set<String> roomMembers(long roomId) {
        Set<String> s = roomMembers.get(roomId);
        if (s == null) {
            s = new HashSet<>();
            roomMembers.put(roomId, s);
        }
        return s;
    }

    synchronized Store store(String userName) {
        Store s = stores.get(userName);
        if (s == null) {
            s = new Store();
            stores.put(userName, s);
        }
        return s;
    }

    /** The session of target in the user's store, made when absent. */
    synchronized Session session(String userName, GotyeChatTarget target) {
        Store store = store(userName);
        Session s = store.sessions.get(target.key());
        if (s == null) {
            s = new Session();
            s.target = target instanceof GotyeUser ? user(target.getName()).copy()
                    : target instanceof GotyeGroup ? group(target.getId()).copy() : target;
            store.sessions.put(target.key(), s);
        }
        return s;
    }

    synchronized void store(String userName, GotyeChatTarget target, GotyeMessage m) {
        Session s = session(userName, target);
        if (m.dbId == 0) {
            m.dbId = nextId++;
        }
        s.messages.add(m);
        s.visible = true;
    }

    /** Sessions with messages, newest first. */
    synchronized List<GotyeChatTarget> sessions(String userName) {
        List<Session> list = new ArrayList<>();
        for (Session s : store(userName).sessions.values()) {
            if (s.visible && !s.messages.isEmpty()) {
                list.add(s);
            }
        }
        Collections.sort(list, new Comparator<Session>() {
            @Override
            public int compare(Session a, Session b) {
                return Long.compare(last(b).dbId, last(a).dbId);
            }
        });
        List<GotyeChatTarget> targets = new ArrayList<>();
        for (Session s : list) {
            targets.add(s.target);
        }
        return targets;
    }

    private static GotyeMessage last(Session s) {
        return s.messages.get(s.messages.size() - 1);
    }

    /**
     * Hands a sent message to each receiver: a copy goes into the receiver's store (unread unless that
     * chat is open) and to every online client of the receiver, or waits as offline message.
     */
    synchronized void deliver(GotyeMessage sent) {
        String from = sent.sender.getName();
        List<String> to = new ArrayList<>();
        GotyeChatTarget r = sent.receiver;
        if (r.getType() == GotyeChatTargetType.GotyeChatTargetTypeUser) {
            to.add(r.getName());
        } else {
            Set<String> all = r.getType() == GotyeChatTargetType.GotyeChatTargetTypeGroup ? members(r.getId())
                    : roomMembers(r.getId());
            for (String name : all) {
                if (!name.equals(from)) {
                    to.add(name);
                }
            }
        }
        for (String name : to) {
            Store store = store(name);
            if (store.blocked.contains(from)) {
                continue;
            }
            GotyeMessage copy = sent.copyForReceiver();
            copy.sender = user(from).copy();
            GotyeChatTarget sessionTarget = r.getType() == GotyeChatTargetType.GotyeChatTargetTypeUser ? copy.sender : r;
            store(name, sessionTarget, copy);
            Session s = session(name, sessionTarget);
            if (s.active) {
                copy.status = GotyeMessageStatus.GotyeMessageStatusRead;
            } else {
                s.unread++;
            }
            boolean reached = false;
            for (GotyeAPI client : online) {
                if (client.loginName().equals(name)) {
                    client.receive(copy);
                    reached = true;
                }
            }
            if (!reached) {
                store.offline.add(copy);
            }
        }
    }
}
