/*
 * Stores an apartment id and store address, which Gson maps from apartment_id and store_address.
 * The class is Parcelable, so it can pass through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: the int first, then the string.
 * WriteWarrantyInfo and WarrantyInfo extend this class. Each calls these methods through super
 * first and then appends its own fields.
 */
package com.braviza.apartmentlock.entity.warranty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WarrantyAddressInfo implements Parcelable {

    @SerializedName("apartment_id")
    private int apartmentId;
    @SerializedName("store_address")
    private String address;

    public int getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(int apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public WarrantyAddressInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.apartmentId);
        dest.writeString(this.address);
    }

    /**
     * This reads in writeToParcel's order. A mismatch would shift every later read, including the
     * fields that subclasses read after super(in).
     */
    protected WarrantyAddressInfo(Parcel in) {
        this.apartmentId = in.readInt();
        this.address = in.readString();
    }

    /**
     * This rebuilds instances for Android's Parcelable mechanism. It stops after the two base
     * fields, so a Parcel written by a subclass must be read with that subclass's CREATOR.
     */
    public static final Creator<WarrantyAddressInfo> CREATOR = new Creator<WarrantyAddressInfo>() {
        @Override
        public WarrantyAddressInfo createFromParcel(Parcel source) {
            return new WarrantyAddressInfo(source);
        }

        @Override
        public WarrantyAddressInfo[] newArray(int size) {
            return new WarrantyAddressInfo[size];
        }
    };

    @Override
    public String toString() {
        return "WarrantyAddressInfo{" +
                "apartmentId=" + apartmentId +
                ", address='" + address + '\'' +
                '}';
    }
}
