/*
 * Stand-in for the push SDK's CPushMessage: a pushed message's title and content. Written from the
 * app's callers (it only reads them).
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
