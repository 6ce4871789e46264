/*
 * Models the findTeam response as a Param holding the team list and TeamSummary items that travel
 * between screens as Parcelables. Here a TeamSummary is only ever built from a Parcel, and its
 * three strings are written and read in the same order.
 */
package com.valterio.plugin.familyDoctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of portal.app.findTeam: the family-doctor teams of one hospital.
 */
public class TeamSummaryEntity extends BaseEntity<TeamSummaryEntity.Param> {

    public static class Param implements Serializable {
        private List<TeamSummary> teamList;

        public List<TeamSummary> getTeamList() {
            return teamList;
        }
    }

    /** One team; handed to TeamChoiceDialog and DoctorSummaryActivity as a Parcelable. */
    public static class TeamSummary implements Parcelable {
        private String teamId;
        private String teamName;
        private String teamInfo;

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamInfo() {
            return teamInfo;
        }

        /**
         * Reads teamId, teamName and teamInfo in the order writeToParcel writes them. A new field
         * must be added at the same position in both methods.
         */
        protected TeamSummary(Parcel in) {
            teamId = in.readString();
            teamName = in.readString();
            teamInfo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(teamId);
            dest.writeString(teamName);
            dest.writeString(teamInfo);
        }

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        /**
         * Android's unparceling looks up this static CREATOR field; without it, a TeamSummary
         * could not be read back from an Intent or Bundle.
         */
        public static final Creator<TeamSummary> CREATOR = new Creator<TeamSummary>() {
            @Override
            public TeamSummary createFromParcel(Parcel in) {
                return new TeamSummary(in);
            }

            @Override
            public TeamSummary[] newArray(int size) {
                return new TeamSummary[size];
            }
        };
    }
}
