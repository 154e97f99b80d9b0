package in.elnotec.SpitechKit;

public class SpitechValidation {

    /** A mobile number is ten digits. */
    public static boolean isValidMobile(String mobile) {
        return mobile.matches("\\d{10}");
    }
}
