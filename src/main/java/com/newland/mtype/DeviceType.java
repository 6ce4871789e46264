/*
 * Terminal models, with UNKNOWN for a model that none of the others names.
 */
package com.newland.mtype;

/**
 * Terminal models.
 */
public enum DeviceType {
    N900, ME30, ME30C, ME30S, ME31, ME31_NEW, ME11, IM81, UNKNOWN
}
