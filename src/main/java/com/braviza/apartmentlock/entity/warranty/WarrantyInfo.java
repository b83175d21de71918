/*
 * Adds five stored work-order fields to the repair request it inherits: an id, a creation time,
 * the staff name and phone, and a status code. Parcelling chains up the hierarchy. writeToParcel
 * and the Parcel constructor first delegate to WriteWarrantyInfo, which delegates to
 * WarrantyAddressInfo. A Parcel therefore holds the two address fields, then the seven request
 * fields, then these five. describeContents is inherited and returns 0.
 */
package com.braviza.apartmentlock.entity.warranty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WarrantyInfo extends WriteWarrantyInfo implements Parcelable {

    @SerializedName("workorder_id")
    private int workorderId;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("staff")
    private String staff;
    @SerializedName("staff_phone")
    private String staffPhone;
    /**
     * The JSON key workorder_status fills a field named warrantyState. It is an int, the same type
     * as the 0 to 4 codes in WarrantyEnum.WarrantyState.
     */
    @SerializedName("workorder_status")
    private int warrantyState;

    public int getWarrantyState() {
        return warrantyState;
    }

    public void setWarrantyState(int warrantyState) {
        this.warrantyState = warrantyState;
    }

    public int getWorkorderId() {
        return workorderId;
    }

    public void setWorkorderId(int workorderId) {
        this.workorderId = workorderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getStaffPhone() {
        return staffPhone;
    }

    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super must run first so the inherited fields occupy the front of the Parcel, matching
        // the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.workorderId);
        dest.writeString(this.createTime);
        dest.writeString(this.staff);
        dest.writeString(this.staffPhone);
        dest.writeInt(this.warrantyState);
    }

    public WarrantyInfo() {
        super();
    }

    protected WarrantyInfo(Parcel in) {
        // After super(in) consumes the nine inherited fields, the reads follow writeToParcel field
        // by field: int, string, string, string, int.
        super(in);
        this.workorderId = in.readInt();
        this.createTime = in.readString();
        this.staff = in.readString();
        this.staffPhone = in.readString();
        this.warrantyState = in.readInt();
    }

    /**
     * The inherited CREATOR would build a WriteWarrantyInfo and leave these five fields unread. A
     * Parcel written by this class must therefore come back through this creator.
     */
    public static final Creator<WarrantyInfo> CREATOR = new Creator<WarrantyInfo>() {
        @Override
        public WarrantyInfo createFromParcel(Parcel source) {
            return new WarrantyInfo(source);
        }

        @Override
        public WarrantyInfo[] newArray(int size) {
            return new WarrantyInfo[size];
        }
    };
}
