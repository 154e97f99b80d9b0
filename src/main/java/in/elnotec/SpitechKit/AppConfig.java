/*
 * Static settings shared by screens: the request base URL, a file base URL and the dialog title.
 */
package in.elnotec.SpitechKit;

/**
 * Properties:
 * AppPath,
 * FileLocation
 * MessageHeader
 */
public class AppConfig {
    public static String AppPath = "https://bloodlink.example/android/";
    public static String FileLocation = "https://bloodlink.example/upload/";
    public static String MessageHeader = "Bloodlink";
}
