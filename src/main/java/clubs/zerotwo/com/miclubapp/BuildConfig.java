package clubs.zerotwo.com.miclubapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.clubapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "clubapp";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "6.3.11";
}
