package device.security;

import com.newland.device.security.g_2;
import com.newland.device.security.h_2;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.AbstractDeviceOperation;

import api.BasicSecurityApi;
import core.PublicKeyData;
import util.HexUtil2;

/**
 * Same request set as CommonSecurityModule minus the enable and disable calls; it also reports
 * COMMON_SECURITY as its module type.
 */
public class BasicSecurityModule extends AbstractDeviceOperation implements BasicSecurityApi {

    public BasicSecurityModule(com.newland.mtypex.DeviceBase deviceBase) {

        super(deviceBase);
    }

    @Override
    public void loadCertificate(CertifiedModel certifiedModel, byte[] bytes) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public String getKeyInfo() {

        // Always returns null.
        return null;
    }

    @Override
    public void loadKey(byte[] bytes) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void loadData(byte[] bytes) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public PublicKeyData getPublicKey() {

        // The response is cast and read without a null check, so a null R3 result throws.
        return ((com.newland.c.a.m.e_2.a_2) this.execute(new com.newland.c.a.m.e_2(new byte[1]))).a();
    }

    @Override
    public AuthenticationResult computeAuthResult(int data, int keyIndexPlain, int authDataIndex) {

        // A null response becomes a FAILED result rather than an exception.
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


        com.newland.c.a.m.a_2.a_3 authResponse = (com.newland.c.a.m.a_2.a_3) this.execute(new com.newland.c.a.m.a_2(authenticationType,authDataMode,randomDataIndexPlain,keyIndexPlain,authData,additionalData,randomData));
        if (authResponse != null) {
            return new AuthenticationResult(authResponse.a(),authResponse.b());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED,null);
    }

    @Override
    public PublicKeyData getPublicKeyCert() {

        // Not null-guarded; a null response throws NullPointerException.
        return ((com.newland.c.a.m.d_2.a_2)this.execute(new com.newland.c.a.m.d_2())).a();
    }


    @Override
    public void updateCertificate(CertifiedModel certifiedModel, byte[] bytes) {

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setParameter(String parameter) {

        // Sends the parameter in an h_2 request tagged with byte 4, identical to
        // CommonSecurityModule.
        this.execute(new h_2((byte) 4, parameter));
    }

    @Override
    public void sendData(byte[] bytes) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public byte[] getRandom() {
        return ((g_2.a_2) this.execute(new g_2())).a();
    }

    @Override
    public String getCertificateData(CertifiedModel certifiedModel, byte[] bytes) {
        // Returns only the hex of a(); unlike CommonSecurityModule, b() is never appended. Null
        // when there is no response or a() is null.
        String result = null;
        com.newland.c.a.m.b_2.a_2 response = (com.newland.c.a.m.b_2.a_2) this.execute(new com.newland.c.a.m.b_2(certifiedModel, bytes));
        if ((response != null) && (response.a() != null)) {
            result = HexUtil2.bytesToHex(response.a());
        }
        return result;
    }
}
