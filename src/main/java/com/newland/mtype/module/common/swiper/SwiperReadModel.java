/*
 * One constant per magnetic track, first to third.
 */
package com.newland.mtype.module.common.swiper;

/**
 * Tracks to read.
 */
public enum SwiperReadModel {
    READ_FIRST_TRACK, READ_SECOND_TRACK, READ_THIRD_TRACK
}
