/*
 * Stand-in for the pl.tajchert:nammu library, which no registry here serves: the callback that
 * Nammu answers a permission request with.
 */
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
