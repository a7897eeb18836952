// Stand-in for the Gotye IM SDK (not served): one IM client; clients of this process talk through GotyeServer.
package com.gotye.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GotyeAPI {
    /** Result codes. */
    static final int CODE_OK = 0, CODE_NOT_LOGIN = 700, CODE_BAD_ARGUMENT = 701, CODE_TOO_SHORT = 702;
    private static final int MIN_VOICE_MILLIS = 1000;

    private static GotyeAPI instance;

    private final GotyeServer server = GotyeServer.INSTANCE;
    private final List<GotyeDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    /** The last user logged in; kept after logout, as the local store stays readable. */
    private GotyeUser loginUser;
    private boolean online;
    private boolean receiveOffline;
    private int readIncrement = 10;
    private final java.util.Map<String, GotyeChatTarget> details = new java.util.HashMap<>();

    private MediaRecorder recorder;
    private GotyeMessage talk;
    private long talkStart;
    private int talkMax;
    private MediaPlayer player;

    public static synchronized GotyeAPI getInstance() {
        if (instance == null) {
            instance = new GotyeAPI();
        }
        return instance;
    }

    /** A further client in this process, e.g. a second user's. The app itself uses getInstance(). */
    public GotyeAPI() {
    }

    /** A client set up for another application (a new start of the app) begins afresh: no listeners, logged out. */
    public int init(Context context, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context != null && this.context != app) {
            synchronized (server) {
                server.online.remove(this);
                online = false;
                loginUser = null;
                details.clear();
                delegates.clear();
            }
        }
        this.context = app;
        server.readGroupBook(app);
        return appKey == null || appKey.isEmpty() ? CODE_BAD_ARGUMENT : CODE_OK;
    }

    /** The password is not checked: this stand-in's server takes any chat id. */
    public int login(String name, String password) {
        if (name == null || name.isEmpty()) {
            return CODE_BAD_ARGUMENT;
        }
        synchronized (server) {
            if (loginUser != null && !loginUser.getName().equals(name)) {
                server.online.remove(this);
                details.clear();
            }
            loginUser = server.user(name).copy();
            online = true;
            if (!server.online.contains(this)) {
                server.online.add(this);
            }
        }
        final GotyeUser user = loginUser.copy();
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onLogin(CODE_OK, user);
                d.onGetProfile(CODE_OK, user);
            }
        });
        if (receiveOffline) {
            List<GotyeMessage> waiting;
            synchronized (server) {
                GotyeServer.Store store = server.store(name);
                waiting = new ArrayList<>(store.offline);
                store.offline.clear();
            }
            for (GotyeMessage m : waiting) {
                receive(m);
            }
        }
        return CODE_OK;
    }

    public void logout() {
        synchronized (server) {
            server.online.remove(this);
            online = false;
            details.clear();
        }
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onLogout(CODE_OK);
            }
        });
    }

    /** Speech recognition is not part of this stand-in. */
    public void initIflySpeechRecognition() {
    }

    /** Messages that came while offline are handed to onReceiveMessage at the next login. */
    public void beginReceiveOfflineMessage() {
        receiveOffline = true;
    }

    public void addListener(GotyeDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeListener(GotyeDelegate delegate) {
        delegates.remove(delegate);
    }

    public GotyeUser getLoginUser() {
        return loginUser;
    }

    /** 1 online, 0 offline. */
    public int isOnline() {
        return online ? 1 : 0;
    }

    String loginName() {
        GotyeUser u = loginUser;
        return u == null || !online ? "" : u.getName();
    }

    public int sendMessage(final GotyeMessage message) {
        if (message == null || message.receiver == null) {
            return CODE_BAD_ARGUMENT;
        }
        final int code;
        synchronized (server) {
            if (loginUser != null) {
                message.sender = loginUser;
            }
            if (message.sender != null && message.dbId == 0) {
                server.store(message.sender.getName(), message.receiver, message);
            }
            if (!online) {
                message.status = GotyeMessageStatus.GotyeMessageStatusSendingFailed;
                code = CODE_NOT_LOGIN;
            } else {
                message.status = GotyeMessageStatus.GotyeMessageStatusSending;
                message.date = System.currentTimeMillis() / 1000;
                if (message.receiver.getType() == GotyeChatTargetType.GotyeChatTargetTypeGroup) {
                    server.members(message.receiver.getId()).add(loginUser.getName());
                }
                code = CODE_OK;
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_OK) {
                    message.status = GotyeMessageStatus.GotyeMessageStatusSent;
                    server.deliver(message);
                }
                for (GotyeDelegate d : delegates) {
                    d.onSendMessage(code, message);
                }
            }
        });
        return code;
    }

    public int forwardMessage(GotyeMessage message, GotyeUser user) {
        GotyeMessage m = new GotyeMessage(message.type, loginUser, user);
        m.text = message.text;
        m.userData = message.userData;
        m.extraData = message.extraData;
        m.media = message.media == null ? null : message.media.copyForReceiver();
        if (m.media != null) {
            m.media.path = message.media.path;
            m.media.pathEx = message.media.pathEx;
        }
        return sendMessage(m);
    }

    public void deleteMessage(GotyeMessage message) {
        if (loginUser == null || message == null) {
            return;
        }
        synchronized (server) {
            for (GotyeServer.Session s : server.store(loginUser.getName()).sessions.values()) {
                int i = s.messages.indexOf(message);
                if (i >= 0) {
                    s.messages.remove(i);
                    if (i < s.from) {
                        s.from--;
                    }
                }
            }
        }
    }

    private GotyeServer.Session session(GotyeChatTarget target) {
        return loginUser == null || target == null ? null : server.session(loginUser.getName(), target);
    }

    public GotyeMessage getLastMessage(GotyeChatTarget target) {
        synchronized (server) {
            GotyeServer.Session s = session(target);
            return s == null || s.messages.isEmpty() ? null : s.messages.get(s.messages.size() - 1);
        }
    }

    /** more=false gives the messages loaded so far, more=true first loads one page of older ones. */
    public List<GotyeMessage> getMessageList(GotyeChatTarget target, boolean more) {
        synchronized (server) {
            GotyeServer.Session s = session(target);
            if (s == null) {
                return null;
            }
            if (more) {
                s.from = Math.max(0, s.from - readIncrement);
            }
            return new ArrayList<>(s.messages.subList(Math.min(s.from, s.messages.size()), s.messages.size()));
        }
    }

    public List<GotyeChatTarget> getSessionList() {
        return loginUser == null ? new ArrayList<GotyeChatTarget>() : server.sessions(loginUser.getName());
    }

    /**
     * While a session is active its incoming messages count as read. A group whose chat is opened
     * counts its user as member (the app opens only its user's circles).
     */
    public void activeSession(GotyeChatTarget target) {
        synchronized (server) {
            GotyeServer.Session s = session(target);
            if (s != null && online && target.getType() == GotyeChatTargetType.GotyeChatTargetTypeGroup) {
                server.members(target.getId()).add(loginUser.getName());
            }
            if (s != null) {
                s.active = true;
                s.from = s.messages.size();
            }
        }
    }

    public void deactiveSession(GotyeChatTarget target) {
        synchronized (server) {
            GotyeServer.Session s = session(target);
            if (s != null) {
                s.active = false;
                s.from = s.messages.size();
            }
        }
    }

    public void deleteSession(GotyeChatTarget target, boolean deleteHistory) {
        synchronized (server) {
            GotyeServer.Session s = session(target);
            if (s != null) {
                s.visible = false;
                s.unread = 0;
                if (deleteHistory) {
                    s.messages.clear();
                    s.from = 0;
                }
            }
        }
    }

    public int getUnreadMessageCount(GotyeChatTarget target) {
        synchronized (server) {
            GotyeServer.Session s = session(target);
            return s == null ? 0 : s.unread;
        }
    }

    public int getTotalUnreadMessageCount() {
        int n = 0;
        synchronized (server) {
            if (loginUser != null) {
                for (GotyeServer.Session s : server.store(loginUser.getName()).sessions.values()) {
                    n += s.unread;
                }
            }
        }
        return n;
    }

    /** This stand-in's server sends no notices. */
    public int getUnreadNotifyCount() {
        return 0;
    }

    public void markMessagesAsRead(GotyeChatTarget target, boolean statusChanged) {
        synchronized (server) {
            GotyeServer.Session s = session(target);
            if (s != null) {
                s.unread = 0;
                for (GotyeMessage m : s.messages) {
                    if (m.status == GotyeMessageStatus.GotyeMessageStatusUnread) {
                        m.status = GotyeMessageStatus.GotyeMessageStatusRead;
                    }
                }
            }
        }
    }

    /** Page size of getMessageList(target, true). */
    public void setMessageReadIncrement(int increment) {
        if (increment > 0) {
            readIncrement = increment;
        }
    }

    /**
     * Gives the known detail at once (a bare user before it was fetched); fetches it from the server
     * when asked to or not yet known, and then calls onGetUserDetail.
     */
    public GotyeUser getUserDetail(GotyeChatTarget target, boolean forceRequest) {
        GotyeChatTarget known = details.get(target.key());
        if (known == null || forceRequest) {
            final GotyeUser fetched;
            synchronized (server) {
                fetched = server.user(target.getName()).copy();
                fetched.friend = loginUser != null && server.store(loginUser.getName()).friends.contains(fetched.name);
            }
            post(new Call() {
                void run(GotyeDelegate d) {
                    details.put(fetched.key(), fetched);
                    d.onGetUserDetail(CODE_OK, fetched.copy());
                }
            });
        }
        return known != null ? ((GotyeUser) known).copy() : new GotyeUser(target.getName());
    }

    public GotyeGroup getGroupDetail(GotyeChatTarget target, boolean forceRequest) {
        GotyeChatTarget known = details.get(target.key());
        if (known == null || forceRequest) {
            final GotyeGroup fetched = server.group(target.getId()).copy();
            post(new Call() {
                void run(GotyeDelegate d) {
                    details.put(fetched.key(), fetched);
                    d.onGetGroupDetail(CODE_OK, fetched.copy());
                }
            });
        }
        return known != null ? ((GotyeGroup) known).copy() : new GotyeGroup(target.getId());
    }

    public void reqGroupMemberList(final GotyeGroup group, int pageIndex) {
        final List<GotyeUser> list = new ArrayList<>();
        synchronized (server) {
            for (String name : server.members(group.getId())) {
                list.add(server.user(name).copy());
            }
        }
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onGetGroupMemberList(CODE_OK, group, 0, new ArrayList<GotyeUser>(), list);
            }
        });
    }

    /** This stand-in keeps no group directory to page through; joined groups show in the sessions. */
    public void reqGroupList(int pageIndex) {
    }

    /** The stand-in server grants every join request at once. */
    public void reqJoinGroup(GotyeGroup group, String reason) {
        joinGroup(group);
    }

    public void joinGroup(GotyeGroup group) {
        if (loginUser != null) {
            server.members(group.getId()).add(loginUser.getName());
        }
    }

    public List<GotyeUser> getLocalFriendList() {
        List<GotyeUser> list = new ArrayList<>();
        synchronized (server) {
            if (loginUser != null) {
                for (String name : server.store(loginUser.getName()).friends) {
                    GotyeUser u = server.user(name).copy();
                    u.friend = true;
                    list.add(u);
                }
            }
        }
        return list;
    }

    /** The local friend list is the server's, so there is nothing to fetch. */
    public void reqFriendList() {
    }

    public void reqAddFriend(GotyeUser user) {
        friend(user, true);
    }

    public void reqRemoveFriend(GotyeUser user) {
        friend(user, false);
    }

    private void friend(GotyeUser user, final boolean add) {
        if (!online) {
            return;
        }
        final GotyeUser u;
        synchronized (server) {
            java.util.Set<String> friends = server.store(loginUser.getName()).friends;
            if (add) {
                friends.add(user.getName());
            } else {
                friends.remove(user.getName());
            }
            u = server.user(user.getName()).copy();
            u.friend = add;
        }
        post(new Call() {
            void run(GotyeDelegate d) {
                if (add) {
                    d.onAddFriend(CODE_OK, u);
                } else {
                    d.onRemoveFriend(CODE_OK, u);
                }
            }
        });
    }

    public void reqAddBlocked(GotyeUser user) {
        if (loginUser != null) {
            server.store(loginUser.getName()).blocked.add(user.getName());
        }
    }

    public void reqRemoveBlocked(GotyeUser user) {
        if (loginUser != null) {
            server.store(loginUser.getName()).blocked.remove(user.getName());
        }
    }

    /** The blocked list is kept on the server side of this stand-in; nothing to fetch. */
    public void reqBlockedList() {
    }

    /** Saves nickname, gender and info on the server; iconPath, when given, becomes the avatar. */
    public void reqModifyUserInfo(GotyeUser user, String iconPath) {
        if (!online) {
            return;
        }
        final GotyeUser u;
        synchronized (server) {
            GotyeUser p = server.user(loginUser.getName());
            p.nickname = user.nickname;
            p.gender = user.gender;
            p.info = user.info;
            if (iconPath != null) {
                p.icon = new GotyeMedia(iconPath);
            }
            loginUser = p.copy();
            u = p.copy();
        }
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onModifyUserInfo(CODE_OK, u);
            }
        });
    }

    /** Copies the message's file from the sender into this client's folder. */
    public void downloadMediaInMessage(final GotyeMessage message) {
        if (message == null || message.media == null) {
            return;
        }
        final int code = download(message.media, "msg" + message.dbId);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (GotyeDelegate d : delegates) {
                    d.onDownloadMediaInMessage(code, message);
                }
            }
        });
    }

    public void downloadMedia(final GotyeMedia media) {
        if (media == null) {
            return;
        }
        final int code = download(media, "icon" + Math.abs(media.url == null ? 0 : media.url.hashCode()));
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onDownloadMedia(code, media);
            }
        });
    }

    private int download(GotyeMedia media, String name) {
        if (media.pathEx != null && new File(media.pathEx).exists()) {
            return CODE_OK;
        }
        media.status = GotyeMedia.MediaStatus.MEDIA_STATUS_DOWNLOADING;
        File out = new File(dir(), name);
        try (InputStream in = new FileInputStream(media.url); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            media.status = GotyeMedia.MediaStatus.MEDIA_STATUS_CREATED;
            return CODE_BAD_ARGUMENT;
        }
        media.path = out.getAbsolutePath();
        media.pathEx = out.getAbsolutePath();
        media.status = GotyeMedia.MediaStatus.MEDIA_STATUS_DOWNLOADED;
        return CODE_OK;
    }

    private File dir() {
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File d = new File(base, "gotye/" + loginName());
        d.mkdirs();
        return d;
    }

    /**
     * Records a voice message for target until stopTalk or maxDuration milliseconds; the message is
     * stored locally and handed to onStopTalk, the caller sends it.
     */
    public int startTalk(final GotyeChatTarget target, WhineMode mode, boolean realtime, int maxDuration) {
        if (!online) {
            return CODE_NOT_LOGIN;
        }
        File file = new File(dir(), "voice" + System.currentTimeMillis() + ".amr");
        talk = new GotyeMessage(GotyeMessageType.GotyeMessageTypeAudio, loginUser, target);
        talk.media = new GotyeMedia(file.getAbsolutePath());
        talk.media.path = file.getAbsolutePath();
        talk.media.pathEx = file.getAbsolutePath();
        talkStart = SystemClock.elapsedRealtime();
        talkMax = maxDuration;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder = null;
        }
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onStartTalk(CODE_OK, false, 0, target);
            }
        });
        return CODE_OK;
    }

    public void stopTalk() {
        final GotyeMessage m = talk;
        if (m == null) {
            return;
        }
        talk = null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
        int length = (int) Math.min(SystemClock.elapsedRealtime() - talkStart, talkMax);
        m.media.duration = length;
        final int code = length < MIN_VOICE_MILLIS ? CODE_TOO_SHORT : CODE_OK;
        if (code == CODE_OK) {
            server.store(loginName(), m.receiver, m);
        }
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onStopTalk(code, code == CODE_OK ? m : null, false);
            }
        });
    }

    /** Microphone level, 0..299. */
    public int getTalkingPower() {
        MediaRecorder r = recorder;
        try {
            return r == null ? 0 : r.getMaxAmplitude() * 299 / 32767;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Plays a voice message; onPlayStart, then onPlayStop when it ends or stopPlay is called. */
    public int playMessage(final GotyeMessage message) {
        stopPlay();
        if (message == null || message.media == null || message.media.pathEx == null) {
            return CODE_BAD_ARGUMENT;
        }
        if (message.status == GotyeMessageStatus.GotyeMessageStatusUnread) {
            message.status = GotyeMessageStatus.GotyeMessageStatusRead;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(message.media.pathEx);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            player = null;
            return CODE_BAD_ARGUMENT;
        }
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onPlayStart(CODE_OK, message);
            }
        });
        return CODE_OK;
    }

    public void stopPlay() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (Exception ignored) {
        }
        player.release();
        player = null;
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onPlayStop(CODE_OK);
            }
        });
    }

    public int enterRoom(GotyeRoom room) {
        if (!online) {
            return CODE_NOT_LOGIN;
        }
        server.roomMembers(room.getId()).add(loginUser.getName());
        return CODE_OK;
    }

    public void leaveRoom(GotyeRoom room) {
        server.roomMembers(room.getId()).remove(loginName());
    }

    public boolean isInRoom(GotyeRoom room) {
        return server.roomMembers(room.getId()).contains(loginName());
    }

    public GotyeRoom getRoomDetail(GotyeRoom room, boolean forceRequest) {
        return room;
    }

    /** This stand-in keeps no room directory to page through. */
    public void reqRoomList(int beginId) {
    }

    /** From the server: a message for this client's user. */
    void receive(final GotyeMessage message) {
        post(new Call() {
            void run(GotyeDelegate d) {
                d.onReceiveMessage(message);
            }
        });
    }

    private abstract static class Call {
        abstract void run(GotyeDelegate d);
    }

    /** Each delegate gets the call on the main thread. */
    private void post(final Call call) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (GotyeDelegate d : delegates) {
                    call.run(d);
                }
            }
        });
    }
}
