package app.security.module;

import com.newland.me.security.f_2;
import com.newland.me.security.g_2;
import com.newland.me.security.h_2;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.AbstractDeviceOperation;

import k6.SecurityModule;
import q5.DeviceInfo;
import util.HexUtil2;

/**
 * Security module built on the device passed in; every operation sends one request through R3 and
 * reads the typed response. Several methods always throw UnsupportedOperationException.
 */
public class CommonSecurityModule extends AbstractDeviceOperation implements SecurityModule {

    public CommonSecurityModule(com.newland.mtypex.DeviceBase device) {
        super(device);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_SECURITY;
    }

    @Override
    public boolean isSupported() {
        // Always reports support; callers get no runtime check here.
        return true;
    }

    @Override
    public AuthenticationResult authenticate(AuthenticationType type,
                                             AuthDataMode mode, int keyIdx, int keyLen, byte[] workKey,
                                             byte[] iAuth, byte[] regKey) {

        // A null response is mapped to a FAILED result, so this method never returns null.
        com.newland.me.a.o.a_2.a_3 response = (com.newland.me.a.o.a_2.a_3) execute(new com.newland.me.a.o.a_2(type, mode,
                keyIdx, keyLen, workKey, iAuth, regKey));
        AuthenticationResult authenticationResult = null;
        if (null != response) {
            authenticationResult = new AuthenticationResult(
                    response.a(), response.b());
        } else {
            authenticationResult = new AuthenticationResult(
                    AuthenticationResult.ResultCode.FAILED, null);
        }

        return authenticationResult;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // The response is cast and read without a null check, so a null response raises
        // NullPointerException.
        return ((com.newland.me.a.o.d_2.a_2) execute(new com.newland.me.a.o.d_2())).a();
    }

    @Override
    public AuthenticationResult authenticateKeyPair(int pubKeyIndex,
                                                    int workKeyLength, int certKeyIndex) {
        // The leading 0x02 is a fixed first argument of the request; the three indexes pass
        // through unchanged.
        com.newland.me.a.o.c_2.a_2 response = (com.newland.me.a.o.c_2.a_2) execute(new com.newland.me.a.o.c_2(
                (byte) 0x02, pubKeyIndex, workKeyLength, certKeyIndex));
        AuthenticationResult authenticationResult = null;
        if (null != response) {
            // This result carries a third response field that authenticate does not.
            authenticationResult = new AuthenticationResult(
                    response.a(), response.b(),
                    response.c());
        } else {
            authenticationResult = new AuthenticationResult(
                    AuthenticationResult.ResultCode.FAILED, null);
        }
        return authenticationResult;
    }

    @Override
    public void writeLabel(String label) {
        // The label is always written with mode byte 0x04.
        byte bModel = 0x04;
        execute(new h_2(bModel, label));

    }

    @Override
    public void reset() {
        execute(new com.newland.me.a.h.c.b_2());
    }


    @Override
    public void loadCertifiedKey(CertifiedModel certifiedModel,
                                 byte[] authCertData) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("not support this method yet!");
    }


    @Override
    public void updateFirmware(byte[] firmwareData)
            throws UnsupportedOperationException {
        throw new UnsupportedOperationException("not support this method yet!");

    }

    @Override
    public String getSerialNumber() {
        // Always null; no serial number is read from the device.
        return null;
    }


    @Override
    public void writeData(byte[] dataToWrite) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void writeKeyData(byte[] keyDataToWrite) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void loadKey(CertifiedModel certifiedModel, byte[] keyDataToWrite) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void disable() {
        // disable and enable send the requests built by f_2.a and f_2.b respectively.
        execute(f_2.a());
    }

    @Override
    public void enable() {
        execute(f_2.b());
    }

    @Override
    public DeviceInfo getModuleInfo() {
        // Asks for module info with a single 0x00 byte argument.
        return ((com.newland.me.a.o.e_2.a_2) execute(new com.newland.me.a.o.e_2(new byte[]{0x00})))
                .a();
    }

    @Override
    public byte[] generateRandom() {
        // Returns the response bytes as given; a null response raises NullPointerException.
        return ((g_2.a_2) execute(new g_2())).a();
    }

    @Override
    public String readCertificate(CertifiedModel certifiedModel,
                                 byte[] certificated) {
        // Result is the hex of the first part, then "|" and the hex of the second part when
        // present, for example "0A1B|2C3D". Returns null when there is no response or neither part
        // is present.
        com.newland.me.a.o.b_2.a_2 resp = (com.newland.me.a.o.b_2.a_2) execute(new com.newland.me.a.o.b_2(
                certifiedModel, certificated));
        String cert = null;
        if (null != resp) {
            if (null != resp.a()) {
                cert = HexUtil2.bytesToHex(resp.a());
            }
            if (null != resp.b()) {
                // This concat runs on cert, which stays null whenever the first part was null.
                cert = cert.concat("|").concat(
                        HexUtil2.bytesToHex(resp.b()));
            }
        }
        return cert;
    }
}
