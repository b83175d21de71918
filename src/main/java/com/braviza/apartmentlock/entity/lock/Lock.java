/*
 * Models one room's door lock as read from JSON. Gson fills each field from the key given in its
 * @SerializedName. The Parcelable methods let the whole object pass between Android components,
 * including its nested LockInfo, its last unlock record and its three password lists.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel carries no field names. equals and hashCode use roomId alone, so two Lock objects for the
 * same room match even when every other field differs.
 */
package com.braviza.apartmentlock.entity.lock;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * @Description 门锁模型
 **/
public class Lock implements Parcelable {

    @SerializedName("apartment_id")
    private int id; //门锁店铺id
    @SerializedName("house_id")
    private int roomId; //门锁所对应的房间id
    @SerializedName("store_address")
    private String address; //门锁所对应的公寓名字
    @SerializedName("house_no")
    private String roomNumber; //门锁所对应的房间编号
    @SerializedName("lockInfo")
    private LockInfo lockInfo;
    private int exceptionCount; //异常开锁次数
    @SerializedName("unlockInfo")
    private OpenLockInfo openLockInfo; //最近一次开锁信息 为null表示没有历史开锁信息
    @SerializedName("publicLockPwd")
    private List<LockPassword> listPublicAreaPassword; //公区密码列表
    @SerializedName("anteportLockPwd")
    private List<LockPassword> listOuterDoorPassword; //外门密码列表
    @SerializedName("interiorDoorLockPwd")
    private List<LockPassword> listRoomPassword; //内门密码列表

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getRoomId() { return roomId; }
    public void setRoomId(int roomId) { this.roomId = roomId; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getRoomNumber() { return roomNumber; }
    public void setRoomNumber(String roomNumber) { this.roomNumber = roomNumber; }
    public LockInfo getLockInfo() { return lockInfo; }
    public void setLockInfo(LockInfo lockInfo) { this.lockInfo = lockInfo; }
    public int getExceptionCount() { return exceptionCount; }
    public void setExceptionCount(int exceptionCount) { this.exceptionCount = exceptionCount; }
    public OpenLockInfo getOpenLockInfo() { return openLockInfo; }
    public void setOpenLockInfo(OpenLockInfo openLockInfo) { this.openLockInfo = openLockInfo; }
    public List<LockPassword> getListPublicAreaPassword() { return listPublicAreaPassword; }
    public void setListPublicAreaPassword(List<LockPassword> listPublicAreaPassword) { this.listPublicAreaPassword = listPublicAreaPassword; }
    public List<LockPassword> getListOuterDoorPassword() { return listOuterDoorPassword; }
    public void setListOuterDoorPassword(List<LockPassword> listOuterDoorPassword) { this.listOuterDoorPassword = listOuterDoorPassword; }
    public List<LockPassword> getListRoomPassword() { return listRoomPassword; }
    public void setListRoomPassword(List<LockPassword> listRoomPassword) { this.listRoomPassword = listRoomPassword; }

    /**
     * Only roomId is compared. Locks with roomId 7 but store ids 1 and 2 are equal, so a HashSet
     * or List.contains treats them as the same lock.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Lock lock = (Lock) o;
        return roomId == lock.roomId;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal objects always give the same
        // hash.
        return Objects.hash(roomId);
    }

    @NonNull
    @Override
    public String toString() {
        return "Lock{" +
                "id=" + id +
                ", roomId=" + roomId +
                ", address='" + address + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                ", exceptionCount=" + exceptionCount +
                ", lockInfo=" + lockInfo +
                ", openLockInfo=" + openLockInfo +
                ", listPublicAreaPassword=" + listPublicAreaPassword +
                ", listOuterDoorPassword=" + listOuterDoorPassword +
                ", listRoomPassword=" + listRoomPassword +
                '}';
    }

    public Lock() { }

    //Parcelable的实现
    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.roomId);
        dest.writeString(this.address);
        dest.writeString(this.roomNumber);
        dest.writeInt(this.exceptionCount);
        // Nested objects are written through their own writeToParcel, so a change to the parcel
        // layout of LockInfo or OpenLockInfo also changes the bytes this method produces.
        dest.writeParcelable(this.lockInfo, flags);
        dest.writeParcelable(this.openLockInfo, flags);
        // A null list is written as a length of -1, and createTypedArrayList reads that back as
        // null, so a missing password list comes back as null rather than as an empty list.
        dest.writeTypedList(this.listPublicAreaPassword);
        dest.writeTypedList(this.listOuterDoorPassword);
        dest.writeTypedList(this.listRoomPassword);
    }

    protected Lock(Parcel in) {
        this.id = in.readInt();
        this.roomId = in.readInt();
        this.address = in.readString();
        this.roomNumber = in.readString();
        this.exceptionCount = in.readInt();
        // The class loader given here is used to find each nested type's CREATOR field.
        this.lockInfo = in.readParcelable(LockInfo.class.getClassLoader());
        this.openLockInfo = in.readParcelable(OpenLockInfo.class.getClassLoader());
        this.listPublicAreaPassword = in.createTypedArrayList(LockPassword.CREATOR);
        this.listOuterDoorPassword = in.createTypedArrayList(LockPassword.CREATOR);
        this.listRoomPassword = in.createTypedArrayList(LockPassword.CREATOR);
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a Lock from a Parcel, so it
     * must stay public static and keep that name.
     */
    public static final Parcelable.Creator<Lock> CREATOR = new Parcelable.Creator<Lock>() {
        @Override
        public Lock createFromParcel(Parcel source) {
            return new Lock(source);
        }

        @Override
        public Lock[] newArray(int size) {
            return new Lock[size];
        }
    };
}
