/*
 * Checks how MaskUtils masks card and identity numbers, including the short, null and dotted
 * cases.
 */
package ehealth.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaskUtilsTest {

    @Test
    public void masksAllButFourDigitsAtEachEndOfACardNumber() {
        // Of the 19 characters, the first four and last four stay, leaving 11 stars between them.
        assertEquals("6222***********0123", MaskUtils.maskSensitive("6222021234567890123"));
    }

    @Test
    public void leavesNumbersOfEightOrFewerCharactersAsTheyAre() {
        assertEquals("12345678", MaskUtils.maskSensitive("12345678"));
        assertEquals("", MaskUtils.maskSensitive(null));
    }

    @Test
    public void masksOnlyThePartAfterTheDot() {
        // The "01." prefix is dropped; of the 18 characters after the dot, three stay at each end
        // with 12 stars between.
        assertEquals("340************234", MaskUtils.maskSuffixAfterDotShort("01.340123456789011234"));
    }
}
