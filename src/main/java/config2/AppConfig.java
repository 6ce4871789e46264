/*
 * Fixed build constants: application id, release build type, debug off.
 */
package config2;

public final class AppConfig {

	public static final String APPLICATION_ID = "com.example.mylibrary";

	public static final String BUILD_TYPE = "release";

	public static final boolean DEBUG = false;
}
