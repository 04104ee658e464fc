// Stand-in for InitKeyboard, the Java face of the keyboard vendor's native encryption library
// libpp_encrypt.so, which can't be had here. It does NO encryption: encryptPassword and
// encryptData return the Base64 text of their input.
package cn.pp.pwdkeyboard;

import android.content.Context;
import android.util.Base64;

public class InitKeyboard {

    /**
     * Loads the library from path: 0 on success. As the native loader, it takes only the library
     * in the calling app's own files (/data/data/<package>/files/libpp_encrypt.so); -1 otherwise.
     */
    public int loadLibrary(String path, Context context) {
        String own = "/data/data/" + context.getApplicationInfo().packageName + "/files/libpp_encrypt.so";
        return own.equals(path) ? 0 : -1;
    }

    /** The native library sets itself up here; the stand-in has nothing to set up. */
    public static void initialize(Context context, String path) {
    }

    public String encryptPassword(byte[] password) {
        return Base64.encodeToString(password, Base64.NO_WRAP);
    }

    public String encryptData(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
