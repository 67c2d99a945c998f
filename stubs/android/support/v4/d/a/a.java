package android.support.v4.d.a;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Replacement for the support library's fingerprint helper under the short name the code uses:
 * a(context) gives it, a() says whether the framework reports fingerprint hardware.
 */
public class a {

    private final FingerprintManager fingerprintManager;

    private a(Context context) {
        fingerprintManager = context.getSystemService(FingerprintManager.class);
    }

    public static a a(Context context) {
        return new a(context);
    }

    public boolean a() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }
}
