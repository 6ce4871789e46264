/*
 * Decrypt command that shares every field, the constructor and the reply with EncryptRequest; only
 * the command code in the annotation differs.
 */
package com.newland.me.swipe.external;

import app.pin.KeyHandle;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtypex.Command;

/**
 * 解密: data decrypted (ECB or CBC) with the working key of the group under the main key at the handle's index;
 * the same fields and answer as {@link EncryptRequest}.
 * <p>
 * One of the external PIN pad's commands (1E 01-08), which the terminal passes to the pad on its
 * serial line; the code does not give their codes or layouts, so they are this build's.
 */
@Command(code = {0x1E, 0x02}, response = EncryptRequest.Response.class)
public class DecryptRequest extends EncryptRequest {

    // keyHandle must not be null, since the parent reads its index; a null iv is sent as empty.
    public DecryptRequest(KeyHandle keyHandle, EncryptType encryptType, byte[] iv, byte[] data, int groupIndex) {
        super(keyHandle, encryptType, iv, data, groupIndex);
    }
}
