// Stand-in for the Baidu OCR SDK's ID-card result (see com.baidu.ocr.sdk.OCR).
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final Word name;
    private final Word idNumber;

    public IDCardResult(String name, String idNumber) {
        this.name = new Word(name);
        this.idNumber = new Word(idNumber);
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
