/*
 * Holds a row's model, brand and photo from the constructor, and a description, category and tel
 * set later. All six are flattened into a Parcel and rebuilt from one.
 */
package com.velreza.nxveturks.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the favourites, seasons and info lists. Parcelable, since the screens put lists of it
 * into their saved state.
 */
public class Turcas implements Parcelable {
    private String model;
    private String brand;
    private String photo;
    private String description;
    /**
     * Stays 0 until setCategory is called; description and tel stay null until set, which
     * writeString accepts.
     */
    private int category;
    private String tel;

    public Turcas(String model, String brand, String photo) {
        this.model = model;
        this.brand = brand;
        this.photo = photo;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A change to one side
     * alone would shift every later value, so an int would be read where a string was written.
     */
    protected Turcas(Parcel in) {
        model = in.readString();
        brand = in.readString();
        photo = in.readString();
        description = in.readString();
        category = in.readInt();
        tel = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild Turcas objects and arrays from a Parcel.
     */
    public static final Creator<Turcas> CREATOR = new Creator<Turcas>() {
        @Override
        public Turcas createFromParcel(Parcel in) {
            return new Turcas(in);
        }

        @Override
        public Turcas[] newArray(int size) {
            return new Turcas[size];
        }
    };

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(model);
        dest.writeString(brand);
        dest.writeString(photo);
        dest.writeString(description);
        dest.writeInt(category);
        dest.writeString(tel);
    }
}
