/*
 * Static helpers shared by screens: one spinner progress dialog held in a static field, so
 * closeProgress dismisses whatever showProgress opened last; the current date formatted by a
 * pattern; the first non-loopback address of any network interface; the package name and a
 * data-directory path built from it; and telephony device details.
 */
package in.elnotec.SpitechKit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * Special Methods:
 * showProgress(Context myContext,String message)
 * closeProgress()
 * getDate(String DateFormat)
 * getIp()
 * getPackage(Context context)
 */
public class SpitechUtility extends Activity {

    /**
     * Replaced on each showProgress call, so an earlier dialog that is still showing can no longer
     * be reached by closeProgress.
     */
    static ProgressDialog progress;
    public static String AppMsg;
    private static Context _context;

    public SpitechUtility(Context context) {
        _context = context;
    }

    public static void showProgress(Context myContext,String message) {
            progress = new ProgressDialog(myContext);
            progress.setMessage(message);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            // Taps outside the dialog do not dismiss it; it stays up until closeProgress.
            progress.setCanceledOnTouchOutside(false);
            progress.show();
    }

     public static void closeProgress() {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
     }

    /**
     * An invalid pattern throws inside the try and yields an empty string. Example: "yyyy-MM-dd"
     * formats today's date.
     */
    public static String getDate(String date_fromat) {
        String dt = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(date_fromat);
            dt = dateFormat.format(new Date());
        } catch (Exception ex) {
        }
        return dt;
    }

    public static String getIp() {
        try {
            // Returns the first non-loopback address in enumeration order, IPv4 or IPv6. Returns
            // null when there is none or when enumeration fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        return null;
    }

    public static String getPackage(Context context) {
        return context.getPackageName();
    }

    public static String getDatabasePath(Context context,String DbName){
        // Example: a data directory of "/data" and package p give "/data/data/p/" followed by
        // DbName.
        return Environment.getDataDirectory().getPath() + "/data/" + SpitechUtility.getPackage(context) + "/" + DbName;
    }

    /**
     * Provides the following details of the device:
     * Device Id; Mobile No.
     * @param info_type device_id,mobile_no
     * @return result
     */

    public static String getDeviceInfo(String info_type,Context ctxt){
        TelephonyManager tMgr = (TelephonyManager)ctxt.getSystemService(Context.TELEPHONY_SERVICE);
        String result = "";
        // Any other info_type returns an empty string, and the telephony getters themselves may
        // return null.
        if ("device_id".equals(info_type))
            result = tMgr.getDeviceId();
        else if ("mobile_no".equals(info_type))
            result = tMgr.getLine1Number();
        return result;
    }

}
