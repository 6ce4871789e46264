// Stand-in for the Baidu OCR SDK's bank-card request (see com.baidu.ocr.sdk.OCR).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
