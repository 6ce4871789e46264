/*
 * Wraps a QuerySSCardEntity list; the setter keeps the given reference and the getter returns it,
 * null if unset.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;
import java.util.List;

public class QuerySSCardVO implements Serializable {
    private List<QuerySSCardEntity> entity;

    public List<QuerySSCardEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<QuerySSCardEntity> entity) {
        this.entity = entity;
    }
}
