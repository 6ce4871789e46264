// Stand-in for the iFlytek guide library's speech-dictation (IAT) answer bean; it is sent to the
// page as JSON, carrying the text in "content".
package com.iflytek.core_lib.msc;

public class IatResponse {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
