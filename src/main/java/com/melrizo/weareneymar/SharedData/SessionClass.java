package com.melrizo.weareneymar.SharedData;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;

/**
 * Wraps the "LoginPref" preferences file that holds login state and the signed-in user's details.
 */
public class SessionClass {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "LoginPref";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // User detail keys (make variable public to access from outside)
    public static final String KEY_USERID = "userid";
    public static final String KEY_PROFILEIMGPATH = "image";
    public static final String KEY_NAME = "name";
    public static final String KEY_PROVIDER = "key";
    public static final String KEY_EMAIL = "email";

    // Constructor
    public SessionClass(Context context) {
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        pref = this._context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is reused for every write made through this instance.
        editor = pref.edit();
    }

    //Create login session
    public void createLoginSession(String userid, String name, String image, String key) {

        // Storing op preference as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing user id in pref
        editor.putString(KEY_USERID, userid);

        editor.putString(KEY_PROFILEIMGPATH, image);

        editor.putString(KEY_NAME, name);
        // KEY_EMAIL is never written here, so no stored email exists.
        editor.putString(KEY_PROVIDER, key);

        // commit changes
        editor.commit();
    }

    // Checks the user login status; nothing is done when logged out
    public void checkLogin() {
        if (!this.isLoggedIn()) {
        }
    }

    //Clear session details

    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.putBoolean(IS_LOGIN, false);
        // On commit, clear() is applied before the puts whatever their order. IS_LOGIN therefore
        // ends up false and every other key is removed.
        editor.clear();
        editor.commit();

    }

    // Check for login

    public boolean isLoggedIn() {
        // A missing key reads as false, so a fresh install counts as logged out.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String getUserId() {
        // Returns "" when unset, while getProviderKey and getUserLoginDetails return null.
        return pref.getString(KEY_USERID, "");
    }

    public String getProviderKey() {
        return pref.getString(KEY_PROVIDER, null);
    }


    /**
     * The map always holds these four keys, with null values for any not stored; email is not
     * included.
     */
    public HashMap<String, String> getUserLoginDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        user.put(KEY_PROFILEIMGPATH, pref.getString(KEY_PROFILEIMGPATH, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_PROVIDER, pref.getString(KEY_PROVIDER, null));

        // return user
        return user;
    }

    /**
     * Checks if the given permissions are granted, returns false if any if them
     * are not.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, permissions are granted at install, so this returns true. It also
        // returns true for a null context, null permissions or an empty list.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
