/*
 * Implementations read len bytes starting at off, and write a full byte array.
 */
package serializer;

/**
 * Codec of one command field: value to bytes and back.
 */
public interface ValueType {
    Object deserialize(byte[] data, int off, int len) throws Exception;

    byte[] serialize(Object obj) throws Exception;
}
