// Stand-in for the Gotye IM SDK (not served): base of users, groups and rooms.
package com.gotye.api;

import java.io.Serializable;

public class GotyeChatTarget implements Serializable {
    long id;
    String name = "";
    String info;
    GotyeChatTargetType type;

    GotyeChatTarget(GotyeChatTargetType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GotyeChatTargetType getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /** Key of this target's session in a store. */
    String key() {
        return type == GotyeChatTargetType.GotyeChatTargetTypeUser ? "u:" + name : type.ordinal() + ":" + id;
    }
}
