/*
 * Carries a lock's id, key, key vector, MAC address, MCU version and status. Gson reads these from
 * JSON using the @SerializedName keys, and the object travels as a Parcelable nested inside Lock's
 * parcel. equals and hashCode use the lock id alone. The parcel layout is an int, four strings and
 * then an int, and the writing and reading code must keep that order in step.
 */
package com.braviza.apartmentlock.entity.lock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * @Description 门锁信息
 **/
public class LockInfo implements Parcelable {
    @SerializedName("lock_id")
    private int id; //门锁id
    @SerializedName("lock_skey")
    private String secretKey; //门锁秘钥
    @SerializedName("lock_skey_iv")
    private String vectors; //门锁秘钥的向量
    @SerializedName("lock_mac")
    private String mac; //门锁mac地址
    @SerializedName("lock_mcu")
    private String mcu; //门锁mcu版本号
    @SerializedName("locking_status")
    private int lockStatus; //门锁状态

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public String getVectors() { return vectors; }
    public void setVectors(String vectors) { this.vectors = vectors; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getMcu() { return mcu; }
    public void setMcu(String mcu) { this.mcu = mcu; }
    public int getLockStatus() { return lockStatus; }
    public void setLockStatus(int lockStatus) { this.lockStatus = lockStatus; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LockInfo lockInfo = (LockInfo) o;
        // Objects.equals boxes both ints and compares their values, so this works like id ==
        // lockInfo.id. Two records for lock 12 are equal even if their keys or MAC addresses
        // differ.
        return Objects.equals(id, lockInfo.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "LockInfo{" +
                "id=" + id +
                ", secretKey='" + secretKey + '\'' +
                ", vectors='" + vectors + '\'' +
                ", mac='" + mac + '\'' +
                ", mcu='" + mcu + '\'' +
                ", lockStatus=" + lockStatus +
                '}';
    }

    public LockInfo() {
    }

    //Parcelable的实现
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields in exactly this order. Adding a write here without
        // the matching read there shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.secretKey);
        dest.writeString(this.vectors);
        dest.writeString(this.mac);
        dest.writeString(this.mcu);
        dest.writeInt(this.lockStatus);
    }

    protected LockInfo(Parcel in) {
        this.id = in.readInt();
        this.secretKey = in.readString();
        this.vectors = in.readString();
        this.mac = in.readString();
        this.mcu = in.readString();
        this.lockStatus = in.readInt();
    }

    /**
     * readParcelable uses this in Lock's Parcel constructor to rebuild the nested lockInfo.
     * Android looks the field up by the name CREATOR.
     */
    public static final Parcelable.Creator<LockInfo> CREATOR = new Parcelable.Creator<LockInfo>() {
        @Override
        public LockInfo createFromParcel(Parcel source) {
            return new LockInfo(source);
        }

        @Override
        public LockInfo[] newArray(int size) {
            return new LockInfo[size];
        }
    };
}
