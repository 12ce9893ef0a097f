/*
 * Carries one map stop between screens as a Parcelable: its name, coordinates and date-time text,
 * plus the routing results (distance, distance text and duration text). The public constructor
 * sets only the first four fields. The other three stay 0 or null until the setters fill them. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.example.adgsystems.myutilities.geolocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stop on the map. Distance (metres) and its texts are filled in by the routing.
 */
public class LocationModel implements Parcelable {

    private String name;
    private double latitude;
    private double longitude;
    private String locationDateTime;
    private int distance;
    private String distanceText;
    private String durationText;

    public LocationModel(String name, double latitude, double longitude, String locationDateTime) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationDateTime = locationDateTime;
    }

    /**
     * Reads the same types in the same order as writeToParcel. A field added at a different
     * position in either method would shift every later value and corrupt the copy.
     */
    protected LocationModel(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        locationDateTime = in.readString();
        distance = in.readInt();
        distanceText = in.readString();
        durationText = in.readString();
    }

    /**
     * The Parcelable contract requires this field. The platform looks it up by this name to
     * rebuild stops, for example from a single or array-list Intent extra.
     */
    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocationDateTime() {
        return locationDateTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(locationDateTime);
        dest.writeInt(distance);
        dest.writeString(distanceText);
        dest.writeString(durationText);
    }
}
