// Stand-in for the permission library repackaged inside the ESSC vendor AAR (can't be had): the
// granted / denied callback.
package essclib.esscpermission;

public interface Action<T> {
    void onAction(T data);
}
