// Stand-in for the Gotye IM SDK (not served): kind of a message.
package com.gotye.api;

public enum GotyeMessageType {
    GotyeMessageTypeText, GotyeMessageTypeImage, GotyeMessageTypeAudio, GotyeMessageTypeUserData
}
