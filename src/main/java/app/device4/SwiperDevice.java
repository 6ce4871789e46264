/*
 * Contract for a card device: boolean state queries and switches, plus a keyed read returning raw
 * bytes.
 */
package app.device4;

public interface SwiperDevice {

    public boolean hasFeature(int feature);
    public boolean isConnected();
    public boolean isReady();
    public boolean checkStatus(int status);
    public boolean setEnabled(boolean enabled);
    public boolean setSilent(boolean silent);
    public byte[] readBlock(String key);
}
