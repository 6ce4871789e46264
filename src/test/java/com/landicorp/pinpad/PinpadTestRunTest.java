/*
 * Drives PinpadTest through run(), which takes a list of step names, and then calls single steps
 * directly. Steps expected to succeed must return 0 and refused steps must return non-zero, and
 * one test reads what the steps print to standard error.
 */
package com.landicorp.pinpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PinpadTestRunTest {

	@Test
	public void runLoadsKeyThatCanBeRead() throws Exception {
		PinpadTest t = new PinpadTest();
		t.run(new String[] {"formatPinpad", "getPinpadInfo"});
		// With no key loaded, getKeyValue is non-zero; after loading a plain key and checking it,
		// the value is 0.
		assertNotEquals(0, t.getKeyValue());
		t.run(new String[] {"loadPlainTextKey", "checkKey"});
		assertEquals(0, t.getKeyValue());
	}

	@Test
	public void workModeRefusesPlainKeysButTakesEncrypted() throws Exception {
		PinpadTest t = new PinpadTest();
		t.run(new String[] {"formatPinpad", "loadPlainTextKey", "switchKapToWorkMode"});
		// Once in work mode, another plain key is refused, but an encrypted key is still accepted.
		assertNotEquals(0, t.loadPlainTextKey());
		assertEquals(0, t.loadEncKey());
	}

	@Test
	public void pinEntryNeedsItsKeyAndCanBeCancelled() throws Exception {
		PinpadTest t = new PinpadTest();
		t.run(new String[] {"formatPinpad"});
		assertNotEquals(0, t.startPinEntry());
		t.run(new String[] {"loadPlainTextKey", "loadEncKey"});
		assertEquals(0, t.startPinEntry());
		assertEquals(0, t.cancelPinEntry());
		// With no entry running, a second cancel returns non-zero.
		assertNotEquals(0, t.cancelPinEntry());
	}

	@Test
	public void runPrintsWhatItReads() throws Exception {
		PrintStream old = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Autoflush makes sure everything printed is in the buffer before it is read.
		System.setErr(new PrintStream(err, true));
		try {
			new PinpadTest().run(new String[] {"formatPinpad", "getPinpadInfo", "getExistentKapIds"});
		} finally {
			System.setErr(old);
		}
		assertTrue(err.toString().contains("dump_getPinpadInfo:mDevDesc = simulated pinpad"));
		assertTrue(err.toString().contains("getExistentKapIdsactualKapsNum=1"));
	}
}
