// Stand-in for the ESSC vendor SDK's scan result (the vendor AAR can't be had): code "001" with the
// scanned text, "002" with none.
package essclib.pingan.ai.request.biap.bean;

import java.io.Serializable;

public class ScanCodeReultBean implements Serializable {
    private String code;
    private String result;

    public ScanCodeReultBean(String code, String result) {
        this.code = code;
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
