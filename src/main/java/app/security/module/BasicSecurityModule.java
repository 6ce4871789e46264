package app.security.module;

import com.newland.me.security.g_2;
import com.newland.me.security.h_2;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.AbstractDeviceOperation;

import k6.BasicSecurity;
import q5.DeviceInfo;
import util.HexUtil2;

/**
 * 安全模块实现类
 *
 *
 */
public class BasicSecurityModule extends AbstractDeviceOperation implements BasicSecurity {

    public BasicSecurityModule(com.newland.mtypex.DeviceBase device) {
        super(device);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_SECURITY;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public AuthenticationResult authenticate(AuthenticationType type,
                                             AuthDataMode mode, int keyIdx, int keyLen, byte[] workKey,
                                             byte[] iAuth, byte[] regKey) {

        // A null response becomes a FAILED result, so the caller always gets a non-null result.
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
        // No null check on the response; a null response raises NullPointerException.
        return ((com.newland.me.a.o.d_2.a_2) execute(new com.newland.me.a.o.d_2())).a();
    }

    @Override
    public AuthenticationResult authenticateKeyPair(int pubKeyIndex,
                                                    int workKeyLength, int certKeyIndex) {
        // The fixed 0x02 comes first, followed by the three indexes unchanged.
        com.newland.me.a.o.c_2.a_2 response = (com.newland.me.a.o.c_2.a_2) execute(new com.newland.me.a.o.c_2(
                (byte) 0x02, pubKeyIndex, workKeyLength, certKeyIndex));
        AuthenticationResult authenticationResult = null;
        if (null != response) {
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
        // The label is always sent with mode byte 0x04.
        byte bModel = 0x04;
        execute(new h_2(bModel, label));

    }

    @Override
    public void loadCertifiedKey(CertifiedModel certifiedModel,
                                 byte[] authCertData) {
        throw new UnsupportedOperationException("not support this method yet!");
    }


    @Override
    public void updateFirmware(byte[] firmwareData) {
        throw new UnsupportedOperationException("not support this method yet!");

    }

    @Override
    public String getSerialNumber() {
        // Always null; the device is not queried.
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
    public DeviceInfo getModuleInfo() {
        // Module info is requested with a single 0x00 byte argument.
        return ((com.newland.me.a.o.e_2.a_2) execute(new com.newland.me.a.o.e_2(new byte[]{0x00})))
                .a();
    }

    @Override
    public byte[] generateRandom() {
        // The random bytes are returned as given; a null response raises NullPointerException.
        return ((g_2.a_2) execute(new g_2())).a();
    }

    @Override
    public String readCertificate(CertifiedModel certifiedModel,
                                 byte[] certificated) {
        // Only the first response part is returned, as hex; null if there is no response or that
        // part is null.
        com.newland.me.a.o.b_2.a_2 resp = (com.newland.me.a.o.b_2.a_2) execute(new com.newland.me.a.o.b_2(
                certifiedModel, certificated));
        if (null != resp) {
            if (null != resp.a()) {
                return HexUtil2.bytesToHex(resp.a());
            }
        }
        return null;
    }
}
