package device.security;

import com.newland.device.security.f_2;
import com.newland.device.security.g_2;
import com.newland.device.security.h_2;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.AbstractDeviceOperation;

import api.CommonSecurityApi;
import core.PublicKeyData;
import util.HexUtil2;

/**
 * Security module whose calls each build one request object and send it through R3; unimplemented
 * operations throw UnsupportedOperationException.
 */
public class CommonSecurityModule extends AbstractDeviceOperation implements CommonSecurityApi {

    public CommonSecurityModule(com.newland.mtypex.DeviceBase deviceBase) {

        super(deviceBase);
    }

    @Override
    public void loadCertificate(CertifiedModel module, byte[] bytes) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public String getKeyInfo() {
        // Always returns null; callers must handle a missing key info value.
        return null;
    }

    @Override
    public void loadKey(byte[] b) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void loadData(byte[] bytes) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void reset() {

        this.execute(new com.newland.c.a.f.c.a_2());
    }

    @Override
    public PublicKeyData getPublicKey() {

        // The response is cast and read without a null check, so a null R3 result throws
        // NullPointerException here.
        return ((com.newland.c.a.m.e_2.a_2) this.execute(new com.newland.c.a.m.e_2(new byte[1]))).a();
    }

    @Override
    public AuthenticationResult computeAuthResult(int data, int keyIndexPlain, int authDataIndex) {

        // A null response maps to a FAILED result with null data instead of throwing.
        com.newland.c.a.m.c_2.a_2 response = (com.newland.c.a.m.c_2.a_2) this.execute(new com.newland.c.a.m.c_2((byte) 2, data, keyIndexPlain, authDataIndex));
        if (response != null) {
            return new AuthenticationResult(response.a(), response.b(), response.c());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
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
    public AuthenticationResult authenticate(AuthenticationType authenticationType, AuthDataMode authDataMode, int randomDataIndexPlain, int keyIndexPlain, byte[] authData, byte[] additionalData, byte[] randomData) {


        com.newland.c.a.m.a_2.a_3 authResponse = (com.newland.c.a.m.a_2.a_3) this.execute(new com.newland.c.a.m.a_2(authenticationType, authDataMode, randomDataIndexPlain, keyIndexPlain, authData, additionalData,randomData));
        if (authResponse != null) {
            return new AuthenticationResult(authResponse.a(), authResponse.b());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    @Override
    public PublicKeyData getPublicKeyCert() {

        // As with getPublicKey, a null response is not guarded.
        return ((com.newland.c.a.m.d_2.a_2) this.execute(new com.newland.c.a.m.d_2())).a();
    }


    @Override
    public void updateCertificate(CertifiedModel certifiedModel, byte[] bytes) {

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setParameter(String parameter) {

        this.execute(new h_2((byte) 4, parameter));
    }

    @Override
    public void sendData(byte[] bytes) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public byte[] getRandom() {
        // No null check on the response, so a null R3 result throws NullPointerException.
        return ((g_2.a_2) this.execute(new g_2())).a();
    }

    @Override
    public String getCertificateData(CertifiedModel certifiedModel, byte[] bytes) {
        // Result is hex of a(), then "|" and hex of b() when present, e.g. bytes 0x01 and 0x02
        // give "01|02"; null if no response.
        String result = null;
        com.newland.c.a.m.b_2.a_2 response = (com.newland.c.a.m.b_2.a_2) this.execute(new com.newland.c.a.m.b_2(certifiedModel, bytes));
        if (response != null) {
            if (response.a() != null) {

                result = HexUtil2.bytesToHex(response.a());
            }
            if (response.b() != null) {
                // If a() is null but b() is not, result is still null here and concat throws
                // NullPointerException.
                result = result.concat("|").concat(HexUtil2.bytesToHex(response.b()));

            }

        }

        return result;
    }

    @Override
    public void disableSecurity() {
        // disableSecurity and enableSecurity send the two f_2 factory requests and ignore any
        // response.
        this.execute(f_2.b());
    }


    @Override
    public void enableSecurity() {
        this.execute(f_2.a());
    }
}
