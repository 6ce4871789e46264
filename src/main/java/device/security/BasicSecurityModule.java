/*
 * Implements BasicSecurityApi on top of AbstractDeviceOperation. Each call builds one request
 * object, passes it to the inherited execute, and casts the reply to the matching response type.
 * The authentication calls turn a missing response into a FAILED AuthenticationResult with null
 * data, whereas getPublicKeyCert and getRandom read the response directly. Certificate loading and
 * updating, key and data loading, and sendData throw UnsupportedOperationException. The module
 * reports itself as COMMON_SECURITY and always supported, with a null module name.
 */
package device.security;

import com.newland.device.security.RandomQuery;
import com.newland.device.security.ParameterWrite;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.AbstractDeviceOperation;

import api.BasicSecurityApi;
import device.DeviceDetails;
import util.HexUtil2;

public class BasicSecurityModule extends AbstractDeviceOperation implements BasicSecurityApi {

    /**
     * The device base is handed to AbstractDeviceOperation; this class keeps no fields of its own.
     */
    public BasicSecurityModule(com.newland.mtypex.DeviceBase deviceBase) {

        super(deviceBase);
    }

    @Override
    public void loadCertificate(CertifiedModel certifiedModel, byte[] bytes) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public String getModuleName() {

        // Returns null rather than a name, so callers that display or compare it must allow for
        // null.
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
    public DeviceDetails getPublicKey() {

        // The response is cast and read without a null check, so a null execute result throws.
        return ((com.newland.device.security.DeviceInfo.DeviceInfoResponse) this.execute(new com.newland.device.security.DeviceInfo(new byte[1]))).getDeviceInfo();
    }

    @Override
    public AuthenticationResult computeAuthResult(int data, int keyIndexPlain, int authDataIndex) {

        // Sends a RandomAuthRequest tagged with byte 2 and the three int arguments. On a response
        // the result includes the check value; otherwise it is FAILED with no data.
        com.newland.device.security.RandomAuthRequest.RandomAuthResponse response = (com.newland.device.security.RandomAuthRequest.RandomAuthResponse) this.execute(new com.newland.device.security.RandomAuthRequest((byte) 2, data, keyIndexPlain, authDataIndex));
        if (response != null) {
            return new AuthenticationResult(response.getResultCode(), response.getResultData(), response.getCheckValue());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    @Override
    public ModuleType getModuleType() {

        // Reports COMMON_SECURITY, the same module type as CommonSecurityModule, so the type alone
        // does not tell the two apart.
        return ModuleType.COMMON_SECURITY;
    }


    @Override
    public boolean isSupported() {

        return true;
    }

    @Override
    public AuthenticationResult authenticate(AuthenticationType authenticationType, AuthDataMode authDataMode, int randomDataIndexPlain, int keyIndexPlain, byte[] authData, byte[] additionalData, byte[] randomData) {


        // Passes all seven arguments unchanged into one AuthRequest. Unlike computeAuthResult, the
        // result built from a response carries no check value.
        com.newland.device.security.AuthRequest.AuthResponse authResponse = (com.newland.device.security.AuthRequest.AuthResponse) this.execute(new com.newland.device.security.AuthRequest(authenticationType,authDataMode,randomDataIndexPlain,keyIndexPlain,authData,additionalData,randomData));
        if (authResponse != null) {
            return new AuthenticationResult(authResponse.getResultCode(),authResponse.getResultData());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED,null);
    }

    @Override
    public DeviceDetails getPublicKeyCert() {

        // Sends a KeyInfoQuery but casts the reply to DeviceInfoResponse, the type getPublicKey
        // also reads. A null reply throws NullPointerException, and a reply of another type throws
        // ClassCastException.
        return ((com.newland.device.security.DeviceInfo.DeviceInfoResponse)this.execute(new com.newland.device.security.KeyInfoQuery())).getDeviceInfo();
    }


    @Override
    public void updateCertificate(CertifiedModel certifiedModel, byte[] bytes) {

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setParameter(String parameter) {

        // Sends the parameter in a ParameterWrite request tagged with byte 4, identical to
        // CommonSecurityModule.
        this.execute(new ParameterWrite((byte) 4, parameter));
    }

    @Override
    public void sendData(byte[] bytes) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public byte[] getRandom() {
        // There is no null check here either, so a null execute result throws NullPointerException
        // when getRandom is read.
        return ((RandomQuery.RandomResponse) this.execute(new RandomQuery())).getRandom();
    }

    @Override
    public String getCertificateData(CertifiedModel certifiedModel, byte[] bytes) {
        // Returns only the hex of getAuthData(); unlike CommonSecurityModule, getAdditionalData() is
        // never appended. Null when there is no response or getAuthData() is null.
        String result = null;
        com.newland.device.security.SymmetricAuthRequest.SymmetricAuthResponse response = (com.newland.device.security.SymmetricAuthRequest.SymmetricAuthResponse) this.execute(new com.newland.device.security.SymmetricAuthRequest(certifiedModel, bytes));
        if ((response != null) && (response.getAuthData() != null)) {
            result = HexUtil2.bytesToHex(response.getAuthData());
        }
        return result;
    }
}
