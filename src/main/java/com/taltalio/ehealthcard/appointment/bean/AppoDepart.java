/*
 * Plain bean for a department's id and name, both text and null until set; Serializable, so the
 * whole object can be placed in an Intent or Bundle.
 */
package com.taltalio.ehealthcard.appointment.bean;

import java.io.Serializable;

/**
 * A department of a hospital as portal.app.getDeptList lists it; passed between the booking
 * screens as the "appoDepart"/"depart" extra.
 */
public class AppoDepart implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
