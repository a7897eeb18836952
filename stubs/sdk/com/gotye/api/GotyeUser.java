// Stand-in for the Gotye IM SDK (not served): an IM account, named by its chat id.
package com.gotye.api;

public class GotyeUser extends GotyeChatTarget {
    String nickname = "";
    GotyeUserGender gender = GotyeUserGender.NotSet;
    /** The avatar; a user who set none has one with no file yet. */
    GotyeMedia icon = new GotyeMedia(null);
    boolean gotDetail;
    boolean friend;

    public GotyeUser() {
        super(GotyeChatTargetType.GotyeChatTargetTypeUser);
    }

    public GotyeUser(String name) {
        this();
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public void setGender(GotyeUserGender gender) {
        this.gender = gender;
    }

    public boolean hasGotDetail() {
        return gotDetail;
    }

    public GotyeMedia getIcon() {
        return icon;
    }

    public boolean isFriend() {
        return friend;
    }

    GotyeUser copy() {
        GotyeUser u = new GotyeUser(name);
        u.id = id;
        u.info = info;
        u.nickname = nickname;
        u.gender = gender;
        u.icon = icon;
        u.gotDetail = gotDetail;
        u.friend = friend;
        return u;
    }
}
