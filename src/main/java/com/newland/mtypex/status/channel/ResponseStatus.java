/*
 * Three-way result of one reply frame from the device channel.
 */
package com.newland.mtypex.status.channel;

/**
 * How a reply frame ended: final, more to follow, or failed.
 */
public enum ResponseStatus {
    SUCCESS, CONTINUED, FAILED
}
