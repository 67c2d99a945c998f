package brivador.adapter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class ApplicationLoader extends Application {

    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();

        // Both static fields stay null until this runs. Other classes read prefs and write through
        // the shared editor.
        prefs = getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        // A code and answer saved in plain text, before the salt existed, are hashed in place.
        if (prefs.contains("password") && !prefs.contains("salt")) {
            editor.putString("password", hash(prefs.getString("password", null)));
            if (prefs.contains("sans"))
                editor.putString("sans", hash(prefs.getString("sans", null)));
            editor.commit();
        }

    }

    /**
     * Salted PBKDF2 hash under which the lock code and the security answer are stored. The salt is
     * made on first use and kept under "salt".
     */
    public static String hash(String secret) {
        String salt = prefs.getString("salt", null);
        if (salt == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("salt", salt).commit();
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
