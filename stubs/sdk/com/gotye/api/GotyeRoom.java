// Stand-in for the Gotye IM SDK (not served): a chat room, named by its id on the IM server.
package com.gotye.api;

public class GotyeRoom extends GotyeChatTarget {
    public GotyeRoom(long roomId) {
        super(GotyeChatTargetType.GotyeChatTargetTypeRoom);
        this.id = roomId;
    }
}
