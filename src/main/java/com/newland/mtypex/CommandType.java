/*
 * Contract the executor relies on: pack yields the request bytes, and unpack reads one reply body,
 * with continued true for a progress reply.
 */
package com.newland.mtypex;

import com.newland.mtypex.status.Status2;

/**
 * A command the executor can send: it packs itself (code and fields) and reads a reply body
 * into its reply status.
 */
public interface CommandType {
    byte[] pack() throws Exception;

    Status2 unpack(byte[] body, boolean continued) throws Exception;
}
