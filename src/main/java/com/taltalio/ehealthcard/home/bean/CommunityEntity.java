/*
 * Holds a community's name, area code and an int icon id, and implements Parcelable so Android can
 * write instances into a Parcel and rebuild them. The public constructor takes name, area code and
 * icon id, while the Parcel form stores name, icon id and area code.
 */
package com.taltalio.ehealthcard.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 当前激活社区实体
 */
public class CommunityEntity implements Parcelable {
    private String communityName;
    private String areaCode;
    private int iconId;


    public CommunityEntity(String communityName, String areaCode, int iconId) {
        this.communityName = communityName;
        this.areaCode = areaCode;
        this.iconId = iconId;
    }

    /**
     * Writes name, icon id, then area code, and the Parcel constructor must read them in that same
     * order; swapping the order would read an int where a string is expected.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.communityName);
        dest.writeInt(this.iconId);
        dest.writeString(this.areaCode);
    }

    protected CommunityEntity(Parcel in) {
        this.communityName = in.readString();
        this.iconId = in.readInt();
        this.areaCode = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances, and it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<CommunityEntity> CREATOR = new Parcelable.Creator<CommunityEntity>() {
        @Override
        public CommunityEntity createFromParcel(Parcel source) {
            return new CommunityEntity(source);
        }

        @Override
        public CommunityEntity[] newArray(int size) {
            return new CommunityEntity[size];
        }
    };

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
