/*
 * Holds a user's problem report as three strings that Gson maps to and from the JSON keys
 * prob_type, prob_text and contact_info, with plain getters and setters and a toString for
 * logging.
 */
package com.braviza.apartmentlock.entity.user;

import com.google.gson.annotations.SerializedName;

public class FeedbackInfo {

    /**
     * The type is a String, the same type as the codes "1" to "5" in UserEnum.FeedbackStyle, so
     * Gson writes it as a JSON string and not as a number.
     */
    @SerializedName("prob_type")
    private String probType;
    @SerializedName("prob_text")
    private String probText;
    @SerializedName("contact_info")
    private String contactInfo;

    public String getProbType() {
        return probType;
    }

    public void setProbType(String probType) {
        this.probType = probType;
    }

    public String getProbText() {
        return probText;
    }

    public void setProbText(String probText) {
        this.probText = probText;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example probType='null'.
        return "FeedbackInfo{" +
                "probType='" + probType + '\'' +
                ", probText='" + probText + '\'' +
                ", contactInfo='" + contactInfo + '\'' +
                '}';
    }
}
