/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.newland.mtypex.status.channel;

/**
 * The device channel failed while a reply was read.
 */
public class ChannelException extends Exception {
    private static final long serialVersionUID = 1L;

    public ChannelException(String message) {
        super(message);
    }
}
