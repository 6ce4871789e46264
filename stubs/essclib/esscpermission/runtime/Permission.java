// Stand-in for the permission library repackaged inside the ESSC vendor AAR (can't be had): the
// permission groups the SDK screens ask for.
package essclib.esscpermission.runtime;

import android.Manifest;

public class Permission {

    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
