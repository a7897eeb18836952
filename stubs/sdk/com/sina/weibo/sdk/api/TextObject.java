// Stand-in for the old Weibo SDK (not served), under the names the app's code uses: the text part of a Weibo message.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
