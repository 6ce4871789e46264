// Stand-in for androidx.exifinterface's ExifInterface (androidx.exifinterface:exifinterface, a
// dependency of Glide that the registry doesn't serve): the members Glide's image header parser
// calls to read a picture's orientation, answered by the platform's android.media.ExifInterface.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {

    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream in) throws IOException {
        exif = new android.media.ExifInterface(in);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
