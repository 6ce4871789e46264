/*
 * Carries a list of family members. Each member bundles a selection flag, a member id and three
 * nested records: the family, the relation and a medical card. FamilyMembersEntity sets its
 * BaseEntity type argument to the list itself rather than wrapping it in a Param. All four nested
 * types implement Android's Parcelable by hand. writeToParcel writes fields in a fixed order, and
 * the protected Parcel constructor reads them back in exactly that order. FamilyMember hands its
 * nested objects to writeParcelable, and readParcelable rebuilds them through their CREATOR
 * fields. Adding or removing a field therefore means editing both methods at the same position.
 */
package com.valterio.plugin.familyDoctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The entity's data is a bare List of FamilyMember, with no intermediate holder between the entity
 * and the members.
 */
public class FamilyMembersEntity extends BaseEntity<List<FamilyMembersEntity.FamilyMember>> {

    /**
     * One member entry. It can go into an Android Parcel or Bundle only while Family,
     * MedicalCardDTO and FamilyRelation stay Parcelable, because writeToParcel passes each of them
     * to writeParcelable.
     */
    public static class FamilyMember implements Parcelable {
        /**
         * Defaults to false and has a setter, so it can change on a live instance. It is carried
         * through the Parcel along with the other fields.
         */
        private boolean selected;
        private Family family;
        private MedicalCardDTO medicalCard;
        private String memberId;
        private FamilyRelation relation;

        public Family getFamily() {
            return family;
        }

        public FamilyRelation getRelation() {
            return relation;
        }

        public String getMemberId() {
            return memberId;
        }

        public MedicalCardDTO getMedicalCard() {
            return medicalCard;
        }

        /**
         * Returns 0 because no field holds a file descriptor. The same reasoning applies to every
         * describeContents in this file.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaves every reference null and selected false. The protected Parcel constructor is the
         * other way an instance gets built.
         */
        public FamilyMember() {
        };

        public void setFamily(Family family) {
            this.family = family;
        }

        public void setRelation(FamilyRelation relation) {
            this.relation = relation;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMedicalCard(MedicalCardDTO medicalCard) {
            this.medicalCard = medicalCard;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Writes five values in order: flag, family, card, member id, relation. The Parcel
         * constructor reads them in the same order. If one side gained or lost a field, every
         * later read would consume the wrong data.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel is given a byte for the boolean: true becomes 1 and false becomes 0. The
            // reader maps any nonzero byte back to true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            // writeParcelable records the object's class name before its fields, and records a
            // null marker for a missing object. A null family, card or relation therefore comes
            // back as null.
            dest.writeParcelable(this.family, flags);
            dest.writeParcelable(this.medicalCard, flags);
            dest.writeString(this.memberId);
            dest.writeParcelable(this.relation, flags);
        }

        /**
         * Mirrors writeToParcel field by field. It is protected and is reached through
         * CREATOR.createFromParcel.
         */
        protected FamilyMember(Parcel in) {
            this.selected = in.readByte() != 0;
            // Each nested read passes that type's own class loader, so the class name stored in
            // the Parcel can be resolved.
            this.family = in.readParcelable(Family.class.getClassLoader());
            this.medicalCard = in.readParcelable(MedicalCardDTO.class.getClassLoader());
            this.memberId = in.readString();
            this.relation = in.readParcelable(FamilyRelation.class.getClassLoader());
        }

        /**
         * Parcelable requires this static field. Android looks it up to rebuild a FamilyMember
         * from a Parcel and to allocate typed arrays.
         */
        public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel source) {
                return new FamilyMember(source);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                return new FamilyMember[size];
            }
        };
    }

    /**
     * Household record with seventeen fields, all nullable: thirteen Strings, two Longs and two
     * BigDecimals.
     */
    public static class Family implements Parcelable {

        private String familyAddress;
        private BigDecimal familyArea;
        private String familyCity;
        private String familyCode;
        private String familyDistrict;

        /**
         * Boxed Long rather than long, so an unset value stays null instead of becoming 0.
         * familyMemberCount works the same way.
         */
        private Long familyHeadId;
        private String familyId;
        /**
         * BigDecimal holds exact decimals, so a value such as 1234.56 is kept digit for digit
         * instead of being rounded the way a double could be. familyArea works the same way.
         */
        private BigDecimal familyIncome;
        private Long familyMemberCount;
        private String familyNote;
        private String familyOwner;
        private String familyPhone;
        private String familyRegion;
        private String familyRoomNo;
        private String familyStatus;
        private String familyStreet;
        private String familyType;

        public Family() {
        };

        public void setFamilyDistrict(String familyDistrict) {
            this.familyDistrict = familyDistrict;
        }

        public void setFamilyStreet(String familyStreet) {
            this.familyStreet = familyStreet;
        }

        public void setFamilyNote(String familyNote) {
            this.familyNote = familyNote;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public void setFamilyType(String familyType) {
            this.familyType = familyType;
        }

        public void setFamilyIncome(BigDecimal familyIncome) {
            this.familyIncome = familyIncome;
        }

        public void setFamilyHeadId(Long familyHeadId) {
            this.familyHeadId = familyHeadId;
        }

        public void setFamilyAddress(String familyAddress) {
            this.familyAddress = familyAddress;
        }

        public void setFamilyStatus(String familyStatus) {
            this.familyStatus = familyStatus;
        }

        public void setFamilyRoomNo(String familyRoomNo) {
            this.familyRoomNo = familyRoomNo;
        }

        public void setFamilyRegion(String familyRegion) {
            this.familyRegion = familyRegion;
        }

        public void setFamilyCode(String familyCode) {
            this.familyCode = familyCode;
        }

        public void setFamilyCity(String familyCity) {
            this.familyCity = familyCity;
        }

        public void setFamilyArea(BigDecimal familyArea) {
            this.familyArea = familyArea;
        }

        public void setFamilyOwner(String familyOwner) {
            this.familyOwner = familyOwner;
        }

        public void setFamilyMemberCount(Long familyMemberCount) {
            this.familyMemberCount = familyMemberCount;
        }

        public void setFamilyPhone(String familyPhone) {
            this.familyPhone = familyPhone;
        }

        public Long getFamilyMemberCount() {
            return familyMemberCount;
        }

        public String getFamilyPhone() {
            return familyPhone;
        }

        public String getFamilyDistrict() {
            return familyDistrict;
        }

        public String getFamilyStreet() {
            return familyStreet;
        }

        public String getFamilyNote() {
            return familyNote;
        }

        public String getFamilyId() {
            return familyId;
        }

        public String getFamilyType() {
            return familyType;
        }

        public BigDecimal getFamilyIncome() {
            return familyIncome;
        }

        public Long getFamilyHeadId() {
            return familyHeadId;
        }

        public String getFamilyAddress() {
            return familyAddress;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getFamilyStatus() {
            return familyStatus;
        }

        public String getFamilyRoomNo() {
            return familyRoomNo;
        }

        public String getFamilyRegion() {
            return familyRegion;
        }

        public String getFamilyCode() {
            return familyCode;
        }

        public String getFamilyCity() {
            return familyCity;
        }

        public BigDecimal getFamilyArea() {
            return familyArea;
        }

        public String getFamilyOwner() {
            return familyOwner;
        }

        /**
         * Writes all seventeen fields in an order that differs from their declaration order. Only
         * the match with the Parcel constructor matters; the declaration order does not.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.familyId);
            // writeValue, unlike writeLong, tags the value's type and can carry null, which is why
            // both boxed Long fields use it. readValue then returns a Long or null.
            dest.writeValue(this.familyHeadId);
            dest.writeString(this.familyAddress);
            dest.writeValue(this.familyMemberCount);
            dest.writeString(this.familyPhone);
            dest.writeString(this.familyCity);
            dest.writeString(this.familyDistrict);
            dest.writeString(this.familyStreet);
            dest.writeString(this.familyRoomNo);
            dest.writeString(this.familyType);
            dest.writeString(this.familyOwner);
            dest.writeString(this.familyCode);
            dest.writeString(this.familyRegion);
            dest.writeString(this.familyNote);
            // Parcel has no dedicated BigDecimal method, so both decimal fields go through Java
            // serialization. A null value is written as null and read back as null.
            dest.writeSerializable(this.familyIncome);
            dest.writeSerializable(this.familyArea);
            dest.writeString(this.familyStatus);
        }

        /**
         * Reads in the same sequence as writeToParcel: familyId, familyHeadId, familyAddress,
         * familyMemberCount, and so on through familyStatus.
         */
        protected Family(Parcel in) {
            this.familyId = in.readString();
            // The cast is needed because readValue returns Object. It holds as long as the
            // matching write sent a Long or null.
            this.familyHeadId = (Long) in.readValue(Long.class.getClassLoader());
            this.familyAddress = in.readString();
            this.familyMemberCount = (Long) in.readValue(Long.class.getClassLoader());
            this.familyPhone = in.readString();
            this.familyCity = in.readString();
            this.familyDistrict = in.readString();
            this.familyStreet = in.readString();
            this.familyRoomNo = in.readString();
            this.familyType = in.readString();
            this.familyOwner = in.readString();
            this.familyCode = in.readString();
            this.familyRegion = in.readString();
            this.familyNote = in.readString();
            // Reads back what writeSerializable wrote. The casts succeed only while the write side
            // keeps a BigDecimal or null in these two slots.
            this.familyIncome = (BigDecimal) in.readSerializable();
            this.familyArea = (BigDecimal) in.readSerializable();
            this.familyStatus = in.readString();
        }

        public static final Creator<Family> CREATOR = new Creator<Family>() {
            @Override
            public Family createFromParcel(Parcel source) {
                return new Family(source);
            }

            @Override
            public Family[] newArray(int size) {
                return new Family[size];
            }
        };
    }

    /**
     * Eight nullable String fields with no validation. relationBirth is kept as text, so no date
     * format is checked.
     */
    public static class FamilyRelation implements Parcelable {

        private String relationCode;
        private String relationDocId;
        private String relationKind;
        private String relationName;
        private String relationNote;
        private String relationPhone;
        private String relationBirth;
        private String relationRemark;

        public FamilyRelation() {
        };

        public void setRelationKind(String relationKind) {
            this.relationKind = relationKind;
        }

        public String getRelationDocId() {
            return relationDocId;
        }

        public String getRelationPhone() {
            return relationPhone;
        }

        public String getRelationRemark() {
            return relationRemark;
        }

        public String getRelationCode() {
            return relationCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getRelationName() {
            return relationName;
        }

        public String getRelationNote() {
            return relationNote;
        }

        public String getRelationBirth() {
            return relationBirth;
        }

        public String getRelationKind() {
            return relationKind;
        }

        public void setRelationDocId(String relationDocId) {
            this.relationDocId = relationDocId;
        }

        public void setRelationPhone(String relationPhone) {
            this.relationPhone = relationPhone;
        }

        public void setRelationRemark(String relationRemark) {
            this.relationRemark = relationRemark;
        }

        public void setRelationCode(String relationCode) {
            this.relationCode = relationCode;
        }

        /**
         * Writes the eight Strings in a fixed order that the Parcel constructor repeats. A null
         * String is written as null and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.relationCode);
            dest.writeString(this.relationName);
            dest.writeString(this.relationPhone);
            dest.writeString(this.relationDocId);
            dest.writeString(this.relationKind);
            dest.writeString(this.relationBirth);
            dest.writeString(this.relationNote);
            dest.writeString(this.relationRemark);
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public void setRelationNote(String relationNote) {
            this.relationNote = relationNote;
        }

        public void setRelationBirth(String relationBirth) {
            this.relationBirth = relationBirth;
        }

        /**
         * The order must stay relationCode, relationName, relationPhone, relationDocId,
         * relationKind, relationBirth, relationNote, relationRemark to match writeToParcel.
         */
        protected FamilyRelation(Parcel in) {
            this.relationCode = in.readString();
            this.relationName = in.readString();
            this.relationPhone = in.readString();
            this.relationDocId = in.readString();
            this.relationKind = in.readString();
            this.relationBirth = in.readString();
            this.relationNote = in.readString();
            this.relationRemark = in.readString();
        }

        public static final Creator<FamilyRelation> CREATOR = new Creator<FamilyRelation>() {
            @Override
            public FamilyRelation createFromParcel(Parcel source) {
                return new FamilyRelation(source);
            }

            @Override
            public FamilyRelation[] newArray(int size) {
                return new FamilyRelation[size];
            }
        };
    }

    /**
     * Card record with twenty-five fields: twenty-three Strings, the Long cardVersion and the
     * Collection cardTags. Amounts, balances and dates are all Strings, so any arithmetic or date
     * handling needs parsing by the caller.
     */
    public static class MedicalCardDTO implements Parcelable {

        /**
         * Only the no-argument constructor keeps this starting value. The Parcel constructor
         * overwrites it with whatever was written, including null if the sender had set it to
         * null.
         */
        private String cardFlag = "1"; // 卡标识

        private String cardId;
        private String cardType;
        private String cardStatus;
        private String cardOwnerId;
        private Long   cardVersion;

        private String cardIssueDate;
        private String cardExpireDate;

        private String cardBank; // 银行编码

        private String cardHolderName;
        private String cardPhone;
        private String cardAddress;
        private String cardRemark;

        private String                  cardHospital;
        private String                  cardAmount;
        private String                  cardBalance;
        private String                  cardLevel;
        private String                  cardSource;
        private String                  cardChannel;
        private String                  cardRegion;
        private String                  cardSignature;
        private String                  cardPin;
        private String                  cardSecret;
        /**
         * Declared as a Collection, so a caller may store a Set or any other kind. It is copied
         * into an ArrayList when parcelled and comes back as an ArrayList or null, in the source's
         * iteration order.
         */
        private Collection<String>      cardTags;
        private String                  cardExtra;

        public MedicalCardDTO() {
        }

        /**
         * Static accessor for the same CREATOR instance defined below.
         */
        public static Parcelable.Creator<MedicalCardDTO> getCreator() {
            return CREATOR;
        }


        public String getCardBalance() {
            return cardBalance;
        }

        public String getCardLevel() {
            return cardLevel;
        }

        public Collection<String> getCardTags() {
            return cardTags;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public String getCardHospital() {
            return cardHospital;
        }

        public String getCardBank() {
            return cardBank;
        }

        public String getCardOwnerId() {
            return cardOwnerId;
        }

        public String getCardRegion() {
            return cardRegion;
        }

        public Long getCardVersion() {
            return cardVersion;
        }

        public String getCardPin() {
            return cardPin;
        }

        public String getCardSecret() {
            return cardSecret;
        }

        public void setCardRemark(String remark) {
            this.cardRemark = remark;
        }

        public void setCardAddress(String address) {
            this.cardAddress = address;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setCardSignature(String signature) {
            this.cardSignature = signature;
        }

        public void setCardSource(String source) {
            this.cardSource = source;
        }

        public void setCardChannel(String channel) {
            this.cardChannel = channel;
        }

        public void setCardHolderName(String holderName) {
            this.cardHolderName = holderName;
        }

        public void setCardFlag(String cardFlag) {
            this.cardFlag = cardFlag;
        }

        public void setCardStatus(String status) {
            this.cardStatus = status;
        }

        public void setCardExtra(String extra) {
            this.cardExtra = extra;
        }

        public void setCardAmount(String amount) {
            this.cardAmount = amount;
        }

        public void setCardIssueDate(String issueDate) {
            this.cardIssueDate = issueDate;
        }

        public void setCardExpireDate(String expireDate) {
            this.cardExpireDate = expireDate;
        }

        public void setCardBalance(String balance) {
            this.cardBalance = balance;
        }

        public String getCardRemark() {
            return cardRemark;
        }

        public void setCardLevel(String level) {
            this.cardLevel = level;
        }

        public String getCardAddress() {
            return cardAddress;
        }

        public void setCardTags(Collection<String> tags) {
            this.cardTags = tags;
        }

        public void setCardPhone(String phone) {
            this.cardPhone = phone;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardHospital(String cardHospital) {
            this.cardHospital = cardHospital;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardBank(String cardBank) {
            this.cardBank = cardBank;
        }

        public String getCardSignature() {
            return cardSignature;
        }

        public void setCardOwnerId(String cardOwnerId) {
            this.cardOwnerId = cardOwnerId;
        }

        public void setCardRegion(String cardRegion) {
            this.cardRegion = cardRegion;
        }

        public String getCardSource() {
            return cardSource;
        }

        public void setCardVersion(Long cardVersion) {
            this.cardVersion = cardVersion;
        }

        public void setCardPin(String pin) {
            this.cardPin = pin;
        }

        public void setCardSecret(String cardSecret) {
            this.cardSecret = cardSecret;
        }

        public String getCardChannel() {
            return cardChannel;
        }

        public String getCardHolderName() {
            return cardHolderName;
        }

        public String getCardFlag() {
            return cardFlag;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public String getCardExtra() {
            return cardExtra;
        }

        public String getCardAmount() {
            return cardAmount;
        }

        public String getCardIssueDate() {
            return cardIssueDate;
        }

        public String getCardExpireDate() {
            return cardExpireDate;
        }

        /**
         * Writes all twenty-five fields. cardFlag is written ninth, after cardBank, even though it
         * is declared first, and the Parcel constructor reads it at that same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cardId);
            dest.writeString(this.cardType);
            dest.writeString(this.cardStatus);
            dest.writeString(this.cardOwnerId);
            // writeValue lets the boxed cardVersion travel as either a value or null. readValue on
            // the other side restores it.
            dest.writeValue(this.cardVersion);
            dest.writeString(this.cardIssueDate);
            dest.writeString(this.cardExpireDate);
            dest.writeString(this.cardBank);

            dest.writeString(this.cardFlag);
            dest.writeString(this.cardHolderName);
            dest.writeString(this.cardPhone);
            dest.writeString(this.cardAddress);
            dest.writeString(this.cardRemark);

            dest.writeString(this.cardHospital);
            dest.writeString(this.cardAmount);
            dest.writeString(this.cardBalance);

            dest.writeString(this.cardLevel);
            dest.writeString(this.cardSource);
            dest.writeString(this.cardChannel);
            dest.writeString(this.cardRegion);
            dest.writeString(this.cardSignature);
            dest.writeString(this.cardPin);
            dest.writeString(this.cardSecret);
            // writeStringList takes a List, so any Collection is first copied into a new
            // ArrayList; for example, a set holding two tags is written as a two-element list.
            // Null is passed through unchanged, so the reader can tell an absent collection from
            // an empty one.
            dest.writeStringList(this.cardTags == null ? null : new ArrayList<String>(this.cardTags));
            dest.writeString(this.cardExtra);
        }

        /**
         * Reads the twenty-five fields in the order writeToParcel wrote them.
         */
        protected MedicalCardDTO(Parcel in) {
            this.cardId = in.readString();
            this.cardType = in.readString();
            this.cardStatus = in.readString();
            this.cardOwnerId = in.readString();
            this.cardVersion = (Long) in.readValue(Long.class.getClassLoader());
            this.cardIssueDate = in.readString();
            this.cardExpireDate = in.readString();
            this.cardBank = in.readString();

            this.cardFlag = in.readString();
            this.cardHolderName = in.readString();
            this.cardPhone = in.readString();
            this.cardAddress = in.readString();
            this.cardRemark = in.readString();

            this.cardHospital = in.readString();
            this.cardAmount = in.readString();
            this.cardBalance = in.readString();

            this.cardLevel = in.readString();
            this.cardSource = in.readString();
            this.cardChannel = in.readString();
            this.cardRegion = in.readString();
            this.cardSignature = in.readString();
            this.cardPin = in.readString();
            this.cardSecret = in.readString();
            // createStringArrayList returns null when null was written and otherwise a new
            // ArrayList. An empty collection therefore stays empty rather than becoming null.
            this.cardTags = in.createStringArrayList();
            this.cardExtra = in.readString();
        }

        /**
         * Parcelable lookup field, also returned by getCreator. Its newArray returns a null-filled
         * array of the given size.
         */
        public static final Creator<MedicalCardDTO> CREATOR = new Creator<MedicalCardDTO>() {
            @Override
            public MedicalCardDTO createFromParcel(Parcel source) {
                return new MedicalCardDTO(source);
            }

            @Override
            public MedicalCardDTO[] newArray(int size) {
                return new MedicalCardDTO[size];
            }
        };
    }
}
