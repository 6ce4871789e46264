/*
 * Follows the same request, execute and cast pattern as BasicSecurityModule, with three extra
 * device commands: reset, plus enable and disable of security, which switch the authentication
 * mode. No fields are kept, so the class adds no ordering rules of its own. getCertificateData
 * differs by returning both reply parts, the auth data and the additional data, hex-encoded and
 * joined by a vertical bar.
 */
package app.security.module;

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
 * Security module built on the device passed in; every operation sends one request through execute and
 * reads the typed response. Several methods always throw UnsupportedOperationException.
 */
public class CommonSecurityModule extends AbstractDeviceOperation implements CommonSecurityApi {

    /**
     * The device goes straight to the superclass; every method below reaches it only through the
     * inherited execute.
     */
    public CommonSecurityModule(com.newland.mtypex.DeviceBase device) {
        super(device);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_SECURITY;
    }

    @Override
    public boolean isSupported() {
        // Reports support unconditionally, without asking the device.
        return true;
    }

    @Override
    public AuthenticationResult authenticate(AuthenticationType type,
                                             AuthDataMode mode, int keyIdx, int keyLen, byte[] workKey,
                                             byte[] iAuth, byte[] regKey) {

        // The seven arguments are forwarded unchanged; a null reply passes the cast and is handled
        // below.
        com.newland.me.security.AuthRequest.AuthResponse response = (com.newland.me.security.AuthRequest.AuthResponse) execute(new com.newland.me.security.AuthRequest(type, mode,
                keyIdx, keyLen, workKey, iAuth, regKey));
        AuthenticationResult authenticationResult = null;
        // A null reply maps to FAILED with null data, so the method never returns null itself.
        if (null != response) {
            authenticationResult = new AuthenticationResult(
                    response.getResultCode(), response.getResultData());
        } else {
            authenticationResult = new AuthenticationResult(
                    AuthenticationResult.ResultCode.FAILED, null);
        }

        return authenticationResult;
    }

    @Override
    public DeviceDetails getPublicKeyCert() {
        // Not null-checked: a null reply throws NullPointerException at getDeviceInfo.
        return ((com.newland.device.security.DeviceInfo.DeviceInfoResponse) execute(new com.newland.device.security.KeyInfoQuery())).getDeviceInfo();
    }

    @Override
    public AuthenticationResult computeAuthResult(int pubKeyIndex,
                                                    int workKeyLength, int certKeyIndex) {
        // The leading byte is fixed at 0x02, followed by the public key index, the work key length
        // and the certificate key index in that order.
        com.newland.me.security.RandomDataRequest.RandomDataResponse response = (com.newland.me.security.RandomDataRequest.RandomDataResponse) execute(new com.newland.me.security.RandomDataRequest(
                (byte) 0x02, pubKeyIndex, workKeyLength, certKeyIndex));
        AuthenticationResult authenticationResult = null;
        if (null != response) {
            // The three-argument form adds the reply's check value, which a FAILED result never
            // has.
            authenticationResult = new AuthenticationResult(
                    response.getResultCode(), response.getResultData(),
                    response.getCheckValue());
        } else {
            authenticationResult = new AuthenticationResult(
                    AuthenticationResult.ResultCode.FAILED, null);
        }
        return authenticationResult;
    }

    @Override
    public void setParameter(String label) {
        // The mode byte is fixed at 0x04; the label is sent as given and the reply is ignored.
        byte bModel = 0x04;
        execute(new ParameterWrite(bModel, label));

    }

    @Override
    public void reset() {
        // Sends one reset request; any reply is discarded, so nothing is returned to confirm the
        // reset.
        execute(new com.newland.device.security.SecurityReset());
    }


    @Override
    public void loadCertificate(CertifiedModel certifiedModel,
                                 byte[] authCertData) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("not support this method yet!");
    }


    @Override
    public void loadData(byte[] firmwareData)
            throws UnsupportedOperationException {
        throw new UnsupportedOperationException("not support this method yet!");

    }

    @Override
    public String getModuleName() {
        return null;
    }


    @Override
    public void sendData(byte[] dataToWrite) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void loadKey(byte[] keyDataToWrite) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void updateCertificate(CertifiedModel certifiedModel, byte[] keyDataToWrite) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void disableSecurity() {
        // disable and enable send the mode switch requests for mode 0 and mode 1 respectively.
        execute(com.newland.me.security.AuthMode.ofModeZero());
    }

    /**
     * As with disableSecurity, the reply is dropped and no outcome is reported.
     */
    @Override
    public void enableSecurity() {
        execute(com.newland.me.security.AuthMode.ofModeOne());
    }

    @Override
    public DeviceDetails getPublicKey() {
        // Uses DeviceInfo with the one-byte argument 0x00 where getPublicKeyCert uses
        // KeyInfoQuery; both read the same reply type.
        return ((com.newland.device.security.DeviceInfo.DeviceInfoResponse) execute(new com.newland.device.security.DeviceInfo(new byte[]{0x00})))
                .getDeviceInfo();
    }

    @Override
    public byte[] getRandom() {
        // Returns the reply's random bytes directly, with no null check on the reply.
        return ((RandomQuery.RandomResponse) execute(new RandomQuery())).getRandom();
    }

    @Override
    public String getCertificateData(CertifiedModel certifiedModel,
                                 byte[] certificated) {
        com.newland.me.security.CertifiedAuthRequest.CertifiedAuthResponse resp = (com.newland.me.security.CertifiedAuthRequest.CertifiedAuthResponse) execute(new com.newland.me.security.CertifiedAuthRequest(
                certifiedModel, certificated));
        // Because cert starts as null, no reply, or a reply with neither part, yields null.
        String cert = null;
        if (null != resp) {
            if (null != resp.getAuthData()) {
                cert = HexUtil2.bytesToHex(resp.getAuthData());
            }
            // With parts encoding to "0102" and "AB" the result is "0102|AB"; auth data alone
            // gives "0102" with no bar, and additional data alone gives "|AB".
            if (null != resp.getAdditionalData()) {
                // An absent first part is taken as empty before the separator.
                cert = (null == cert ? "" : cert).concat("|").concat(
                        HexUtil2.bytesToHex(resp.getAdditionalData()));
            }
        }
        return cert;
    }
}
