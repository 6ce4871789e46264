/*
 * Three callbacks: a mode query and a matched on/off pair, each power call carrying the media mode
 * that picks the reader.
 */
package external;

/**
 * An EMV listener whose card reader is outside the terminal: in external mode the transaction
 * takes the reader kind from its media mode and powers that reader on and off through here.
 */
public interface ExternalReaderListener {

    boolean isExternalMode();

    void powerOn(int mediaMode);

    void powerOff(int mediaMode);
}
