/*
 * Implements CommonSecurityApi the same way BasicSecurityModule does. It adds reset through a
 * SecurityReset request, and turning security on and off through ModeSwitch.on() and
 * ModeSwitch.off(). The authentication methods wrap a missing response as a FAILED
 * AuthenticationResult, while getPublicKey, getPublicKeyCert and getRandom read the response
 * directly. getCertificateData differs from the basic module by appending the additional data
 * after a "|" separator.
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

import api.CommonSecurityApi;
import device.DeviceDetails;
import util.HexUtil2;

/**
 * Security module whose calls each build one request object and send it through execute; unimplemented
 * operations throw UnsupportedOperationException.
 */
public class CommonSecurityModule extends AbstractDeviceOperation implements CommonSecurityApi {

    /**
     * Holds no fields of its own; the device base is kept by the superclass.
     */
    public CommonSecurityModule(com.newland.mtypex.DeviceBase deviceBase) {

        super(deviceBase);
    }

    @Override
    public void loadCertificate(CertifiedModel module, byte[] bytes) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public String getModuleName() {
        // The module name is null, matching BasicSecurityModule.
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

        // Any reply to the reset request is ignored, so the caller learns nothing about whether it
        // took effect.
        this.execute(new com.newland.device.security.SecurityReset());
    }

    @Override
    public DeviceDetails getPublicKey() {

        // The response is cast and read without a null check, so a null execute result throws
        // NullPointerException here.
        return ((com.newland.device.security.DeviceInfo.DeviceInfoResponse) this.execute(new com.newland.device.security.DeviceInfo(new byte[1]))).getDeviceInfo();
    }

    @Override
    public AuthenticationResult computeAuthResult(int data, int keyIndexPlain, int authDataIndex) {

        // Byte 2 tags the random authentication request, and the check value is copied into the
        // result only when a response arrives.
        com.newland.device.security.RandomAuthRequest.RandomAuthResponse response = (com.newland.device.security.RandomAuthRequest.RandomAuthResponse) this.execute(new com.newland.device.security.RandomAuthRequest((byte) 2, data, keyIndexPlain, authDataIndex));
        if (response != null) {
            return new AuthenticationResult(response.getResultCode(), response.getResultData(), response.getCheckValue());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    @Override
    public ModuleType getModuleType() {

        // Shares COMMON_SECURITY with BasicSecurityModule.
        return ModuleType.COMMON_SECURITY;
    }


    @Override
    public boolean isSupported() {

        return true;
    }

    @Override
    public AuthenticationResult authenticate(AuthenticationType authenticationType, AuthDataMode authDataMode, int randomDataIndexPlain, int keyIndexPlain, byte[] authData, byte[] additionalData, byte[] randomData) {


        // A null response gives FAILED with null data rather than an exception; a response gives
        // its code and data but no check value.
        com.newland.device.security.AuthRequest.AuthResponse authResponse = (com.newland.device.security.AuthRequest.AuthResponse) this.execute(new com.newland.device.security.AuthRequest(authenticationType, authDataMode, randomDataIndexPlain, keyIndexPlain, authData, additionalData,randomData));
        if (authResponse != null) {
            return new AuthenticationResult(authResponse.getResultCode(), authResponse.getResultData());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    @Override
    public DeviceDetails getPublicKeyCert() {

        // The KeyInfoQuery reply is cast to DeviceInfoResponse and read without a check, so a null
        // reply throws NullPointerException.
        return ((com.newland.device.security.DeviceInfo.DeviceInfoResponse) this.execute(new com.newland.device.security.KeyInfoQuery())).getDeviceInfo();
    }


    @Override
    public void updateCertificate(CertifiedModel certifiedModel, byte[] bytes) {

        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setParameter(String parameter) {

        // The parameter string is sent as given with byte tag 4, and nothing from the reply
        // reaches the caller.
        this.execute(new ParameterWrite((byte) 4, parameter));
    }

    @Override
    public void sendData(byte[] bytes) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public byte[] getRandom() {
        // No null check on the response, so a null execute result throws NullPointerException.
        return ((RandomQuery.RandomResponse) this.execute(new RandomQuery())).getRandom();
    }

    @Override
    public String getCertificateData(CertifiedModel certifiedModel, byte[] bytes) {
        // Result is hex of getAuthData(), then "|" and hex of getAdditionalData() when present, e.g. bytes 0x01 and 0x02
        // give "01|02"; null if no response.
        String result = null;
        com.newland.device.security.SymmetricAuthRequest.SymmetricAuthResponse response = (com.newland.device.security.SymmetricAuthRequest.SymmetricAuthResponse) this.execute(new com.newland.device.security.SymmetricAuthRequest(certifiedModel, bytes));
        // With no response, or with both data fields null, the method returns null; with only
        // additional data the result starts with the separator, e.g. "|02".
        if (response != null) {
            if (response.getAuthData() != null) {

                result = HexUtil2.bytesToHex(response.getAuthData());
            }
            if (response.getAdditionalData() != null) {
                // An absent getAuthData() is taken as empty before the separator.
                result = (null == result ? "" : result).concat("|").concat(HexUtil2.bytesToHex(response.getAdditionalData()));

            }

        }

        return result;
    }

    @Override
    public void disableSecurity() {
        // disableSecurity and enableSecurity send the two mode switch requests and ignore any
        // response.
        this.execute(com.newland.device.security.ModeSwitch.off());
    }


    @Override
    public void enableSecurity() {
        this.execute(com.newland.device.security.ModeSwitch.on());
    }
}
