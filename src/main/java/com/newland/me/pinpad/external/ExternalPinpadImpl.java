/*
 * Drives an external PIN pad in one of two ways, chosen by pinpadType. For PP60, each operation
 * becomes a request object handed to the inherited execute, executeWithTimeout or executeAsync.
 * For SP10, the class exchanges ESC (0x1B) letter commands ending in CR LF directly over a
 * SerialPort: each command goes out through transceiveFrame, and the answer is then polled with
 * transceiveWithTimeout, whose last byte decides the outcome (0xAA counts as success, while 0x02
 * leads to further polls for a length and then the data). Keys, PANs and results cross the link as
 * one letter per nibble via encodeNibbles and decodeNibbles. setKeyIndex runs before a main key is
 * loaded, activateWorkingKey before keyed PIN entry, MAC and ECB work, and setSerialParams only
 * stores line settings that each later exchange applies when it opens the port.
 */
package com.newland.me.pinpad.external;

import android.content.Context;

import com.newland.me.swipe.external.DecryptRequest;
import com.newland.me.swipe.external.EncryptRequest;
import com.newland.me.swipe.external.LoadMasterKeyRequest;
import com.newland.me.swipe.external.LoadWorkingKeyRequest;
import com.newland.me.swipe.external.MacRequest;
import com.newland.me.swipe.external.PinInputRequest;
import com.newland.me.swipe.external.SetSerialConfigRequest;
import com.newland.me.swipe.external.WaitPinResultRequest;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.ExternalPinpadType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.DeviceOperation;
import com.newland.mtypex.status.Status2;

import app.pin.KeyHandle;
import device.pinpad.ExternalPinpad;
import device.pinpad.PinResult;
import app.serial.SerialPort;
import util.HexUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 外置密码键盘口
 */
public class ExternalPinpadImpl extends AbstractDeviceOperation implements ExternalPinpad {
    /**
     * Assigned only by the constructor that takes a Context; both serial exchange helpers open,
     * read, write and close through it, so the SP10 paths need that constructor.
     */
    private SerialPort port;
    /**
     * Baud rate passed to openAndConfigure at the start of every SP10 exchange; setSerialParams
     * changes it for SP10, so a new value takes effect on the next exchange rather than
     * immediately.
     */
    private int baudRate = 115200;
    /**
     * Line settings whose bytes are handed to openAndConfigure with baudRate; it starts empty and
     * setSerialParams rebuilds it for SP10, for example 8 data bits and one stop bit give "81NN".
     */
    private String serialConfig = "";
    /**
     * Every public operation branches on this value: PP60 uses request objects, SP10 uses raw
     * serial commands, and any other type falls through to the null return or no-op at the end of
     * the method.
     */
    private ExternalPinpadType pinpadType = ExternalPinpadType.PP60;
    private Logger logger = LoggerFactory.getLogger(ExternalPinpadImpl.class);





    /**
     * Leaves port null, so only the PP60 request-based branches can run on an instance built this
     * way.
     */
    public ExternalPinpadImpl(DeviceBase deviceBase) {
        super(deviceBase);
    }

    public ExternalPinpadImpl(DeviceBase deviceBase, Context context) {
        super(deviceBase);
        // The SerialPort instance comes from getInstance with the supplied context and is reused
        // by every later exchange.
        port = SerialPort.getInstance(context);
    }


    /**
     * Frame delimiters written first and last by both frame builders; the readers also scan for
     * STX to find the start of a reply.
     */
    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;

    /**
     * PP60 result return code that both PIN input paths treat as the user cancelling, answering
     * with an empty PinInputEvent instead of PIN data.
     */
    private static final int cancelCode = 0x06;

    /**
     * 异或求和
     */
    private static final byte xorChecksum(byte[] data, int from, int to) {
        // XORs data[from] through data[to] inclusive into one byte, starting from data[from]; for
        // example {0x01, 0x02, 0x04} gives 0x07. Both indexes must be inside the array.
        byte ret = data[from];
        for (int i = from + 1; i <= to; i++) {
            ret = (byte) ((ret ^ data[i]) & 0xFF);
        }
        return ret;
    }


    /**
     * Sends one framed command and reads back a single reply frame, returning just its payload or
     * null; every caller in this class discards the result and relies on the transceiveWithTimeout
     * poll that follows.
     */
    private byte[] transceiveFrame(byte[] data) {
        // Reopening with the current fields on each call is what makes setSerialParams changes
        // apply to the next exchange.
        port.openAndConfigure(baudRate, serialConfig.getBytes());
        byte[] sendData = buildFrame(data);
        logger.debug("send:" + HexUtil2.bytesToHex(sendData));
        // Drops bytes left from an earlier exchange, such as the trailing byte of a previous reply
        // frame that the reader never consumes, so they are not taken as this reply.
        port.flushInput();//清空
        port.writeData(sendData,0);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Counts single-byte read attempts, including failed ones and bytes skipped before STX;
        // after 60 attempts the loop gives up and the method returns null.
        int count = 0;
        while (true) {
            byte[] buffer = new byte[1];
            int l = port.readData(buffer, 1, 1);
            // The count is checked after the read, so the result of the 61st read is discarded.
            if (++count > 60) {
                logger.debug("read timeout");
                break;
            }
            if (l < 0 || l != 1) {//没有读到数据
                continue;
            }
            // 跳过包头之前的数据
            if (buffer[0] == 0x02) {
                try {
                    bos.write(buffer);
                } catch (IOException e) {
                    logger.error("bos write excetion", e);
                    break;
                }
            } else {
                // Any byte other than STX is dropped, but it still uses up one of the 60 attempts.
                continue;
            }
            // Once STX has been seen, every path below leaves the loop in this iteration, so at
            // most one frame is read per call.
            byte[] dataBuffer = new byte[2];
            l = port.readData(dataBuffer, 2, 60);
            // A short read of the two length bytes breaks out to the shared close-and-return-null
            // tail.
            if (l != 2) {
                // 没有完整的数据帧
                break;
            }
            try {
                bos.write(dataBuffer);
            } catch (IOException e) {
                logger.error("bos write excetion", e);
                break;
            }

            // Big-endian length of the payload; bytes 0x00 0x0A give 10.
            int dataLen = ((dataBuffer[0] & 0xff) << 8) + (dataBuffer[1] & 0xff);

            int mod = 1024;
            byte[] tmp;
            int i, j, len;
            // Reads the payload plus one trailing checksum byte, dataLen + 1 bytes in all, in
            // pieces of at most 1024. For example, dataLen 2047 gives j = 2048 and two 1024-byte
            // reads, while dataLen 10 gives a single 11-byte read; any short piece closes the port
            // and returns null.
            for(i = 0, j = dataLen+1; i < j;) {
                if(j-i>=mod) {
                    len = mod;
                }else {
                    len = j-i;
                }
                tmp = new byte[len];
                if(port.readData(tmp,len, 60)!= len){
                    port.closePort();
                    return null;
                }
                try {
                    bos.write(tmp);
                    // Advancing by the full 1024 even after a shorter last piece still ends the
                    // loop, because i then reaches or passes j.
                    i += mod;
                } catch (IOException e) {
                    logger.error("bos write excetion", e);
                    port.closePort();
                    return null;
                }
            }

            byte[] frameBuffer = bos.toByteArray();

            if (frameBuffer == null) {
                port.closePort();
                return null;
            }
            logger.debug("recv:" + HexUtil2.bytesToHex(frameBuffer));

            int begin;
            // The buffer was started with the STX byte written above, so this search stops at
            // index 0 and begin is 0.
            for (begin = 0; begin < frameBuffer.length; begin++) {
                if (frameBuffer[begin] == 0x02) {
                    break;
                }
            }
            // lenEnd indexes the low length byte and dataStart the first payload byte, 2 and 3
            // when begin is 0.
            int lenEnd = begin + 2;
            int dataStart = lenEnd + 1;
            if (dataStart > frameBuffer.length) {
                port.closePort();
                return null;
            }
            int len2 = ((frameBuffer[begin + 1] & 0xFF) << 8) + (frameBuffer[lenEnd] & 0xFF);
            // The payload and one byte after it must fit in the buffer; with len2 = 10 this needs
            // 14 bytes, which is exactly STX, two length bytes and the 11 bytes read above.
            if (lenEnd + len2 + 1 + 1 > frameBuffer.length) {
                port.closePort();
                return null;
            }
            // Only the len2 payload bytes are returned; the checksum byte stays behind in
            // frameBuffer, and the ETX that follows it is left unread on the line.
            buffer = new byte[len2];
            System.arraycopy(frameBuffer, dataStart, buffer, 0, len2);
            port.closePort();
            return buffer;
        }
        // Reached when the attempts run out or a read or write step breaks out of the loop.
        port.closePort();
        return null;
    }

    private static byte[] tailBytes(byte[] resp, int len) {
        // Throws DeviceInvokeException for a null response or a length below 0 or above the
        // response size. Callers pass a byte length, so a value of 0x80 or more arrives negative
        // and also lands here.
        if (resp == null || len < 0 || len > resp.length) {
            throw new DeviceInvokeException("响应数据长度错误");
        }
        byte[] out = new byte[len];
        // Copies the last len bytes; a 20-byte response with len 16 yields bytes 4 through 19.
        System.arraycopy(resp, resp.length - len, out, 0, len);
        return out;
    }

    private static final byte[] toTwoBytes(int data) {
        // Big-endian low 16 bits of the value: 300 gives {0x01, 0x2C}, anything above 0xFFFF loses
        // its high bits, and a negative byte widened to int, such as -1, gives {0xFF, 0xFF}.
        return new byte[] {(byte) ((data >> 8) & 0xFF), (byte) (data & 0xFF)};
    }

    private byte[] buildFrame(byte[] data) {
        // Sized for STX, the two length bytes, a three-byte prefix, the payload, the checksum and
        // ETX, so 8 bytes more than the payload; a 17-byte payload makes a 25-byte frame.
        byte[] r = new byte[1 + 2 + 3 + data.length + 1 + 1];
        byte[] e = new byte[]{};
        r[0] = STX;
        // The length field counts the three-byte prefix plus the payload, so 17 payload bytes give
        // a length of 20.
        System.arraycopy(toTwoBytes(data.length + 3), 0, r, 1, 2);

        System.arraycopy(e, 0, r, 1 + 2, 3);
        System.arraycopy(data, 0, r, 1 + 2 + 3, data.length);
        // tmp holds the prefix and payload together so the checksum covers both, mirroring the
        // span the length field counts.
        byte[] tmp=new byte[3+data.length];
        System.arraycopy(e, 0, tmp, 0, 3);
        System.arraycopy(data, 0, tmp, 0+3, data.length);

        byte sum = xorChecksum(tmp, 0, tmp.length - 1);
        logger.debug(""+ HexUtil2.bytesToHex(tmp));
        // The checksum sits just before the final ETX.
        r[1 + 2 + 3 + data.length] = sum;

        r[r.length - 1] = ETX;
        return r;
    }



    /**
     * Same one-frame read as transceiveFrame, with three differences: the outgoing frame has no
     * three-byte prefix, timeout is both the attempt limit and the wait passed to the length and
     * payload reads, and running out of attempts throws ProcessTimeoutException instead of
     * returning null. Failures after STX still return null.
     */
    private byte[] transceiveWithTimeout(byte[] data, int timeout) {
        port.openAndConfigure(baudRate, serialConfig.getBytes());
        // Layout is STX, a two-byte big-endian length equal to data.length, the data, its XOR and
        // ETX; a 6-byte poll such as {0xC0, 0x02, 0x00, 0x3C, 0x00, 0x10} becomes a 10-byte frame
        // with length 0x0006.
        byte[] sendData = new byte[1 + 2 + data.length + 1 + 1];
        sendData[0] = STX;
        System.arraycopy(toTwoBytes(data.length), 0, sendData, 1, 2);
        System.arraycopy(data, 0, sendData, 1 + 2, data.length);
        byte sum = xorChecksum(data, 0, data.length - 1);
        logger.debug(""+ HexUtil2.bytesToHex(data));
        sendData[1 + 2 + data.length] = sum;
        sendData[sendData.length - 1] = ETX;
        logger.debug("send:" + HexUtil2.bytesToHex(sendData));
        port.flushInput();//清空
        port.writeData(sendData,0);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int count = 0;
        while (true) {
            byte[] buffer = new byte[1];
            int l = port.readData(buffer, 1, 1);
            // With timeout 60, at most 60 read attempts are examined before the loop ends.
            if (++count > timeout) {
                break;
            }
            if (l < 0 || l != 1) {//没有读到数据
                continue;
            }
            // 跳过包头之前的数据
            if (buffer[0] == 0x02) {
                try {
                    bos.write(buffer);
                } catch (IOException e) {
                    logger.error("bos write excetion", e);
                    port.closePort();
                    return null;
                }
            } else {
                continue;
            }
            byte[] dataBuffer = new byte[2];
            // Here timeout is reused as the read wait for the two length bytes; a short read
            // returns null rather than throwing.
            l = port.readData(dataBuffer, 2, timeout);
            if (l != 2) {
                // 没有完整的数据帧
                port.closePort();
                return null;
            }
            try {
                bos.write(dataBuffer);
            } catch (IOException e) {
                logger.error("bos write excetion", e);
                port.closePort();
                return null;
            }

            int dataLen = ((dataBuffer[0] & 0xff) << 8) + (dataBuffer[1] & 0xff);

            int mod = 1024;
            byte[] tmp;
            int i, j, len;
            // Same 1024-byte chunking of dataLen + 1 bytes as in transceiveFrame, but each chunk
            // waits up to timeout.
            for(i = 0, j = dataLen+1; i < j;) {
                if(j-i>=mod) {
                    len = mod;
                }else {
                    len = j-i;
                }
                tmp = new byte[len];
                if(port.readData(tmp,len, timeout)!= len){
                    port.closePort();
                    return null;
                }
                try {
                    bos.write(tmp);
                    i += mod;
                } catch (IOException e) {
                    logger.error("bos write excetion", e);
                    port.closePort();
                    return null;
                }
            }

            byte[] frameBuffer = bos.toByteArray();
            if (frameBuffer == null) {
                port.closePort();
                return null;
            }
            logger.debug("recv:" + HexUtil2.bytesToHex(frameBuffer));


            int begin;
            for (begin = 0; begin < frameBuffer.length; begin++) {
                if (frameBuffer[begin] == 0x02) {
                    break;
                }
            }
            int lenEnd = begin + 2;
            int dataStart = lenEnd + 1;
            if (dataStart > frameBuffer.length) {
                port.closePort();
                return null;
            }
            int len2 = ((frameBuffer[begin + 1] & 0xFF) << 8) + (frameBuffer[lenEnd] & 0xFF);

            // Same bounds check as in transceiveFrame: the payload plus one trailing byte must be
            // present.
            if (lenEnd + len2 + 1 + 1 > frameBuffer.length) {
                port.closePort();
                return null;
            }
            buffer = new byte[len2];
            System.arraycopy(frameBuffer, dataStart, buffer, 0, len2);
            port.closePort();//关闭串口
            return buffer;
        }
        // Only the attempt limit leads here; the catch blocks in both startPinInput methods test
        // for this exception type to decide between a timeout event and a general error event.
        logger.debug("read timeout");
        port.closePort();
        throw new ProcessTimeoutException("读串口数据超时");
    }

    @Override
    public String getModuleName(){
        return null;
    }

    @Override
    public PinInputEvent inputPinSync(KeyHandle dmk, KeyManageType kmt, AccountInputType ait,
                                      String accountNo, int pinLengthLimit, byte[] keydata, boolean isEmvPin, long timeout, TimeUnit timeUnit, int numberPressTimeoutSeconds) {
        // Converts the timeout to whole seconds, truncating so 1500 ms becomes 1, and lets the
        // inherited wait run 3 seconds longer than the timeout given to the request.
        if (pinpadType == ExternalPinpadType.PP60) {
            int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
            PinInputRequest request = new PinInputRequest(dmk, kmt, ait, accountNo, pinLengthLimit, keydata, isEmvPin, timeoutSeconds, numberPressTimeoutSeconds);
            // Stored before the blocking call so that reset() can find and cancel this request
            // while the call is still running.
            pendingInput = request;
            Status2 r = executeWithTimeout(request, timeoutSeconds + 3, TimeUnit.SECONDS);
            if (r == null) {
                return null;
            }
            // The blocking path has no way to deliver intermediate key notifications, so receiving
            // one ends the call with null.
            if (r instanceof PinInputRequest.Notification) {
                logger.debug("not support notification using blocking method!");
                return null;
            }

            PinInputRequest.Result res = (PinInputRequest.Result) r;
            //判断用户是否取消密码输入
            if(cancelCode == res.getReturnCode()){
                logger.debug("user cancel input:return code:"+ res.getReturnCode());
                return new PinInputEvent();
            }
            // A normal result carries the device's input length and encrypted PIN block.
            return new PinInputEvent(res.getInputLength(), res.getEncryptedPin(), null);
        } else if (pinpadType == ExternalPinpadType.SP10) {
            // SP10 has no blocking PIN entry; callers must use inputPinAsync for that type.
            throw new UnsupportedOperationException("不支持该方法");
        }
        return null;
    }



    @Override
    public void inputPinAsync(KeyHandle dmk, KeyManageType kmt, AccountInputType ait,
                              String accountNo, final int pinLengthLimit, byte[] keydata, boolean isEmvPin, long timeout,
                              TimeUnit timeUnit, int numberPressTimeoutSeconds,
                              DeviceEventListener<PinInputEvent> listener) {
        if (pinpadType == ExternalPinpadType.PP60) {

            int timeoutSeconds = (int) timeUnit.toSeconds(timeout);
            PinInputRequest request = new PinInputRequest(dmk, kmt, ait, accountNo, pinLengthLimit, keydata, isEmvPin, timeoutSeconds, numberPressTimeoutSeconds);

            // Runs the request through the inherited asynchronous executor; the converter turns
            // each status into a PinInputEvent for the listener.
            executeAsync(request, timeoutSeconds + 3, TimeUnit.SECONDS, listener, new DeviceOperation.ResultConverter<PinInputEvent>() {

                @Override
                public PinInputEvent convert(Status2 r) {
                    return convertResult(r);
                }

                public PinInputEvent convertResult(Status2 r) {
                    PinInputEvent retEvent;
                    try {
                        // Each status passes through executeRequest first; a null outcome becomes
                        // an empty PinInputEvent, the same shape used for a cancel.
                        r = executeRequest(r);
                        if (r == null) {
                            retEvent = new PinInputEvent();
                            return retEvent;
                        }

                        if (r instanceof PinInputRequest.Notification) {
                            PinInputRequest.Notification n = (PinInputRequest.Notification) r;

                            // Notification type 0x0D maps to the ENTER step and 0x0A to BACKSPACE;
                            // any other type becomes an error event that shows the type in hex.
                            if (n.getType() == (byte) 0x0D) {
                                retEvent = new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                            } else if (n.getType() == (byte) 0x0A) {
                                retEvent = new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
                            } else {
                                retEvent = new PinInputEvent(new DeviceInvokeException("unknown notification type!" + HexUtil2.bytesToHex(new byte[]{(byte) n.getType()})));
                            }
                        } else {
                            PinInputRequest.Result res = (PinInputRequest.Result) r;
                            // Like the blocking path, the cancel return code yields an empty event
                            // and any other code yields the input length and encrypted PIN.
                            if(cancelCode == res.getReturnCode()){
                                logger.debug("user cancel input:return code:"+ res.getReturnCode());
                                retEvent = new PinInputEvent();
                            }else{
                                retEvent = new PinInputEvent(res.getInputLength(), res.getEncryptedPin(), null);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during conversion is wrapped in an event, so it reaches
                        // the listener rather than the executor.
                        retEvent = new PinInputEvent(e);
                    }
                    return retEvent;
                }
            });
            // Unlike the blocking path, the request is recorded only after executeAsync has
            // returned.
            pendingInput = request;
        } else if (pinpadType == ExternalPinpadType.SP10) {
            // The SP10 path accepts only MKSK key management and rejects anything else with an
            // UnsupportedOperationException.
            if (kmt != KeyManageType.MKSK) {
                throw new UnsupportedOperationException("");
            }
            PinInputEvent retEvent;
            if (ait == AccountInputType.USE_ACCOUNT) {
                try {
                    // A minimum length of 4 and the constant 49 are passed along; startPinInput
                    // reports its own outcomes through the listener, and only an exception thrown
                    // out of it falls to the event sent after this branch.
                    startPinInput(4, pinLengthLimit, 49, numberPressTimeoutSeconds, dmk.getIndex(), accountNo, (int) timeUnit.toSeconds(timeout), listener);
                    return;
                } catch (Exception e) {
                    retEvent = new PinInputEvent(e);
                }
            } else if (ait == AccountInputType.UNUSE_ACCOUNT) {
                try {
                    // Same call without an account number, so startPinInput substitutes sixteen
                    // zeros for the PAN.
                    startPinInput(4, pinLengthLimit, 49, numberPressTimeoutSeconds, dmk.getIndex(), null, (int) timeUnit.toSeconds(timeout), listener);
                    return;
                } catch (Exception e) {
                    retEvent = new PinInputEvent(e);
                }
            } else {
                // Only the with-account and without-account modes are handled; other modes throw
                // instead of notifying the listener.
                throw new UnsupportedOperationException(ait + "不支持该账户模式，只支持带主账号或者不带主账号");

            }
            // Reached only when startPinInput threw, because both successful calls return at once.
            listener.onEvent(retEvent, null);
            return;
        }


    }

    /**
     * For PP60, builds a DecryptRequest from the arguments and returns the data in its response;
     * SP10 rejects the call, and other types return null.
     */
    @Override
    public byte[] encryptPin(KeyHandle dmk, EncryptType encryptType, byte[] keydata, byte[] input, int groupIndex) {
        if (pinpadType == ExternalPinpadType.PP60) {
            DecryptRequest request = new DecryptRequest(dmk, encryptType, keydata, input, groupIndex);
            DecryptRequest.Response r = (DecryptRequest.Response) execute(request);
            return r.getData();

        } else if (pinpadType == ExternalPinpadType.SP10) {
            throw new UnsupportedOperationException("不支持解密操作");
        }
        return null;
    }

    /**
     * For PP60, sends a LoadMasterKeyRequest with a 5-second limit and returns the key check
     * value, throwing DeviceRTException -103 unless the answer code is "00". For SP10, loads the
     * key through loadMainKey, throws the same code on failure and returns null on success.
     */
    @Override
    public byte[] encryptWithKey(int index, byte[] data) {
        if (pinpadType == ExternalPinpadType.PP60) {
            LoadMasterKeyRequest.Response r = (LoadMasterKeyRequest.Response) executeWithTimeout(new LoadMasterKeyRequest(index, data), 5, TimeUnit.SECONDS);
            String ansCode = r.getAnswerCode();
            if (!"00".equals(ansCode)) {
                throw new DeviceRTException(-103, "load main key failed: AnswerCode = " + ansCode);
            }
            byte[] checkVal = r.getCheckValue();
            logger.debug("load mk check:" + HexUtil2.bytesToHex(checkVal));
            return checkVal;
        } else if (pinpadType == ExternalPinpadType.SP10) {
            if (!loadMainKey(data, index)) {
                throw new DeviceRTException(-103, "load main key failed");
            }
        }
        return null;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.EXTERNAL_PININPUT;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Performs keyed PIN entry on an SP10. It activates the working key and sets the length range,
     * checks both indexes, sends the PAN digits, then polls for the entry result. Every outcome,
     * including validation failures and exceptions from the polls, is delivered to the listener
     * instead of being thrown.
     */
    public void startPinInput(final int minLength, final int maxLength, final int keyType, final int mainKeyIndex, final int wkIndex, final String accountNo, int timeoutSeconds, DeviceEventListener<PinInputEvent> listener) {
        String pan;

        // Both exchanges run before either result is checked, so the length range is still sent
        // even when activation fails.
        boolean active =activateWorkingKey(keyType,mainKeyIndex,wkIndex);
        boolean range = setPinLengthRange(minLength, maxLength);

        if (!active){
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("激活工作密钥失败")), null);
            return;
        } else {
            if (!range){
                listener.onEvent(new PinInputEvent(new DeviceInvokeException("设置密码长度失败")), null);
                return;
            }
        }
        // Main key index must be 0 to 167 and working key index 0 or 1; otherwise the listener
        // gets an error event and nothing more is sent.
        if(mainKeyIndex >= 0 && mainKeyIndex <= 167) {
            if(wkIndex >= 0 && wkIndex <=1) {
                // Without an account the PAN is sixteen zeros; a shorter account is left-padded
                // with '0' to 16 characters, so "123" becomes "0000000000000123". Longer accounts
                // are kept whole.
                if (accountNo == null || "".equals(accountNo)) {
                    logger.debug("不带主账号加密");
                    pan = "0000000000000000";
                } else {
                    pan = accountNo;
                    if (accountNo.length() < 16) {
                        int padCount = 16 - accountNo.length();
                        for (int k = 0; k < padCount; k++) {
                            pan = "0" + pan;
                        }
                    }
                }
                logger.debug("完整的的卡号：" + pan);
                // Takes the 12 characters that end just before the last one: "1234567890123456"
                // gives "456789012345", and the padded "0000000000000123" gives "000000000012".
                String panPart = pan.substring(pan.length() - 13, pan.length() - 1);
                logger.debug("截取后的卡号：" + panPart);
                // The 17-byte command is ESC, 'X', '0', the 12 PAN characters and CR LF; each
                // digit encodes to one byte, so exactly 12 are copied.
                byte[] command = new byte[3 + 12 + 2];
                byte[] header = new byte[]{0x1B, 'X', '0'};
                System.arraycopy(header, 0, command, 0, header.length);
                System.arraycopy(panPart.getBytes(), 0, command, header.length, 12);
                byte[] tail = new byte[]{0x0D, 0x0A};
                System.arraycopy(tail, 0, command, header.length + 12, tail.length);
                transceiveFrame(command);
                byte[] timeoutBytes = toTwoBytes(timeoutSeconds);
                try {
                    // Poll whose bytes 3-4 carry the timeout in seconds, big-endian, and whose
                    // last two bytes carry the count requested, here 1; later polls put the
                    // reported length in those last two bytes.
                    byte[] resp = transceiveWithTimeout(new byte[]{(byte) 0xC0, 0x02, timeoutBytes[0], timeoutBytes[1], 0, 1}, timeoutSeconds);
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(resp == null ? "null" : HexUtil2.bytesToHex(resp));
                    logger.debug(sb.toString());
                    // The last byte chooses the outcome: 0x55 gives an empty event and 0x56 an
                    // ENTER step. A null response makes this index throw, which the catch below
                    // turns into an error event.
                    if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0x55})) {
                        logger.debug("");
                        listener.onEvent(new PinInputEvent(), null);
                        return;
                    }
                    if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0x56})) {
                        logger.debug("");
                        listener.onEvent(new PinInputEvent(PinInputEvent.NotifyStep.ENTER), null);
                        return;
                    }
                    // A last byte of 0x02 starts a two-step read: the next poll's last byte is the
                    // PIN data length in characters, and the poll after it requests that many
                    // characters.
                    if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{2})) {
                        logger.debug("");
                        byte[] lengthResp = transceiveWithTimeout(new byte[]{(byte) 0xC0, 0x02, timeoutBytes[0], timeoutBytes[1], 0, 1}, timeoutSeconds);
                        byte pinLen = lengthResp[lengthResp.length - 1];
                        logger.debug("" + ((int) pinLen));
                        byte[] pinLenBytes = toTwoBytes(pinLen);
                        byte[] pinResp = transceiveWithTimeout(new byte[]{(byte) 0xC0, 0x02, timeoutBytes[0], timeoutBytes[1], pinLenBytes[0], pinLenBytes[1]}, timeoutSeconds);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("");
                        sb2.append(pinResp == null ? "null" : HexUtil2.bytesToHex(pinResp));
                        logger.debug(sb2.toString());
                        // The last pinLen characters are turned back into bytes, so a length of 16
                        // yields an 8-byte block; the event reports pinLen, the character count,
                        // as its length.
                        byte[] pinData = tailBytes(pinResp, pinLen);
                        listener.onEvent(new PinInputEvent(pinLen, decodeNibbles(pinData, pinLen), null), null);
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("加密后的密码：");
                        sb3.append(decodeNibbles(pinData, pinLen) == null ? "null" : HexUtil2.bytesToHex(decodeNibbles(pinData, pinLen)));
                        logger.debug(sb3.toString());
                        return;
                    }
                    // Any other last byte ends with an error event carrying an empty message.
                    listener.onEvent(new PinInputEvent(new DeviceInvokeException("")), null);
                } catch (Exception e) {
                    // Resets the pad before reporting; a timeout resets it a second time and
                    // reports ProcessTimeoutException, while other failures report a
                    // DeviceInvokeException with the exception's text. Reset failures are only
                    // printed, so the listener is still notified.
                    e.printStackTrace();
                    boolean isTimeout = e instanceof ProcessTimeoutException;
                    try { resetPinpad(); } catch (Exception resetError) { resetError.printStackTrace(); }
                    if (isTimeout) {
                        try { resetPinpad(); } catch (Exception resetError) { resetError.printStackTrace(); }
                        listener.onEvent(new PinInputEvent(new ProcessTimeoutException("")), null);
                    } else {
                        listener.onEvent(new PinInputEvent(new DeviceInvokeException("" + e)), null);

                    }
                }
            }else{
                // Index problems are reported through the listener, not thrown, matching the other
                // outcomes of this method.
                listener.onEvent(new PinInputEvent(new DeviceInvokeException("工作密钥索引不是0或者1")), null);

            }

        } else {
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("主密钥索引不在0-167范围内")), null);
        }
    }

    /**
     * Sends an empty command and polls once with a limit of 60; returns true only when the reply
     * ends in 0xAA. A null poll result makes the index throw out of this method, which is why the
     * catch-block callers wrap it in their own try.
     */
    public boolean resetPinpad() {
        transceiveFrame(new byte[]{});
        byte[] resp = transceiveWithTimeout(new byte[]{}, 60);
        if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("复位密码键盘成功");
            return true;
        }
        logger.debug("" + HexUtil2.bytesToHex(resp));
        return false;
    }

    /**
     * For PP60, forwards all four settings to the device in one request. For SP10, it only updates
     * baudRate and serialConfig, which take effect when the next exchange opens the port.
     */
    @Override
    public void setSerialParams(BaudrateType baudrateType, DataBitType dataBitType, OddEvenCheckType oddEvenType, StopBitType stopBitType) {
        if (pinpadType == ExternalPinpadType.PP60) {
            execute(new SetSerialConfigRequest(baudrateType, dataBitType, oddEvenType, stopBitType));
        } else if (pinpadType == ExternalPinpadType.SP10) {
            // Each listed rate sets the matching number; an enum value with no case here leaves
            // the previous baudRate in place.
            switch (baudrateType) {
                case BPS300:
                    baudRate = 300;
                    break;
                case BPS1200:
                    baudRate = 1200;
                    break;
                case BPS2400:
                    baudRate = 2400;
                    break;
                case BPS4800:
                    baudRate = 4800;
                    break;
                case BPS7200:
                    baudRate = 7200;
                    break;
                case BPS9600:
                    baudRate = 9600;
                    break;
                case BPS19200:
                    baudRate = 19200;
                    break;
                case BPS38400:
                    baudRate = 38400;
                    break;
                case BPS57600:
                    baudRate = 57600;
                    break;
                case BPS115200:
                    baudRate = 115200;
                    break;

            }
            String databit = "8";

            // The default label shares the 8-bit case, so any unlisted data-bit value gives "8".
            switch (dataBitType) {
                default:
                case DATA_BIT_8:
                    databit = "8";
                    break;
                case DATA_BIT_7:
                    databit = "7";
                    break;
                case DATA_BIT_6:
                    databit = "6";
                    break;
                case DATA_BIT_5:
                    databit = "5";
                    break;
            }

            String parity = "";
            switch (oddEvenType) {
                default:
                case EVEN:
                    parity = "";
                    break;
                case ODD:
                    parity = "";
                    break;
            }
            String stopbit = "1";

            // Unlisted stop-bit values also fall to "1"; the one-and-a-half case contributes the
            // three characters "1.5".
            switch (stopBitType) {
                default:
                case STOP_BIT_ONE:
                    stopbit = "1";
                    break;
                case STOP_BIT_TWO:
                    stopbit = "2";
                    break;
                case STOP_BIT_ONE_POINT_FIVE:
                    stopbit = "1.5";
                    break;
            }
            // Concatenates the parts and appends "NN"; 7 data bits with two stop bits give "72NN".
            serialConfig = databit + parity + stopbit;
            serialConfig += "NN";
            logger.debug("" + serialConfig + "" + baudRate);
        }


    }

    /**
     * Sends ESC 'R', the index as two nibble letters and CR LF, then polls and returns true when
     * the reply ends in 0xAA. Index 5 is sent as 'A','F' and 167 (0xA7) as 'K','H'. Values above
     * 255 keep only their low byte, and a negative index sends an empty command.
     */
    public boolean setKeyIndex(final int index) {
        byte[] command;
        if (index >= 0) {
            command = new byte[6];
            byte[] header = new byte[]{0x1B, 'R'};
            System.arraycopy(header, 0, command, 0, 2);
            System.arraycopy(encodeNibbles(new byte[]{(byte) index}, 1), 0, command, 2, 2);
            command[4] = 0x0D;
            command[5] = 0x0A;
        } else {
            command = new byte[]{};
        }
        transceiveFrame(command);
        byte[] resp = transceiveWithTimeout(new byte[]{}, 60);
        if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("");
            return true;
        }
        logger.debug("" + HexUtil2.bytesToHex(resp));
        return false;
    }

    /**
     * For PP60, clears pendingInput before cancelling it, so a repeated reset does not cancel the
     * same request twice. For SP10, it resets the pad and ignores the result.
     */
    @Override
    public void reset() {
        if (pinpadType == ExternalPinpadType.PP60) {
            PinInputRequest request = pendingInput;
            if (request != null) {
                pendingInput = null;
                request.cancel();
            }
        } else if (pinpadType == ExternalPinpadType.SP10) {
            resetPinpad();
        }


    }

    /**
     * Plaintext PIN entry on an SP10: pwFixKey serves as the minimum length, and a failed length
     * setup is reported at once. The first poll must end in 0xAA before a second exchange and the
     * length and data polls follow.
     */
    @Override
    public void startPinInput(int pwFixKey, int pinMaxLength, int timeoutSeconds, DeviceEventListener<PinInputEvent> listener) {
        boolean range = setPinLengthRange(pwFixKey, pinMaxLength);
        if (!range) {
            logger.warn("设置密码长度失败");
            listener.onEvent(new PinInputEvent(new DeviceInvokeException("设置密码长度错误")), null);
            return;
        }

        transceiveFrame(new byte[]{});
        try {
            byte[] resp = transceiveWithTimeout(new byte[]{}, timeoutSeconds);
            if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0xAA})) {
                logger.debug("明文方式输密码正确");
                transceiveFrame(new byte[]{});
                byte[] timeoutBytes = toTwoBytes(timeoutSeconds);
                // The second poll must end in 0x02; otherwise the listener receives the format
                // error in the else branch.
                byte[] resp2 = transceiveWithTimeout(new byte[]{}, timeoutSeconds);
                if (Arrays.equals(new byte[]{resp2[resp2.length - 1]}, new byte[]{2})) {
                    logger.debug("");
                    byte[] lengthResp = transceiveWithTimeout(new byte[]{}, timeoutSeconds);
                    byte pinLen = lengthResp[lengthResp.length - 1];
                    logger.debug("" + ((int) pinLen));
                    byte[] pinLenBytes = toTwoBytes(pinLen);
                    // Requests exactly the reported number of characters, with the timeout in
                    // bytes 3-4; timeoutBytes is used only here.
                    byte[] pinResp = transceiveWithTimeout(new byte[]{(byte) 0xC0, 0x02, timeoutBytes[0], timeoutBytes[1], pinLenBytes[0], pinLenBytes[1]}, timeoutSeconds);
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(pinResp == null ? "null" : "******");
                    logger.debug(sb.toString());
                    // As in the keyed path, the last pinLen characters are decoded into pinLen / 2
                    // bytes and the character count is reported as the length.
                    byte[] pinData = tailBytes(pinResp, pinLen);
                    listener.onEvent(new PinInputEvent(pinLen, decodeNibbles(pinData, pinLen), null), null);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("");
                    // 明文密码不写入日志
                    sb2.append(decodeNibbles(pinData, pinLen) == null ? "null" : "******");
                    logger.debug(sb2.toString());
                } else {
                    listener.onEvent(new PinInputEvent(new DeviceInvokeException("输密码响应格式错误，不是0x02开头")), null);
                }
            } else {
                // When the first poll does not end in 0xAA, a final 0x55 gives an empty event;
                // 0x56 and every other byte give an error event.
                if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0x55})) {
                    logger.debug("");
                    listener.onEvent(new PinInputEvent(), null);
                    return;
                }
                if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0x56})) {
                    logger.debug("");
                    listener.onEvent(new PinInputEvent(new DeviceInvokeException("")), null);
                } else {
                    listener.onEvent(new PinInputEvent(new DeviceInvokeException("")), null);
                }
            }
        } catch (Exception e) {
            // Same recovery as the keyed path: reset once, reset again on a timeout, then report a
            // timeout or a general error to the listener.
            e.printStackTrace();
            boolean isTimeout = e instanceof ProcessTimeoutException;
            try { resetPinpad(); } catch (Exception resetError) { resetError.printStackTrace(); }
            if (isTimeout) {
                try { resetPinpad(); } catch (Exception resetError) { resetError.printStackTrace(); }
                listener.onEvent(new PinInputEvent(new ProcessTimeoutException("")), null);
            } else {
                listener.onEvent(new PinInputEvent(new DeviceInvokeException("" + e)), null);
            }
        }
    }


    /**
     * Only switches which branch later calls take; pendingInput and the stored serial settings are
     * left as they are.
     */
    @Override
    public void setPinpadType(ExternalPinpadType pinpadType) {
        this.pinpadType = pinpadType;
    }
    // 设置密码长度范围
    public boolean setPinLengthRange(final int minLength, final int maxLength) {
        // Rejects a maximum not above the minimum and a minimum outside 0 to 30, so (4, 12) passes
        // and (6, 6) fails. The maximum only passes through a byte cast. The maximum is sent
        // first, and the minimum only after the pad answers the first command with 0xAA.
        if (maxLength <= minLength || minLength < 0 || minLength > 30 || minLength < 0 || minLength > 30) {
            logger.debug("");
            return false;
        }
        byte[] command = new byte[5];
        System.arraycopy(new byte[]{}, 0, command, 0, 2);
        // The limit occupies the middle byte of the 5-byte command.
        command[2] = (byte) maxLength;
        System.arraycopy(new byte[]{}, 0, command, 3, 2);
        transceiveFrame(command);
        byte[] resp = transceiveWithTimeout(new byte[]{}, 60);
        if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("设置最大密码长度成功");
            byte[] command2 = new byte[5];
            System.arraycopy(new byte[]{}, 0, command2, 0, 2);
            command2[2] = (byte) minLength;
            System.arraycopy(new byte[]{}, 0, command2, 3, 2);
            transceiveFrame(command2);
            byte[] resp2 = transceiveWithTimeout(new byte[]{}, 60);
            if (Arrays.equals(new byte[]{resp2[resp2.length - 1]}, new byte[]{(byte) 0xAA})) {
                logger.debug("设置最小密码长度成功");
                return true;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("设置最小密码长度失败，响应结果");
            sb.append(HexUtil2.bytesToHex(resp2));
            logger.debug(sb.toString());
            return false;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("设置最大密码长失败，结果");
        sb2.append(HexUtil2.bytesToHex(resp));
        logger.debug(sb2.toString());
        return false;
    }

    /**
     * Sends ESC 'A' with the main and working key indexes as raw bytes, unlike the nibble letters
     * setKeyIndex uses, then returns true when the poll reply ends in 0xAA. No range check is made
     * here.
     */
    public boolean activateWorkingKey(int keyType, int keyIndex, int workingKey) {
        byte[] command = new byte[6];
        System.arraycopy(new byte[]{0x1B, 'A', (byte) keyIndex, (byte) workingKey}, 0, command, 0, 4);
        byte[] tail = new byte[]{};
        System.arraycopy(tail, 0, command, 4, 2);
        logger.debug("激活工作密钥的数据：" + HexUtil2.bytesToHex(command));
        transceiveFrame(command);
        byte[] resp = transceiveWithTimeout(new byte[]{}, 60);
        if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0xAA})) {
            logger.debug("激活工作密钥成功");
            return true;
        }
        logger.debug("" + HexUtil2.bytesToHex(resp));
        return false;
    }

    public boolean loadWorkingKeyToPinpad(int keyIndex, int workingKey, byte[] key) {

        // Checks the main key index is 0 to 167, the working key index 0 or 1 and the key 8 or 16
        // bytes, logging and returning false on the first failure; a null key throws at the length
        // check.
        if(keyIndex >= 0 && keyIndex <= 167) {
            if(workingKey >=0 && workingKey <=1) {
                if(key.length == 8 || key.length == 16){
                    // Command is ESC 'S', both indexes, the encoded length, the nibble-encoded key
                    // and CR LF; a 16-byte key gives 32 letters, a length byte of 0x20 and a
                    // 39-byte command.
                    byte[] command = new byte[5 + (key.length * 2) + 2];
                    System.arraycopy(new byte[]{0x1B, 'S', (byte) keyIndex, (byte) workingKey, (byte) (key.length * 2)}, 0, command, 0, 5);
                    byte[] encoded = encodeNibbles(key, key.length);
                    System.arraycopy(encoded, 0, command, 5, encoded.length);
                    System.arraycopy(new byte[]{0x0D, 0x0A}, 0, command, encoded.length + 5, 2);
                    transceiveFrame(command);
                    byte[] resp = transceiveWithTimeout(new byte[]{}, 60);
                    if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0xAA})) {
                        logger.debug("装载工作密钥成功");
                        return true;
                    }
                    logger.warn("" + HexUtil2.bytesToHex(resp));
                    return false;

                }else{
                    logger.warn("-----------参数错误,密钥长度不为8或者16");
                    return false;
                }
            }else{
                logger.warn("-----------参数错误，工作密钥索引不是0或者1");
                return false;
            }
        }else{
            logger.warn("-----------参数错误，主密钥索引不在0-167范围内");
            return false;
        }
    }

    /**
     * For PP60, sends a MacRequest and returns its MAC. For SP10, MAC_X99 maps to mode 0 and
     * MAC_ECB to mode 1, with i used as the main key index and the handle's index as the working
     * key index; any other algorithm throws.
     */
    @Override
    public byte[] calculateMac(MacAlgorithm mac, KeyHandle keyHandle, byte[] data, int i) {
        if (pinpadType == ExternalPinpadType.PP60) {
            MacRequest request = new MacRequest(mac, keyHandle, data, i);
            MacRequest.Response r = (MacRequest.Response) execute(request);
            return r.getMac();
        } else if (pinpadType == ExternalPinpadType.SP10) {
            if (mac == MacAlgorithm.MAC_X99)
                return calculateMac(49, i, keyHandle.getIndex(), 0, data);
            else if (mac == MacAlgorithm.MAC_ECB)
                return calculateMac(49, i, keyHandle.getIndex(), 1, data);
            else
                throw new UnsupportedOperationException("不支持该算法，只支持x99和ecb");
        }
        return null;
    }


    //装载主密钥
    public boolean loadMainKey(byte[] key, int index){
        // Checks the 0 to 167 range before the null check, so an out-of-range index with a null
        // key still logs the index error.
        if(index >= 0 && index <= 167) {
            if (key == null) {
                logger.warn("-----------参数错误，主密钥值为空");
                return false;
            }
            //装载主密钥前，先设置密钥索引
            setKeyIndex(index);

            // Request is ESC 'M' and the raw index, sixteen '8' characters nibble-encoded into 32
            // letters, the key's letters and two closing bytes; a 16-byte key makes 3 + 32 + 32 +
            // 2 = 69 bytes.
            byte[] req = new byte[3 + ((key.length * 2) + (2 * 16)) + 2];
            System.arraycopy(new byte[]{0x1B, 'M',(byte)index}, 0, req, 0, 3);
            byte[] p=encodeNibbles(new byte[]{(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8',(byte)'8'},16);
            System.arraycopy(p, 0, req, 3, p.length);
            byte[] encoded = encodeNibbles(key, key.length);
            System.arraycopy(encoded, 0, req, p.length + 3, encoded.length);
            System.arraycopy(new byte[]{}, 0, req, p.length + 3 + encoded.length, 2);
            transceiveFrame(req);
            byte[] resp = transceiveWithTimeout(new byte[]{}, 60);
            // Success is a reply ending in 0xAA; the result of the earlier setKeyIndex call does
            // not affect the outcome.
            if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{(byte) 0xAA})) {
                logger.debug("装载主密钥成功");
                return true;
            }
            logger.warn("" + HexUtil2.bytesToHex(resp));
            return false;
        }else{
            logger.warn("-----------参数错误,主密钥索引不在0-167范围内");
            return false;
        }

    }



    // 计算mac值
    public byte[] calculateMac(int keyType, int mainKeyIndex, int workingKeyIndex, int mode, byte[] data){
        // Activation is sent before the index checks and its result is not examined, so
        // out-of-range indexes still cause one activation exchange before the exception.
        activateWorkingKey(keyType,mainKeyIndex,workingKeyIndex);

        if(mainKeyIndex < 0 || mainKeyIndex > 167) {
            throw new DeviceInvokeException("主密钥索引不在0-167范围内");
        }
        if(workingKeyIndex < 0 || workingKeyIndex > 1) {
            throw new DeviceInvokeException("工作密钥索引不是0或者1");
        }


        // Command is ESC 'T', the mode byte, the data as nibble letters and CR LF; 8 data bytes
        // give 3 + 16 + 2 = 21 bytes.
        byte[] command = new byte[3 + (data.length * 2) + 2];
        System.arraycopy(new byte[]{0x1B, 'T', (byte)mode}, 0, command, 0, 3);
        System.arraycopy(encodeNibbles(data, data.length), 0, command, 3, (data.length * 2));
        command[3+(data.length * 2)] = 0x0D;
        command[4+(data.length * 2)] = 0x0A;
        logger.debug("" + HexUtil2.bytesToHex(command));
        transceiveFrame(command);
        byte[] resp = transceiveWithTimeout(new byte[]{}, 60);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(resp ==null?"null":HexUtil2.bytesToHex(resp));
        logger.debug(sb2.toString());

        // A reply ending in 0x02 leads to a length poll and then a data poll with 0x003C (60, the
        // same as the poll limit) in bytes 3-4. The last resultLen letters decode to resultLen / 2
        // bytes, and any other final byte returns null.
        if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{2})) {
            logger.debug("");
            resp = transceiveWithTimeout(new byte[]{}, 60);
            byte resultLen = resp[resp.length - 1];
            logger.debug("" + resultLen);
            byte[] resultLenBytes = toTwoBytes(resultLen);
            byte[] resultResp = transceiveWithTimeout(new byte[]{(byte) 0xC0, 0x02, 0, 0x3C, resultLenBytes[0], resultLenBytes[1]}, 60);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append( resultResp ==null?"null":HexUtil2.bytesToHex(resultResp));
            logger.debug(sb3.toString());
            byte[] resultData = tailBytes(resultResp, resultLen);
            sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(decodeNibbles(resultData, (int) resultLen)!=null?HexUtil2.bytesToHex(decodeNibbles(resultData, resultLen)):"null");
            logger.debug(sb3.toString());
            return decodeNibbles(resultData, (int) resultLen);
        }else{
           return null;
        }


    }

    /**
     * Runs only after a successful activation. It sends ESC 'H' '1', the letter count, the data as
     * nibble letters and CR LF, then reads the result the same way calculateMac does. A failed
     * activation or an unexpected reply gives null.
     */
    public byte[] encryptEcb(int keyType,int keyIndex, int workingKey, byte[] data){

        if(activateWorkingKey(keyType,keyIndex,workingKey)){
            byte[] command = new byte[4 + (data.length * 2) + 2];
            // The count byte is twice the data length after a byte cast, so 8 data bytes give 16.
            System.arraycopy(new byte[]{0x1B, 'H', '1', (byte) (data.length * 2)}, 0, command, 0, 4);
            System.arraycopy(encodeNibbles(data, data.length), 0, command, 4, (data.length * 2));
            command[4 + (data.length * 2)] = 0x0D;
            command[5+ (data.length * 2)] = 0x0A;
            transceiveFrame(command);

            byte[] resp = transceiveWithTimeout(new byte[]{}, 60);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(resp ==null?"null":HexUtil2.bytesToHex(resp));
            logger.debug(sb2.toString());
            if (Arrays.equals(new byte[]{resp[resp.length - 1]}, new byte[]{2})) {
                resp = transceiveWithTimeout(new byte[]{}, 60);
                byte resultLen = resp[resp.length - 1];
                logger.debug("" + resultLen);
                byte[] resultLenBytes = toTwoBytes(resultLen);
                byte[] resultResp = transceiveWithTimeout(new byte[]{(byte) 0xC0, 0x02, 0, 0x3C, resultLenBytes[0], resultLenBytes[1]}, 60);
                StringBuilder sb3 = new StringBuilder();
                sb3.append("");
                sb3.append( resultResp ==null?"null":HexUtil2.bytesToHex(resultResp));
                logger.debug(sb3.toString());
                byte[] resultData = tailBytes(resultResp, resultLen);
                sb3 = new StringBuilder();
                sb3.append("");
                sb3.append(decodeNibbles(resultData, (int) resultLen)!=null?HexUtil2.bytesToHex(decodeNibbles(resultData, resultLen)):"null");
                logger.debug(sb3.toString());
                return decodeNibbles(resultData, (int) resultLen);
            }else{
                logger.warn("des计算，响应格式不对，是0x02开头");
            }
        }else{
            logger.warn("");
        }
        return null;

    }


    // 每个字节拆成高低两个半字节，各加上'A'
    public byte[] encodeNibbles(byte[] src, int length) {
        // Each of the first length bytes becomes two letters, high nibble then low, each nibble
        // plus 65, so the output runs 'A' to 'P'; 0x3C becomes 'D','M'. A length above src.length
        // throws.
        byte[] out = new byte[(length * 2)];
        int pos = 0;
        for (int idx = 0; idx < length; idx++) {
            int next = pos + 1;
            out[pos] = (byte)((src[idx] & 0xF0) >> 4);
            out[pos]+=65;
            pos = next + 1;
            out[next] = (byte)(src[idx] & 0x0F);
            out[next]+=65;
        }
        return out;
    }

    // 将字节数组转换为单字节表达方式
    public byte[] decodeNibbles(byte[] src, int length) {
        // Reverses encodeNibbles: length counts letters and yields length / 2 bytes, so "DM" gives
        // 0x3C. More than 256 letters is logged and returns null.
        if (length > 256) {
            logger.warn("转换数据长度大于256");
            return null;
        }
        byte[] out = new byte[(length / 2)];
        int pos = 0;
        for (int idx = 0; idx < length; idx++) {
            byte value = (byte) (src[idx] - 65);
            if (idx % 2 == 0) {
                // An even position sets the high nibble, and the next odd position ORs in the low
                // nibble and moves to the next output byte.
                out[pos] = (byte) (value << 4);
            } else {
                out[pos] = (byte) (value & 15 | out[pos]);
                pos++;
            }
        }
        return out;
    }


    /**
     * For PP60, sends an EncryptRequest and returns its data. For SP10, only ENCRYPT_ECB is
     * accepted; it calls encryptEcb with groupIndex as the main key index, the handle's index as
     * the working key index and keydata as the data.
     */
    @Override
    public byte[] encryptData(KeyHandle dmk, EncryptType encryptType, byte[] keydata, byte[] input, int groupIndex) {
        if (pinpadType == ExternalPinpadType.PP60) {
            EncryptRequest request = new EncryptRequest(dmk, encryptType, keydata, input, groupIndex);
            return ((EncryptRequest.Response) execute(request)).getData();
        } else if (pinpadType == ExternalPinpadType.SP10) {
            if (encryptType != EncryptType.ENCRYPT_ECB) {
                throw new UnsupportedOperationException("不支持该加密方式，只支持ECB");
            } else return encryptEcb(49, groupIndex, dmk.getIndex(), keydata);

        }
        return null;
    }

    /**
     * For PP60, converts interval to milliseconds for the request and waits 3000 ms longer;
     * interval 5 in SECONDS gives a 5000 ms request and an 8000 ms wait. A null response gives
     * null; SP10 rejects the call.
     */
    @Override
    public PinResult waitPinResult(int retry, int interval, TimeUnit timeUnit, byte[] random) {
        if (pinpadType == ExternalPinpadType.PP60) {
            long timeoutMillis = timeUnit.toMillis(interval);
            WaitPinResultRequest.Response r = (WaitPinResultRequest.Response) executeWithTimeout(new WaitPinResultRequest(retry, (int) timeoutMillis, random), 3 * 1000L + timeoutMillis, TimeUnit.MILLISECONDS);
            if (r == null) {
                return null;
            }
            return new PinResult(r.getPinLength(), r.getPinBlock());
        } else if (pinpadType == ExternalPinpadType.SP10) {
            throw new UnsupportedOperationException("");
        }
        return null;
    }

    /**
     * For PP60, returns the check value and throws DeviceRTException -103 unless the answer code
     * is "00". For SP10, it delegates to loadWorkingKeyToPinpad, throws the same code when that
     * returns false, and otherwise returns null.
     */
    @Override
    public byte[] loadWorkingKey(WorkingKeyType workingKeyType, int masterKeyIndex, int workingKeyIndex, byte[] keyData) {
        if (pinpadType == ExternalPinpadType.PP60) {

            LoadWorkingKeyRequest req = new LoadWorkingKeyRequest(workingKeyType, masterKeyIndex, workingKeyIndex, keyData);
            LoadWorkingKeyRequest.Response r = (LoadWorkingKeyRequest.Response) execute(req);
            String ansCode = r.getAnswerCode();
            if (!ansCode.equals("00"))
            {
                throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + ansCode);
            }
            byte[] checkVal = r.getCheckValue();
            logger.debug("load wk check:" + HexUtil2.bytesToHex(checkVal));
            return checkVal;
        } else if (pinpadType == ExternalPinpadType.SP10) {
            if (!loadWorkingKeyToPinpad(masterKeyIndex, workingKeyIndex, keyData)) {
                throw new DeviceRTException(-103, "load working key failed");
            }
            return null;
        }
        return null;
    }

    /**
     * Latest PP60 PIN request, set by both input methods and read and cleared by reset() to cancel
     * an entry in progress.
     */
    private PinInputRequest pendingInput;

}
