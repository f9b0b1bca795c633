/*
 * Declares a constant for this app's custom C2D_MESSAGE permission name.
 */
package vn.pellerio.ivip;

public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with the same value as BuildConfig.APPLICATION_ID.
     */
    public static final String C2D_MESSAGE = "ivip.com.pa5.permission.C2D_MESSAGE";
  }
}
