/*
 * Models a repair request made of seven fields: the user, item category and name, contact person
 * and phone, appointment time and remark. It builds on the apartment id and address inherited from
 * WarrantyAddressInfo. Gson maps each field to its snake_case key. Parcelling delegates to the
 * base class first, so a Parcel holds the two address fields, then these seven in declaration
 * order. WarrantyInfo extends this class and appends its own fields the same way.
 */
package com.braviza.apartmentlock.entity.warranty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WriteWarrantyInfo extends WarrantyAddressInfo implements Parcelable {

    @SerializedName("user_id")
    private int userId;
    /**
     * The default of -1 lies outside GoodStyle's 0 to 3 range, so an unset category differs from
     * FURNITURE (0). Gson creates objects through the no-arg constructor, so -1 remains when the
     * JSON has no device_type.
     */
    @SerializedName("device_type")
    private int goodStyle = -1;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("linkman")
    private String linkman;
    @SerializedName("linkman_phone")
    private String linkmanPhone;
    @SerializedName("appoint_time")
    private String appointTime;
    @SerializedName("remark")
    private String remark;

    public WriteWarrantyInfo() {
        super();
    }

    /**
     * super(in) consumes the apartment id and address first, and the seven reads then follow
     * writeToParcel's order. The value read here replaces the -1 default, so a -1 that was written
     * out comes back as -1.
     */
    protected WriteWarrantyInfo(Parcel in) {
        super(in);
        this.userId = in.readInt();
        this.goodStyle = in.readInt();
        this.deviceName = in.readString();
        this.linkman = in.readString();
        this.linkmanPhone = in.readString();
        this.appointTime = in.readString();
        this.remark = in.readString();
    }

    public int getGoodStyle() {
        return goodStyle;
    }

    public void setGoodStyle(int goodStyle) {
        this.goodStyle = goodStyle;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanPhone() {
        return linkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        this.linkmanPhone = linkmanPhone;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come before these, mirroring the constructor. Reordering only one
        // side would misread every later field, including WarrantyInfo's five.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.userId);
        dest.writeInt(this.goodStyle);
        dest.writeString(this.deviceName);
        dest.writeString(this.linkman);
        dest.writeString(this.linkmanPhone);
        dest.writeString(this.appointTime);
        dest.writeString(this.remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This shadows the base CREATOR, so unparcelling yields a WriteWarrantyInfo with all nine
     * fields instead of a WarrantyAddressInfo with two.
     */
    public static final Creator<WriteWarrantyInfo> CREATOR = new Creator<WriteWarrantyInfo>() {
        @Override
        public WriteWarrantyInfo createFromParcel(Parcel source) {
            return new WriteWarrantyInfo(source);
        }

        @Override
        public WriteWarrantyInfo[] newArray(int size) {
            return new WriteWarrantyInfo[size];
        }
    };
}
