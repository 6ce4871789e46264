/*
 * CardReadResult maps its swiper, IC and RF bits to these three, in this order.
 */
package com.newland.mtype.module.common.cardreader;

/**
 * Card kinds a reader searches for.
 */
public enum CommonCardType {
    MSCARD, ICCARD, RFCARD
}
