/*
 * Exposes a system service looked up by a fixed name as a DeviceChannel. The state, deadline,
 * register, value, mode, count and timestamp calls go straight to the held k_2 object, and its
 * results come back unchanged. The module name, support flag and module type are fixed answers
 * instead. Only the constructor that takes a Context sets cashBox, so the forwarding calls need an
 * instance built that way.
 */
package app.cashbox;

import android.content.Context;
import android.newland.k_2;

import app.device2.DeviceChannel;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.AbstractDeviceOperation;

public class CashBoxModule extends AbstractDeviceOperation implements DeviceChannel {
    private k_2 cashBox;

    public CashBoxModule(DeviceBase executor) {
        super(executor);
    }

    public CashBoxModule(DeviceBase executor, Context context) {
        super(executor);
        cashBox = (k_2) context.getSystemService("cashbox_service");
    }

    @Override
    public boolean isSupported() {
        // Answers false even when the service lookup succeeded.
        return false;
    }

    @Override
    public String getModuleName() {
        return "CASH_BOX";
    }

    @Override
    public ModuleType getModuleType() {
        return null;
    }

    @Override
    public int getState() {
        return cashBox.a();
    }

    @Override
    public void setDeadline(long millis) {
        cashBox.f(millis);
    }

    @Override
    public int getRegister(int id) {
        return cashBox.b(id);
    }

    @Override
    public int writeValue(int key, long data) {
        return cashBox.c(key, data);
    }

    @Override
    public void setMode(int mode) {
        cashBox.g(mode);
    }

    @Override
    public int getCount() {
        return cashBox.e();
    }

    @Override
    public long getTimestamp() {
        return cashBox.d();
    }
}
