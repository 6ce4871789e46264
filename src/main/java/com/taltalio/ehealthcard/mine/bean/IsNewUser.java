/*
 * Serializable holder of a single string flag. Callers compare it as text, and it is null until
 * set.
 */
package com.taltalio.ehealthcard.mine.bean;

import java.io.Serializable;

public class IsNewUser implements Serializable{
    /**
     * isNewUser : N
     */

    private String isNewUser;

    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }
}
