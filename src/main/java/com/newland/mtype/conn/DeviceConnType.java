/*
 * One constant per kind of link, K21 among them, carrying no data.
 */
package com.newland.mtype.conn;

/**
 * How a terminal is reached.
 */
public enum DeviceConnType {
    K21, BLUETOOTH, USB, AUDIO, SERIAL
}
