/*
 * Declares the security-module calls a terminal device offers on top of BaseDevice. These cover
 * loading certificates, keys and data, reading the public key and its certificate, getting random
 * bytes, and computing or checking authentication results.
 */
package api;

import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;

import device.DeviceDetails;
import terminal.BaseDevice;

/**
 * 安全模块: authentication with the terminal's keys, random data, certificates and key information.
 */
public interface BasicSecurityApi extends BaseDevice {

    void loadCertificate(CertifiedModel certifiedModel, byte[] bytes);

    void loadKey(byte[] bytes);

    void loadData(byte[] bytes);

    DeviceDetails getPublicKey();

    /**
     * Key and data slots are chosen by plain integer indexes, and the library's
     * AuthenticationResult carries the outcome back.
     */
    AuthenticationResult computeAuthResult(int data, int keyIndexPlain, int authDataIndex);

    AuthenticationResult authenticate(AuthenticationType authenticationType, AuthDataMode authDataMode, int randomDataIndexPlain,
                                      int keyIndexPlain, byte[] authData, byte[] additionalData, byte[] randomData);

    DeviceDetails getPublicKeyCert();

    void updateCertificate(CertifiedModel certifiedModel, byte[] bytes);

    void setParameter(String parameter);

    void sendData(byte[] bytes);

    byte[] getRandom();

    String getCertificateData(CertifiedModel certifiedModel, byte[] bytes);
}
