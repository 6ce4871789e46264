/*
 * Checks the byte framing that request commands produce when packed. The PIN request test spells
 * out every field, in index order, in the expected hex. Fixed-length fields are right-padded: the
 * account with 'F' (0x46) and the 10-byte field with zeros. Variable fields carry a two-byte
 * length first, so null key data packs as 0000 and the one-byte session data as 0001 followed by
 * 09.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.pin.KeyHandle;

import com.newland.me.command.EchoCommand;
import com.newland.me.pin.PinRequestExtended;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;

import org.junit.Test;

import util.HexUtil2;

public class CommandFramingTest {

    @Test
    public void fieldsGoOutInIndexOrderFixedOnesPaddedVariableOnesLengthPrefixed() throws Exception {
        PinRequestExtended request = new PinRequestExtended(new KeyHandle(2), KeyManageType.FIXED,
                AccountInputType.USE_ACCT_HASH, "0123456789ABCDEF", null, 6, new byte[]{1, 2}, new byte[]{9});

        // The 16 hex digits of the account pack into 8 bytes, and 12 'F' bytes fill them out to
        // 20.
        assertEquals("1A16" + "02" + "00" + "01"
                        + "0123456789ABCDEF" + "464646464646464646464646"   // 20 bytes, 'F' on the right
                        + "0000"                                            // no key data
                        + "06"
                        + "01020000000000000000"                            // 10 bytes, zeros on the right
                        + "000109",                                         // session data
                HexUtil2.bytesToHex(request.pack()));
    }

    @Test
    public void valueLongerThanItsFieldIsRefused() throws Exception {
        try {
            // 1025 bytes is more than the echo field holds, so pack() must throw
            // IllegalArgumentException; reaching fail() means it did not.
            new EchoCommand(new byte[1025]).pack();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
