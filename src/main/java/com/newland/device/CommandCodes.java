/*
 * Holds the constants shared by the device protocol. These are single-byte commands written to the
 * device, single-byte status responses that the reader thread matches as frame heads, result codes
 * returned by the channel's connect call, and a small XOR checksum helper. Commands and responses
 * are one-element arrays, so they can be written to the channel directly or compared with
 * Arrays.equals.
 */
package com.newland.device;

public class CommandCodes {
	public static byte seqFlag = (byte) 0x02;
	public static int headerOffset=1;
	public static int checksumOffset = 3;
	
	public final static String TAG_MPOS = "MPOS";
	public final static String TAG_CANCEL = "CANCEL";
	
	public final static String TAG_NDK = "NDK";
	
	public final static String FLAG_S ="S";
	public final static String FLAG_W ="W";
	
	/**
	 * XORs frame[headerOffset] and frame[headerOffset+1] with frame[checksumOffset]. With the
	 * default offsets, {0x02, 0x01, 0x02, 0x04} gives 0x01^0x02^0x04 = 0x07. The frame needs at
	 * least checksumOffset+1 bytes, or an ArrayIndexOutOfBoundsException is thrown. Both offsets
	 * are mutable public statics, so changing either one changes which bytes are read.
	 */
	public static byte checksum(byte[] frame) {
		byte checksum = 0x0;
		for (int i = 0; i < 2; i++) {
			checksum = (byte) (frame[headerOffset+i] ^ checksum);
		}
		
		for(int i=0;i<1;i++){
			checksum = (byte) (frame[checksumOffset+i] ^ checksum);
		}
		
		return checksum;
	}
	// result code
	public static final int RESULT_SECURITY_ATTACK = -2;
	/**
	 * DeviceManager.connect compares the channel's connect result with these values. Any value
	 * other than -2 or -1 is treated as success.
	 */
	public static final int RESULT_CONNECT_FAILED = -1;
	public static final int RESULT_OK = 0x00;

	// command
	public static final byte[] CMD_SET_TIMEOUT = new byte[] { (byte) 0xA0 };
	/**
	 * cancel writes this only while a transaction is open, and interrupt writes CMD_INTERRUPT.
	 */
	public static final byte[] CMD_ABORT = new byte[] { (byte) 0xA1 };
	public static final byte[] CMD_INTERRUPT = new byte[] { (byte) 0xA2 };

	// response
	public static final byte[] RSP_HOLD = new byte[] { (byte) 0xA4 };
	public static final byte[] RSP_END = new byte[] { (byte) 0xA5 };
	public static final byte[] RSP_USER_CANCEL = new byte[] { (byte) 0xAA };
	public static final byte[] RSP_BUSY = new byte[] { (byte) 0xFF };

	// command reserved
	public static final byte[] CMD_RESERVED_A6 = new byte[] { (byte) 0xA6 };
	/**
	 * disconnect writes this before draining and closing the channel.
	 */
	public static final byte[] CMD_DISCONNECT = new byte[] { (byte) 0xFE };

	// response reserved
	public static final byte[] RSP_RESERVED_AB = new byte[] { (byte) 0xAB };
	public static final byte[] RSP_RESERVED_AC = new byte[] { (byte) 0xAC };
	public static final byte[] RSP_RESERVED_AD = new byte[] { (byte) 0xAD };

	// state query and state responses
	public static final byte[] CMD_QUERY_STATE = new byte[] { (byte) 0xA7 };
	public static final byte[] RSP_PREPARED = new byte[] { (byte) 0xA8 };
	public static final byte[] RSP_CONNECT_FAILED = new byte[] { (byte)0xA9 };
	public static final byte[] RSP_SECURITY_ATTACK = new byte[] { (byte)0xB0 };

	public static final byte[] FRAME_MARK_1D = new byte[] { 0x02, 0x00, 0x04,
			0x1D, 0x08, 0x2F, 0x01, 0x03, 0x3C };
	public static final byte[] FRAME_MARK_B1 = new byte[] { 0x02, 0x00, 0x04,
			(byte)0xB1, 0x01, 0x2F, 0x7B, 0x03, (byte)0xE3 };


	/**
	 * The reader stores BUSY_IN_TRANSACTION on this head, and sendCommand treats it like BUSY.
	 */
	public static final byte[] RSP_BUSY_IN_TRANSACTION = new byte[] { (byte) 0xF1 };
	

	/**
	 * HOLD_ACK sets transactionOpen as well as HOLD_TRANSACTION, END_ALT acts exactly like
	 * RSP_END, and CALLBACK clears transactionOpen and fires the registered EventListener.
	 */
	public static final byte[] RSP_HOLD_ACK = new byte[] { (byte) 0xF2 };
	public static final byte[] RSP_END_ALT = new byte[] { (byte) 0xF3 };
	public static final byte[] RSP_CALLBACK = new byte[] { (byte) 0xF4 };
	public static final byte[] RSP_RESERVED_F5 = new byte[] { (byte) 0xF5 };

	
}
