/*
 * Holds an address and its latitude and longitude as strings, each defaulting to an empty string,
 * and implements Parcelable so instances can travel in Intents or Bundles. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them: Address, Latitude, Longitude.
 */
package com.welvoria.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLocation implements Parcelable {
    /**
     * The fields start as empty strings, so getters return "" until a setter runs; the setters
     * store whatever they get, null included.
     */
    String Address = "" ;
    String Latitude = "";
    String Longitude = "" ;

    public UserLocation() {

    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    /**
     * Swapping the read order here or the write order below would silently exchange values, for
     * example putting the latitude into Address.
     */
    public UserLocation(Parcel source) {
        try {
            Address = source.readString();
            Latitude = source.readString();
            Longitude = source.readString();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        try {
            dest.writeString(Address);
            dest.writeString(Latitude);
            dest.writeString(Longitude);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Android calls createFromParcel to rebuild an instance; newArray returns an array of the
     * given size whose slots are all null.
     */
    public static Creator<UserLocation> CREATOR = new Creator<UserLocation>() {
        @Override
        public UserLocation createFromParcel(Parcel source) {
            return new UserLocation(source);
        }

        @Override
        public UserLocation[] newArray(int size) {
            return new UserLocation[size];
        }
    };
}
