/*
 * Wraps a device-backed security module: each supported method builds one request object, sends it
 * through the inherited execute, and casts the reply to the matching response type. The class
 * keeps no state of its own, so this code imposes no order on calls. authenticate and
 * computeAuthResult turn a null reply into a FAILED result, while the key, random and certificate
 * queries read the reply directly. getCertificateData hex-encodes the returned auth data. The
 * loading, sending and certificate update methods throw UnsupportedOperationException for any
 * arguments.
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

import api.BasicSecurityApi;
import device.DeviceDetails;
import util.HexUtil2;

/**
 * 安全模块实现类
 *
 *
 */
public class BasicSecurityModule extends AbstractDeviceOperation implements BasicSecurityApi {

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

        // All seven arguments go into the request unchanged; a reply of another type fails the
        // cast with ClassCastException, while null passes the cast.
        com.newland.me.security.AuthRequest.AuthResponse response = (com.newland.me.security.AuthRequest.AuthResponse) execute(new com.newland.me.security.AuthRequest(type, mode,
                keyIdx, keyLen, workKey, iAuth, regKey));
        AuthenticationResult authenticationResult = null;
        // A null reply becomes a FAILED result with null data, so callers always get an object and
        // must check its result code before reading the data.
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
        // The reply is dereferenced without a null check, so a null reply raises
        // NullPointerException instead of returning null.
        return ((com.newland.device.security.DeviceInfo.DeviceInfoResponse) execute(new com.newland.device.security.KeyInfoQuery())).getDeviceInfo();
    }

    @Override
    public AuthenticationResult computeAuthResult(int pubKeyIndex,
                                                    int workKeyLength, int certKeyIndex) {
        // The first request byte is fixed at 0x02; the three indices are forwarded in the order
        // given.
        com.newland.me.security.RandomDataRequest.RandomDataResponse response = (com.newland.me.security.RandomDataRequest.RandomDataResponse) execute(new com.newland.me.security.RandomDataRequest(
                (byte) 0x02, pubKeyIndex, workKeyLength, certKeyIndex));
        AuthenticationResult authenticationResult = null;
        // Only a successful reply carries a check value; the FAILED branch uses the two-argument
        // constructor with null data.
        if (null != response) {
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
        // The mode byte is fixed at 0x04 and the reply is discarded, so the caller learns nothing
        // of the outcome.
        byte bModel = 0x04;
        execute(new ParameterWrite(bModel, label));

    }

    @Override
    public void loadCertificate(CertifiedModel certifiedModel,
                                 byte[] authCertData) {
        throw new UnsupportedOperationException("not support this method yet!");
    }


    @Override
    public void loadData(byte[] firmwareData) {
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
    public DeviceDetails getPublicKey() {
        // Reads the same reply type as getPublicKeyCert, but requests it with a DeviceInfo
        // carrying the single byte 0x00; this reply is likewise not null-checked.
        return ((com.newland.device.security.DeviceInfo.DeviceInfoResponse) execute(new com.newland.device.security.DeviceInfo(new byte[]{0x00})))
                .getDeviceInfo();
    }

    @Override
    public byte[] getRandom() {
        return ((RandomQuery.RandomResponse) execute(new RandomQuery())).getRandom();
    }

    @Override
    public String getCertificateData(CertifiedModel certifiedModel,
                                 byte[] certificated) {
        // Returns null when there is no reply or no auth data; otherwise it returns the auth data
        // as a HexUtil2 hex string and ignores any other reply fields.
        com.newland.me.security.CertifiedAuthRequest.CertifiedAuthResponse resp = (com.newland.me.security.CertifiedAuthRequest.CertifiedAuthResponse) execute(new com.newland.me.security.CertifiedAuthRequest(
                certifiedModel, certificated));
        if (null != resp) {
            if (null != resp.getAuthData()) {
                return HexUtil2.bytesToHex(resp.getAuthData());
            }
        }
        return null;
    }
}
