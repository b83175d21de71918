package com.braviza.apartmentlock.entity.lock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 门锁密码
 **/
public class LockPassword implements Parcelable {
    /**
     * A number in the JSON is read into this String as well.
     */
    @SerializedName("skey_id")
    private String id; //密码id
    @SerializedName("lock_id")
    private String lockId; //门锁id
    @SerializedName("user_id")
    private String userId; //密码所属用户id
    @SerializedName("skey_label")
    private String label; //密码标签
    @SerializedName("skey_value")
    private String password; //密码，6位
    /**
     * 0 waiting to be added to the lock, 1 effective, 2 waiting to be deleted.
     */
    @SerializedName("skey_status")
    private int state; //密码状态

    public LockPassword() {
    }

    public String getId() { return id; }
    public String getLockId() { return lockId; }
    public void setLockId(String lockId) { this.lockId = lockId; }
    public String getUserId() { return userId; }
    public String getLabel() { return label; }
    public String getPassword() { return password; }
    public int getState() { return state; }

    //Parcelable的实现
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this order.
        dest.writeString(this.id);
        dest.writeString(this.lockId);
        dest.writeString(this.userId);
        dest.writeString(this.label);
        dest.writeString(this.password);
        dest.writeInt(this.state);
    }

    protected LockPassword(Parcel in) {
        this.id = in.readString();
        this.lockId = in.readString();
        this.userId = in.readString();
        this.label = in.readString();
        this.password = in.readString();
        this.state = in.readInt();
    }

    public static final Parcelable.Creator<LockPassword> CREATOR = new Parcelable.Creator<LockPassword>() {
        @Override
        public LockPassword createFromParcel(Parcel source) {
            return new LockPassword(source);
        }

        @Override
        public LockPassword[] newArray(int size) {
            return new LockPassword[size];
        }
    };
}
