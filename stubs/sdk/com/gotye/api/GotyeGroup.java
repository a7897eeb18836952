// Stand-in for the Gotye IM SDK (not served): a chat group, named by its id on the IM server.
package com.gotye.api;

public class GotyeGroup extends GotyeChatTarget {
    boolean gotDetail;

    public GotyeGroup(long groupId) {
        super(GotyeChatTargetType.GotyeChatTargetTypeGroup);
        this.id = groupId;
    }

    public long getGroupID() {
        return id;
    }

    public String getGroupName() {
        return name;
    }

    GotyeGroup copy() {
        GotyeGroup g = new GotyeGroup(id);
        g.name = name;
        g.info = info;
        g.gotDetail = gotDetail;
        return g;
    }
}
