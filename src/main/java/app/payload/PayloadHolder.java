/*
 * Wraps a byte array and stores the caller's array reference itself, without copying it.
 */
package app.payload;

public class PayloadHolder {
    private byte[] data;

    public PayloadHolder() {
    }

    public PayloadHolder(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
