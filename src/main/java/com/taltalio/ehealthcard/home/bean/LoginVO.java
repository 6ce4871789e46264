/*
 * Holds a login response: balances, a session id, the main and current medical cards, ehc info,
 * user, login token and family. Two setters also copy values into the CommonUserInfos singleton,
 * so setting the current medical card or the user-card link updates process-wide user state as a
 * side effect. Every other accessor only stores and returns its value.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.taltalio.ehealthcard.base.BaseBean;

public class LoginVO extends BaseBean{

    private MedicalCardDTO currentMedicalCardDTO;

    private UserCardLinkDTO userCardLinkDTO;

    /**
     * Copies name, phone, card number and the card id, turned into text with String.valueOf, into
     * the singleton. A null argument clears this field but leaves the singleton's earlier values
     * in place.
     */
    public void setCurrentMedicalCardDTO(MedicalCardDTO currentMedicalCardDTO) {
        this.currentMedicalCardDTO = currentMedicalCardDTO;
        if(currentMedicalCardDTO!=null){
            CommonUserInfos.getInstance().setName(currentMedicalCardDTO.getName());
            CommonUserInfos.getInstance().setPhone(this.currentMedicalCardDTO.getPhone());
            CommonUserInfos.getInstance().setCardNo(this.currentMedicalCardDTO.getCardNo());
            CommonUserInfos.getInstance().setMedicalCardId(String.valueOf(currentMedicalCardDTO.getId()));
        }
    }

    /**
     * Same pattern: only the link's id reaches the singleton, as text, and a null argument leaves
     * the singleton's stored id unchanged.
     */
    public void setUserCardLinkDTO(UserCardLinkDTO userCardLinkDTO) {
        this.userCardLinkDTO = userCardLinkDTO;
        if(userCardLinkDTO!=null){
            CommonUserInfos.getInstance().setUserCardLinkDTOId(String.valueOf(this.userCardLinkDTO.getId()));
        }
    }

        /**
         * 余额
         */
        private String balance;
        /**
         * 可用余额
         */
        private String availableBalance;
        /**
         * sessionId
         */
        private String sessionId;
        /**
         * 主就诊人
         */
        private MedicalCardDTO mastertMedicalCardDTO;
        /**
         * 电子健康卡信息
         */
        private EhcInfo ehcInfoDTO;

        private UserDTO userDTO;

        private UserLoginToken userLoginToken;

        private Family family;

        /**
         * Both balance values are plain strings returned as set, without the two-decimal
         * formatting that HospBalance applies.
         */
        public String getAvailableBalance() {
            return availableBalance;
        }

        public String getBalance() {
            return balance;
        }

        public MedicalCardDTO getCurrentMedicalCardDTO() {
            return currentMedicalCardDTO;
        }

        public EhcInfo getEhcInfoDTO() {
            return ehcInfoDTO;
        }

        public Family getFamily() {
            return family;
        }

        public MedicalCardDTO getMastertMedicalCardDTO() {
            return mastertMedicalCardDTO;
        }


        public String getSessionId() {
            return sessionId;
        }

        public UserCardLinkDTO getUserCardLinkDTO() {
            return userCardLinkDTO;
        }

        public UserDTO getUserDTO() {
            return userDTO;
        }

        public UserLoginToken getUserLoginToken() {
            return userLoginToken;
        }

        public void setAvailableBalance(String availableBalance) {
            this.availableBalance = availableBalance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }


        public void setEhcInfoDTO(EhcInfo ehcInfoDTO) {
            this.ehcInfoDTO = ehcInfoDTO;
        }

        public void setFamily(Family family) {
            this.family = family;
        }

        /**
         * Setting the main card, unlike the current card, does not touch CommonUserInfos.
         */
        public void setMastertMedicalCardDTO(MedicalCardDTO mastertMedicalCardDTO) {
            this.mastertMedicalCardDTO = mastertMedicalCardDTO;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setUserDTO(UserDTO userDTO) {
            this.userDTO = userDTO;
        }

        public void setUserLoginToken(UserLoginToken userLoginToken) {
            this.userLoginToken = userLoginToken;
        }
    }
