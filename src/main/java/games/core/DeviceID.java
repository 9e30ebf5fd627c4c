/*
 * Produces one device identifier per process and caches it in a static field. It hashes the system
 * ANDROID_ID with SHA-1 into uppercase hex. When that value is null or equals the single literal
 * the code rejects, it reads an identifier saved earlier in private shared preferences. If none is
 * saved, it hashes a random long and saves the result. The static context must be set before getID
 * is first called.
 */
package games.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class DeviceID {

    /**
     * Must be assigned before the first getID call, which dereferences it whenever no ID is cached
     * yet.
     */
    static Context context;
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    private static String ID = null;

    public static String getID() {
        if (ID == null) {
            String pseudoID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!"9774d56d682e549c".equals(pseudoID) && pseudoID != null) {
                ID = getHash(pseudoID);
            } else {
                final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                pseudoID = prefs.getString(PREFS_DEVICE_ID, null);

                if (pseudoID != null) {
                    ID = pseudoID;
                } else {
                    if (pseudoID == null) {
                        Random tmpRand = new Random();
                        pseudoID = String.valueOf(tmpRand.nextLong());
                    }
                    ID = getHash(pseudoID);
                    // Saves the hash rather than the raw random number, so a later run reads it
                    // back and uses it as is, without hashing again.
                    prefs.edit().putString(PREFS_DEVICE_ID, ID).apply();
                }
            }
        }
        return ID;
    }

    /**
     * Each digest byte becomes two uppercase hex digits, so SHA-1's 20 bytes give a 40-character
     * string; for example byte 0x0A appends "0A".
     */
    public static String getHash(String stringToHash){
        byte[] result = null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            result = digest.digest(stringToHash.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : result) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
