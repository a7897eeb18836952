// Stand-in for the Gotye IM SDK (not served): state of a message in the local store.
package com.gotye.api;

public enum GotyeMessageStatus {
    GotyeMessageStatusUnread, GotyeMessageStatusRead, GotyeMessageStatusSending, GotyeMessageStatusSent,
    GotyeMessageStatusSendingFailed
}
