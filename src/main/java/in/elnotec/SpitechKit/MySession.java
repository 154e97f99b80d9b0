/*
 * Stores the logged-in user's id and name in the app's default SharedPreferences, so every screen
 * that reads them through a Context sees the same values. The setters write with commit, the
 * getters return an empty string when nothing is stored, and clearMySession removes both keys.
 */
package in.elnotec.SpitechKit;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySession {
    /**
     * These are the preference keys, and clearMySession removes exactly these two.
     */
    final static String SESSION_ID = "session_id";
    final static String SESSION_NAME = "session_name";

    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setLoggedInId(Context ctx, String lid) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SESSION_ID, lid);
        // commit writes synchronously before returning, so a read right afterwards sees the new
        // value.
        editor.commit();
    }

    public static String getLoggedInId(Context ctx) {
        return getSharedPreferences(ctx).getString(SESSION_ID, "");
    }

    public static void setLoggedInName(Context ctx, String lid) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SESSION_NAME, lid);
        editor.commit();
    }

    public static String getLoggedInName(Context ctx) {
        return getSharedPreferences(ctx).getString(SESSION_NAME, "");
    }


    public static void clearMySession(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(SESSION_ID);
        editor.remove(SESSION_NAME);
        editor.commit();
    }
}
