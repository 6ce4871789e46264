/*
 * Puts two different serial services behind the DevicePort interface and picks one by the device
 * type read at construction. An N900 routes every port call to the AnalogSerial service and an
 * IM81 to the uart3 service. Any other type, including a null one, makes each port method throw
 * UnsupportedOperationException.
 */
package app.serial;

import android.content.Context;
import android.newland.a_2;
import android.newland.i_2;

import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;

import app.device.DevicePort;

/**
 * 模拟串口外置模块操作类
 */
public class UsbSerialModule extends AbstractDeviceOperation implements DevicePort {

    private i_2 uartDevice;

    private a_2 analogSerial;
    /**
     * Stays null when the one-argument constructor is used, since only the two-argument
     * constructor sets it; then no branch matches and each port method throws.
     */
    private DeviceType deviceType;


    public UsbSerialModule(DeviceBase deviceBase) {
        super(deviceBase);
    }

    public UsbSerialModule(DeviceBase deviceBase, Context context) {
        super(deviceBase);

        deviceType = deviceBase.getDeviceInfo().getDeviceType();

        // Only the service for the matching type is fetched. The other field stays null and is
        // never reached, because every port method branches on the same deviceType.
        if (deviceType == DeviceType.N900) {
            analogSerial = (a_2)context.getSystemService("AnalogSerial_service");
        } else if (deviceType == DeviceType.IM81) {
            uartDevice = (i_2)context.getSystemService("uart3_service");
        }
    }

    @Override
    public String getModuleName() {
        return "USB_SERIAL";
    }

    /**
     * Returns null here, and isSupported returns false, whatever the device type; neither value is
     * checked by the port methods below.
     */
    @Override
    public ModuleType getModuleType() {
        return null;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public int controlTransfer(int requestType, int requestCode, byte[] buff) {

        if(deviceType == DeviceType.N900) {
            return analogSerial.g(requestType , requestCode , buff);
        } else if(deviceType == DeviceType.IM81) {
            return uartDevice.g(requestType , requestCode , buff);
        }

        // Reached for any type other than N900 and IM81; sendControl, close, getVersion, open,
        // read and write end in the same way.
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public int sendControl(int addr,
                           byte[] buff) {

        if(deviceType == DeviceType.N900) {
            return analogSerial.c(addr,buff);
        } else if(deviceType == DeviceType.IM81) {
            return uartDevice.c(addr,buff);
        }

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public int close() {

        if(deviceType == DeviceType.N900) {
            return analogSerial.a();
        } else if(deviceType == DeviceType.IM81) {
            return uartDevice.a();
        }

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public String getVersion() {

        if(deviceType == DeviceType.N900) {
            return analogSerial.b();
        } else if(deviceType == DeviceType.IM81) {
            return uartDevice.b();
        }

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public int open() {

        if(deviceType == DeviceType.N900) {
            return analogSerial.e();
        } else if(deviceType == DeviceType.IM81) {
            return uartDevice.e();
        }

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public int read(byte[] buffer, int size, int timeout) {

        // Buffer, size and timeout go unchanged to f of the chosen service, and its int result is
        // returned as is.
        if(deviceType == DeviceType.N900) {
            return analogSerial.f(buffer,size,timeout);
        } else if(deviceType == DeviceType.IM81) {
            return uartDevice.f(buffer,size,timeout);
        }

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public int write(byte[] buffer, int size, int timeout) {

        if(deviceType == DeviceType.N900) {
            return analogSerial.h(buffer,size,timeout);
        } else if(deviceType == DeviceType.IM81) {
            return uartDevice.h(buffer,size,timeout);
        }

        throw new UnsupportedOperationException("not support this method yet!");
    }
}
