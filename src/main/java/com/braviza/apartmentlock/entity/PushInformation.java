/*
 * Holds one push message's fields exactly as the constructor receives them, with no checks, so any
 * of them may be null. Only the summary and the extra map can be read back. The map reference
 * itself is stored, so later changes the caller makes to it show through here.
 */
package com.braviza.apartmentlock.entity;

import java.util.Map;

/**
 * 推送消息，由PushService通过EventBus发出
 */
public class PushInformation {
    private String title;
    private String summary;
    /**
     * Carries "push_type" as a decimal string.
     */
    private Map<String, String> extraMap;
    private int openType;
    private String openActivity;
    private String openUrl;

    public PushInformation(String title, String summary, Map<String, String> extraMap, int openType,
                           String openActivity, String openUrl) {
        this.title = title;
        this.summary = summary;
        this.extraMap = extraMap;
        this.openType = openType;
        this.openActivity = openActivity;
        this.openUrl = openUrl;
    }

    public String getSummary() {
        return summary;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }
}
