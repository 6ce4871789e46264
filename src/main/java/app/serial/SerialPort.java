/*
 * Wraps the uart3 system service as a process-wide singleton and logs around each call. The open,
 * write and read methods return the device's int result codes unchanged, while flushInput and
 * closePort only log them.
 */
package app.serial;

import android.content.Context;
import android.newland.i_2;

import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;

import util.HexUtil2;

/**
 * 使用模拟串口方式操作类
 */
public class SerialPort {
    private static SerialPort instance = null;

    private i_2 uartDevice = null;

    private Logger logger = LoggerFactory.getLogger(SerialPort.class);

    private SerialPort(Context context) {
        uartDevice = (i_2)context.getSystemService("uart3_service");
    }

    /**
     * Double-checked under the class lock, so the Context from the first call decides which
     * service is fetched and later Contexts are ignored.
     */
    public static SerialPort getInstance(Context context) {
        if(instance == null) {
            synchronized(SerialPort.class) {
                if(instance == null) {
                    instance = new SerialPort(context);
                }
            }
        }
        return instance;
    }

    public int openAndConfigure(int uartId,byte[] configStub) {
        int ret;

        ret = this.uartDevice.e();
        logger.debug("open:" + ret);

        // A negative open result is returned before any configuration. A nonzero configuration
        // result closes the port again, and the caller gets that configuration code, not the close
        // result.
        if(ret < 0)
            return ret;

        ret = this.uartDevice.g(uartId,0,configStub);
        logger.debug("setconfig:" + ret);

        if(ret != 0) {
            int closeRet = this.uartDevice.a();
            logger.debug("close:" + closeRet);
        }

        return ret;
    }

    public int writeData(byte[] buff,int timeout) {
        logger.debug("write start...");
        int ret = this.uartDevice.h(buff,buff.length,timeout);
        logger.debug("write end...:" + ret);
        return ret;
    }

    public int readData(byte[] recvBuff,int startStub,int timeout) {
        logger.debug("read start...");
        int ret = this.uartDevice.f(recvBuff,startStub,timeout);
        logger.debug("read end...:" + ret + " " + HexUtil2.bytesToHex(recvBuff));

        return ret;
    }

    public void flushInput() {
        logger.debug("tciflush start...");

        if(!this.uartDevice.d()) {
            logger.debug("is not valid");
        } else {
            byte[] buff = new byte[1024];

            int ret;
            // Each read uses timeout 0 and the loop repeats while a read returns exactly 1024; for
            // results 1024, 1024 and 300 it makes three reads and stops.
            do {
                ret = this.uartDevice.f(buff,1024,0);
                logger.debug("tciflush read:" + ret);
            } while(ret == 1024);

            logger.debug("tciflush end...");
        }

    }

    public void closePort() {
        int ret = this.uartDevice.a();
        logger.debug("close:" + ret);
    }
}
