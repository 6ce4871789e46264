/*
 * SUCCESS, or the reason a swipe ended without data.
 */
package com.newland.mtype.module.common.swiper;

/**
 * Swipe result.
 */
public enum SwipResultType {
    SUCCESS, SWIP_FAILED, USER_CANCEL, TIMEOUT
}
