package android.newland;

import android.content.Context;
import android.net.LocalSocket;

import java.io.InputStream;
import java.io.OutputStream;

import standin.device.StandInDevice;

/**
 * Stand-in for the terminal's K21 system service (getSystemService("k21_service")): e() reports
 * the secure processor's state (0 ok, -1 connect failed, -2 security attack) and a(Context) opens
 * the socket to it. Both are served by a {@link StandInDevice}.
 */
public class l_2 {
    private final StandInDevice device;

    public l_2(StandInDevice device) {
        this.device = device;
    }

    public int e() {
        return device.serviceStatus;
    }

    public LocalSocket a(Context context) {
        return new LocalSocket() {
            @Override
            public InputStream getInputStream() {
                return device.hostInput();
            }

            @Override
            public OutputStream getOutputStream() {
                return device.hostOutput();
            }

            // Unlike LocalSocket.close, which closes the socket and its streams, this close does
            // nothing and leaves the device's streams open.
            @Override
            public void close() {
            }
        };
    }
}
