/*
 * Holds fixed build constants, and as compile-time constants they are copied into every class that
 * reads them.
 */
package app.resources;

public final class BuildInfo {
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_NAME = "com.google.firebase.ktx";
  public static final String VERSION_NAME = "unspecified";
  public static final boolean DEBUG = false;
}
