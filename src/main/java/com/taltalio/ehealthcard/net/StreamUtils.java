/*
 * Reads whole InputStreams into bytes or strings with a 4096-byte buffer and converts between
 * strings, bytes and streams, using ISO-8859-1 unless a charset is given.
 */
package com.taltalio.ehealthcard.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    final static int bufferSize = 4096;

    /**
     * Reads to the end of the stream but leaves it open; closing is the caller's job.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buffer, 0, bufferSize)) != -1) {
            byteBuffer.write(buffer, 0, bytesRead);
        }
        return byteBuffer.toByteArray();
    }

    public static String readString(InputStream inputStream) throws Exception {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buffer, 0, bufferSize)) != -1) {
            byteBuffer.write(buffer, 0, bytesRead);
        }
        // ISO-8859-1 maps each byte to one char, so stringToStream turns the result back into the
        // same bytes.
        return new String(byteBuffer.toByteArray(), "ISO-8859-1");
    }

    /**
     * Unlike readString, decodes with charSetName; an unsupported name throws only after the
     * stream has been fully read.
     */
    public static String readStringWithCharset(InputStream inputStream, String charSetName) throws Exception {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buffer, 0, bufferSize)) != -1) {
            byteBuffer.write(buffer, 0, bytesRead);
        }
        String charset = (charSetName == null || charSetName.isEmpty()) ? "ISO-8859-1" : charSetName;
        return new String(byteBuffer.toByteArray(), charset);
    }

    public static String bytesToString(byte[] bytes) throws Exception {
        return readString(bytesToStream(bytes));
    }

    /**
     * Inverse of readString for strings whose chars all lie in 0 to 255.
     */
    public static InputStream stringToStream(String string) throws Exception {
        return new ByteArrayInputStream(string.getBytes("ISO-8859-1"));
    }

    public static InputStream bytesToStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }
}
