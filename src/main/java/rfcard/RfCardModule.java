/*
 * Card lookup comes in three forms, activateCard, openCard and searchCard, each returning an
 * RfCardResult; the other calls then work on the card found.
 */
package rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;

import java.util.concurrent.TimeUnit;

import terminal.BaseDevice;

/**
 * 非接卡模块: finds a contactless card, exchanges APDUs with it, and reads and writes the blocks of
 * an M1 card after authenticating to them.
 */
public interface RfCardModule extends BaseDevice {

    /**
     * Three ways to authenticate with a key mode: key material, a password for a block, or a key
     * index.
     */
    void authenticateWithKeyMaterial(RFKeyMode mode, byte[] nonKey, int nonKeyPos, byte[] keyMat);

    void authenticate(RFKeyMode mode, byte[] passwd, int blockNo);

    void authenticateWithIndex(RFKeyMode mode, int i);

    void writeBlock(int blockNo, byte[] data);

    byte[] readBlock(int blockNo);

    void writeValue(int blockNo, byte[] value);

    void transferBlock(int srcBlockNo, byte[] desBlockNo);

    void writeBlockWithMode(RFKeyMode mode, int blockNo, byte[] data);

    byte[] readData();

    void selectBlock(int blockNo);

    boolean isCardPresent();

    byte[] sendApdu(byte[] apduCommand, long timeout, TimeUnit unit);

    /**
     * activateCard and openCard take whole seconds, while searchCard takes a time with a TimeUnit
     * and accepts any of several card types.
     */
    RfCardResult activateCard(RFCardType cardType, int timeoutSec);

    RfCardResult openCard(RFCardType cardType, int timeoutSec);

    RfCardResult openCardWithTime(RFCardType cardType, int timeoutSec, String tradeTime);

    RfCardResult searchCard(RFCardType[] cardType, int time, TimeUnit unit);

    void sendPassword(byte[] password);
}
