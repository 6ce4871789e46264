/*
 * Two pad models as plain constants carrying no data.
 */
package com.newland.mtype.module.common.externalPin;

/**
 * External PIN pad models.
 */
public enum ExternalPinpadType {
    PP60, SP10
}
