/*
 * Serializable holder for a list of card entries, each with an id and a number kept as strings.
 */
package com.taltalio.ehealthcard.mine.bean;

import java.io.Serializable;
import java.util.List;

public class SiCardBean implements Serializable {

    /**
     * cardId : 231
     * cardNo : 00005888888888888181
     */

    private List<Sscard> sscard;

    /**
     * Returns the list itself, or null if it was never set. Entries are kept as given, so
     * duplicate entries stay duplicated.
     */
    public List<Sscard> getSscard() {
        return sscard;
    }

    public void setSscard(List<Sscard> sscard) {
        this.sscard = sscard;
    }

    /**
     * Static nested, so entries can be created without an outer instance. cardNo stays text, which
     * keeps any leading zeros.
     */
    public static class Sscard implements Serializable {
        private String cardId;
        private String cardNo;

        public String getCardId() {
            return cardId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
