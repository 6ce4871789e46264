/*
 * Checks that IdCardValidator.validate returns an empty string for a valid identity number and a
 * specific message otherwise, and checks isValidPhone.
 */
package ehealth.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void acceptsAnIdWithTheRightCheckCharacter() {
        assertEquals("", IdCardValidator.validate("11010519491231002X"));
        // The final check character is accepted in either case.
        assertEquals("", IdCardValidator.validate("11010519491231002x"));
    }

    @Test
    public void rejectsAWrongCheckCharacterABadDateAndAWrongLength() {
        assertEquals("身份证号码校验位错误", IdCardValidator.validate("110105194912310021"));
        // Here the birth-date digits read 19490230, a day that February does not have.
        assertEquals("身份证号码出生日期无效", IdCardValidator.validate("110105194902300023"));
        assertEquals("身份证号码长度应该为15位或18位", IdCardValidator.validate("1101051949"));
        assertEquals("请输入身份证号码", IdCardValidator.validate(""));
    }

    @Test
    public void checksMobileNumbers() {
        assertTrue(IdCardValidator.isValidPhone("13812345678"));
        // A number with 2 as its second digit is rejected, and so is one with ten digits.
        assertFalse(IdCardValidator.isValidPhone("12812345678"));
        assertFalse(IdCardValidator.isValidPhone("1381234567"));
    }
}
