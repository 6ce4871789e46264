/*
 * One mutable string, null until set; Serializable, so the call can be kept in an Intent or
 * Bundle.
 */
package com.taltalio.ehealthcard.base.bean;

import java.io.Serializable;

/**
 * A call from a web page through the JS bridge: the name of the app method it asks for.
 */
public class JsBridgeBaseEntity implements Serializable {

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
