/*
 * Drives a device over a serial port with a framed request/response protocol. Each public
 * operation builds a command frame and calls sendAndReceive. That method opens the port, writes
 * the frame, reads one response frame, checks its LRC and closes the port again, returning the
 * payload or null. The operations then compare the payload's first byte with an expected response
 * flag and read a status byte after it. Request frames are STX, a big-endian two-byte length, the
 * command, its data, ETX and an XOR checksum.
 */
package app.device3;

import android.content.Context;

import com.newland.mtype.ModuleType;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtypex.AbstractDeviceOperation;

import app.serial.SerialPort;
import app.device4.SwiperDevice;
import util.HexUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 串口设备驱动
 * 
 */
public class SerialDeviceDriver extends AbstractDeviceOperation implements SwiperDevice {

    private Logger logger = LoggerFactory.getLogger(SerialDeviceDriver.class);
	
    private SerialPort serialPort;
    
    private static final byte CMD_STX = 0x02;
    private static final byte CMD_ETX = 0x03;
    
    private static final byte CMD_CHECK_FLAG = (byte) 0xA0;
    private static final byte RESP_CHECK_FLAG = (byte) 0xB0;    
    private static final byte CMD_READ_DATA = (byte) 0xA2;
    private static final byte RESP_READ_DATA = (byte) 0xB2;    
    
    private static final byte UNUSED_CMD_C2 = (byte) 0xC2;
    
    private static final byte CMD_PING = (byte) 0xA3;
    private static final byte RESP_PING = (byte) 0xB3;
    
    private static final byte UNUSED_CMD_A1 = (byte) 0xA1;
    private static final byte UNUSED_CMD_B1 = (byte) 0xB1;
    private static final byte UNUSED_CMD_F1 = (byte) 0xF1;
    private static final byte CMD_SET_LED = (byte) 0xF2;
    private static final byte CMD_SET_BUZZER = (byte) 0xF3;    
    
    @SuppressWarnings("unused")
	private static final byte CMD_RESERVED_F3 = (byte) 0xF3;
    
    private static final int BLOCK_SIZE = 1024;
    
    public SerialDeviceDriver(com.newland.mtypex.DeviceBase deviceOperation, Context context) {
        super(deviceOperation);
        
        this.serialPort = SerialPort.getInstance(context);
    }
    
	@Override
	public String getModuleName() {
		return "SIGNATURE";
	}

	/**
	 * XOR of data[start] through data[end] inclusive; both bounds must lie inside data, and frames
	 * use it over the length bytes and the body, leaving out STX.
	 */
	private static final byte calcLrc(byte[] data, int start, int end) {
        byte lrc = data[start];
        for (int i = start + 1; i <= end; i++) {
            lrc ^= data[i];
            lrc &= 0xFF;
        }
        return lrc;
    }

    /**
     * A response is accepted when it is non-empty, begins with flag and has at least fieldNr bytes
     * after the flag; fieldNr 1 makes sure response[1] exists for the status checks.
     */
    private boolean isValidResponse(byte flag, byte[] response, int fieldNr) {
        if (response == null || response.length == 0) {
            return false;
        }
        if (response[0] != flag) {
            return false;
        }
        if (response.length < (fieldNr + 1)) {
            return false;
        }
        return true;
    }

    /**
     * Each call opens and configures the port and closes it before returning, on success and on
     * failure; pending input is flushed before writing so leftover bytes are not taken as the
     * reply.
     */
    private byte[] sendAndReceive(byte cmd, byte[] cmdData) {
        serialPort.openAndConfigure(115200, "".getBytes());
        byte[] sendData = buildFrame(cmd, cmdData);
        this.logger.debug("send:" + HexUtil2.bytesToHex(sendData));
        serialPort.flushInput();
        serialPort.writeData(sendData, 0);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int retry = 0;
        byte[] single = new byte[1];
        byte[] lenData = new byte[2];
        // One-byte reads look for STX, and other bytes or failed reads are skipped; the result of
        // the 61st read is discarded and the wait ends with null.
        while (true) {
            int ret = serialPort.readData(single, 1, 1);
            retry++;
            if (retry > 60) {
                this.logger.debug("read timeout");
                break;
            }
            if (ret >= 0) {
                if (ret == 1 && single[0] == CMD_STX) {
                    try {
                        bos.write(single);
                    } catch (IOException ie) {
                        this.logger.warn("bos write excetion", ie);
                        break;
                    }
                    // After STX only one frame is tried: if both length bytes do not arrive, the
                    // break below leaves the outer loop instead of searching for another STX.
                    ret = serialPort.readData(lenData, 2, 60);
                    if (ret == 2) {
                    	try {
                            bos.write(lenData);
                        } catch (IOException ie) {
                            this.logger.warn("bos write excetion", ie);
                            break;
                        }
                        // The length is big-endian; the body that follows is len bytes plus one
                        // LRC byte, hence len + 1 below.
                        int len = ((0xFF & lenData[0]) << 8) + (0xFF & lenData[1]);
                        int offset = 0;
                        while (offset < (len + 1)) {
                            int currentLen = (len + 1) - offset;
                            if (currentLen < BLOCK_SIZE) {
                            } else {
                                currentLen = BLOCK_SIZE;
                            }
                            byte[] currentBuffer = new byte[currentLen];
                            ret = serialPort.readData(currentBuffer, currentLen, 60);
                            if (ret != currentLen)
                                break;
                            try {
                                bos.write(currentBuffer);
                            } catch (IOException ie) {
                                this.logger.error("bos write excetion", ie);
                                break;
                            }
                            // offset advances by BLOCK_SIZE even for a shorter last chunk, so it
                            // may pass len + 1, which still ends the loop; only a failed read or
                            // write leaves it below len + 1.
                            offset += BLOCK_SIZE;
                        }
                        // Body incomplete: read or write failed
                        if (offset < (len + 1)) {
                            break;
                        }
                        byte[] buf = bos.toByteArray();
                        if (buf == null) {
                            break;
                        }
                        this.logger.debug("recv:" + HexUtil2.bytesToHex(buf));
                        // buf begins with the STX written above, so startFlag is 0 here; the
                        // length is parsed again from buf and checked against its size before
                        // indexing.
                        int startFlag = 0;
                        while ((startFlag < buf.length) && (buf[startFlag] != CMD_STX)) {
                            startFlag++;
                        }
                        offset = startFlag + 1 + 1;
                        if (offset + 1 > buf.length) {
                            break;
                        }
                        len = ((0xFF & buf[(startFlag + 1)]) << 8) + (0xFF & buf[offset]);
                        offset++;
                        if (offset + len + 1 > buf.length) {
                            break;
                        }
                        offset += len;
                        // offset now points at the LRC just past the body; for example, len 3
                        // gives STX,L1,L2,b0,b1,b2,LRC, with the LRC at index 6 and the checksum
                        // over indices 1 to 5.
                        byte lrc = buf[offset];
                        byte sLrc = calcLrc(buf, startFlag + 1, offset - 1);
                        if (sLrc != lrc) {
                            this.logger.debug("lrc not equal:" + ((int) sLrc) + " " + ((int) lrc));
                            break;
                        }
                        byte[] realData = new byte[len];
                        // The payload is the len body bytes that follow STX and the two length
                        // bytes, without the LRC, so callers see the response flag at index 0.
                        System.arraycopy(buf, startFlag + 1 + 1 + 1, realData, 0, len);
                        serialPort.closePort();
                        return realData;
                    }
                    break;
                }
            }
        }
        serialPort.closePort();
        return null;
    }

    /**
     * Puts the low 16 bits of s in big-endian order and drops higher bits: 65530 gives FF FA.
     */
    private static final byte[] shortToBytes(int s) {
        byte[] d = new byte[2];
        d[0] = ((byte) ((s >> 8) & 0xFF));
        d[1] = ((byte) (s & 0xFF));
        return d;
    }

    private byte[] buildFrame(byte cmd, byte[] cmdData) {
        // The char literals sum to 4 (STX, two length bytes, command); adding the data, ETX and
        // LRC makes the frame cmdData.length + 6 bytes.
        byte[] result = new byte['\001' + '\002' + '\001' + cmdData.length + 1 + 1];
        result[0] = CMD_STX;
        // The length field counts the command, the data and ETX: a ping with no data becomes 02 00
        // 02 A3 03 A2, where A2 = 00^02^A3^03.
        byte[] l = shortToBytes(cmdData.length + 1 + 1);
        System.arraycopy(l, 0, result, 1, 2);
        result[3] = cmd;
        System.arraycopy(cmdData, 0, result, 4, cmdData.length);
        result[(cmdData.length + 4)] = CMD_ETX;
        byte lrc = calcLrc(result, 1, cmdData.length + 4);
        result[(cmdData.length + 5)] = lrc;
        return result;
    }

    @Override
    public boolean hasFeature(int timeout) {
        // timeout is multiplied by 10 and sent in two bytes; 6553 is the largest value whose
        // product, 65530, still fits in 16 bits.
        if (timeout <= 0 || timeout > 6553) {
            throw new IllegalArgumentException("timeout between 1 and 6553 !");
        }
        int sTime = timeout * 10;
        byte[] cmdData = shortToBytes(sTime);
        byte cmd = (byte) 0xF7;
        byte[] resoponse = sendAndReceive(cmd, cmdData);
        // The reply must carry 0xF7 as its flag, and a status byte of 0 means success.
        if (!isValidResponse((byte) 0xF7, resoponse, 1))
            return false;
        if ((resoponse[1] & 0xFF) == 0)
            return true;
        return false;
    }

    @Override
    public boolean isReady() {
        byte[] response = sendAndReceive(CMD_CHECK_FLAG, new byte[0]);
        if (!isValidResponse(RESP_CHECK_FLAG, response, 1))
            return false;
        // Succeeds only when the status byte after the B0 flag equals 1, unlike the other
        // commands, which expect 0.
        if ((response[1] & 0xFF) == 1)
            return true;
        return false;
    }

    @Override
    public boolean isConnected() {
       	byte[] response = sendAndReceive(CMD_PING, new byte[0]);
    	if (!isValidResponse(RESP_PING, response, 0))
    		return false;	
        return true;
    }

    @Override
    public byte[] readBlock(String blockName) {
    	byte[] nameBytes = blockName.getBytes();
    	// Block names occupy a fixed 8-byte field: longer names are cut to 8 bytes and shorter
    	// ones are zero-padded; getBytes uses the platform default charset.
    	byte[] cmdData = new byte[8];
    	System.arraycopy(nameBytes, 0, cmdData, 0, nameBytes.length < 8 ? nameBytes.length : 8);
    	byte[] response = sendAndReceive(CMD_READ_DATA, cmdData);
    	if (!isValidResponse(RESP_READ_DATA, response, 1)) {
    		return null;
    	}
    	// Drops the flag at index 0 and the last byte of the response; isValidResponse makes sure
    	// there are at least 2 bytes, so data may be empty.
    	byte[] data = new byte[response.length - 2];
    	System.arraycopy(response, 1, data, 0, response.length - 2);
    	return data;
    }

    @Override
    public ModuleType getModuleType() {
		return null;
    }

    @Override
    public boolean setEnabled(boolean enable) {
    	// CMD_SET_LED
    	byte[] response = sendAndReceive(CMD_SET_LED, new byte[]{(byte) (enable ? 1 : 0)});
    	// This reply carries the command byte itself as its flag; a non-zero status byte is logged
    	// and reported as failure.
    	if (!isValidResponse(CMD_SET_LED, response, 1)) {
    		return false;
    	}
    	if (response[1] != 0) {
    		this.logger.error("setBoardLedBl resp fail:" + response[1]);
    		return false;
    	}
        return true;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean setSilent(boolean isSilent) {
    	byte[] response = sendAndReceive(CMD_SET_BUZZER, new byte[]{(byte) (isSilent ? 1 : 0)});
    	if (!isValidResponse(CMD_SET_BUZZER, response, 1)) {
    		return false;
    	}
    	if (response[1] != 0) {
    		this.logger.error("setBoardLedBl resp fail:" + response[1]);
    		return false;
    	}
        return true;
    }
    
    @Override
    public boolean checkStatus(int timeout) {
        // timeout is sent as one unsigned byte, hence the range 0 to 255.
        if (timeout < 0 || timeout > 255) { 
            throw new IllegalArgumentException("times between 0 and 255 !");
        }
        byte[] cmdData = new byte[1];
        cmdData[0] = (byte) timeout;
        byte cmd = (byte) 0xF8;
        byte[] resoponse = sendAndReceive(cmd, cmdData);
        // Success needs a reply flagged 0xF8 with status byte 0; a missing or malformed reply
        // gives false.
        if (!isValidResponse((byte) 0xF8, resoponse, 1))
            return false;
        if ((resoponse[1] & 0xFF) == 0)
            return true;
        return false;
    }
}
