// Stand-in for the Gotye IM SDK (not served): kind of a chat target.
package com.gotye.api;

public enum GotyeChatTargetType {
    GotyeChatTargetTypeUser, GotyeChatTargetTypeGroup, GotyeChatTargetTypeRoom
}
