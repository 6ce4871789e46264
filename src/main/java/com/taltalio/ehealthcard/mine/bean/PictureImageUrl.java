/*
 * Holds a list of image entries. Each entry has a url, a file name and a temporary file id, all
 * strings read and written directly. The list is null until set and is returned by reference, so
 * edits to it affect this object.
 */
package com.taltalio.ehealthcard.mine.bean;

import java.io.Serializable;
import java.util.List;

public class PictureImageUrl implements Serializable {
    /**
     * url :
     * tmpfileid : imgURLDealFmt/51576345612e37663969733079746b5a5872527a2b3243784361303d/o/20181108/51576345612e6734357a4131412f4b414c2f622f6b6c77452b3075315171787a48746a65685850784834744963413d
     */

    public class ImageUrl implements Serializable {
        /**
         * ImageUrl is a non-static inner class, so each entry holds a reference to its
         * PictureImageUrl. Java serialization of an entry therefore also writes that enclosing
         * object.
         */
        private String url;
        private String fileName;

        public String getFileName() {
            return fileName;
        }

        public String getTmpfileid() {
            return tmpfileid;
        }

        public String getUrl() {
            return url;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setTmpfileid(String tmpfileid) {
            this.tmpfileid = tmpfileid;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Declared after the accessors that use it, which Java allows. It still starts as null.
         */
        private String tmpfileid;
    }

    private List<ImageUrl> lstElements;

    public List<ImageUrl> getLstElements() {
        return lstElements;
    }

    public void setLstElements(List<ImageUrl> lstElements) {
        this.lstElements = lstElements;
    }
}
