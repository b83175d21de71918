/*
 * Describes the latest unlock of a lock: the method, the apartment and room, the key label, the
 * time, the lock state, the battery level and whether a message alert was sent. Gson reads it from
 * JSON using the @SerializedName keys, and it travels inside Lock as a Parcelable. Its
 * store_address and house_no keys are the same ones Lock uses. equals and hashCode use only
 * address and time. The eight fields are parcelled in a fixed order that the Parcel constructor
 * reads back.
 */
package com.braviza.apartmentlock.entity.lock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * @Description 最近的开锁记录
 **/
public class OpenLockInfo implements Parcelable  {
    @SerializedName("unlock_type")
    private String type; //开锁类型
    @SerializedName("store_address")
    private String address; //门锁所属公寓名字
    @SerializedName("house_no")
    private String roomNumber; //门锁所属房间号
    @SerializedName("skey_label")
    private String secretKey; //门锁秘钥
    /**
     * Kept as the JSON string with no parsing, so equality compares the text. Two records for the
     * same moment written in different formats are not equal.
     */
    @SerializedName("unlock_time")
    private String time; //最近一次开锁时间
    @SerializedName("status")
    private int state; //开锁的时候，门锁的状态
    @SerializedName("battery")
    private String battery; //开锁时门锁的电量
    @SerializedName("msg_status")
    private String msgStatus; //开锁时，是否发送信息提醒

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getRoomNumber() { return roomNumber; }
    public void setRoomNumber(String roomNumber) { this.roomNumber = roomNumber; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getBattery() { return battery; }
    public void setBattery(String battery) { this.battery = battery; }
    public String getMsgStatus() { return msgStatus; }
    public void setMsgStatus(String msgStatus) { this.msgStatus = msgStatus; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OpenLockInfo info = (OpenLockInfo) o;
        // Two records match when their store name and time text match, whatever the room, type or
        // battery. For example, "A" at "10:00" in room 101 equals "A" at "10:00" in room 102.
        return Objects.equals(address, info.address) &&
                Objects.equals(time, info.time);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals reads, so equal records always hash alike.
        return Objects.hash(address, time);
    }

    @Override
    public String toString() {
        return "OpenLockInfo{" +
                "type='" + type + '\'' +
                ", address='" + address + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", time='" + time + '\'' +
                ", state=" + state +
                ", battery='" + battery + '\'' +
                ", msgStatus='" + msgStatus + '\'' +
                '}';
    }

    //Parcelable的实现
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.address);
        dest.writeString(this.roomNumber);
        dest.writeString(this.secretKey);
        dest.writeString(this.time);
        // state is the only int in the layout and is written sixth, so the reader must read an int
        // at the same position.
        dest.writeInt(this.state);
        dest.writeString(this.battery);
        dest.writeString(this.msgStatus);
    }

    public OpenLockInfo() {
    }

    protected OpenLockInfo(Parcel in) {
        this.type = in.readString();
        this.address = in.readString();
        this.roomNumber = in.readString();
        this.secretKey = in.readString();
        this.time = in.readString();
        this.state = in.readInt();
        this.battery = in.readString();
        this.msgStatus = in.readString();
    }

    /**
     * readParcelable uses this when Lock's Parcel constructor rebuilds its openLockInfo. A null
     * written there comes back as null without reaching this creator.
     */
    public static final Parcelable.Creator<OpenLockInfo> CREATOR = new Parcelable.Creator<OpenLockInfo>() {
        @Override
        public OpenLockInfo createFromParcel(Parcel source) {
            return new OpenLockInfo(source);
        }

        @Override
        public OpenLockInfo[] newArray(int size) {
            return new OpenLockInfo[size];
        }
    };
}
