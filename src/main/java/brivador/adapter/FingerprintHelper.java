/*
 * Starts and stops fingerprint authentication through the platform FingerprintManager on Android
 * 6.0 (API 23) and later, passing outcomes to a success or failure listener set by the caller.
 * FingerprintCallback reads those listeners at each callback, so set them before startListening.
 * On older versions the manager, signal and callback stay null; both startListening and
 * stopListening check isFingerprintAvailable first, so those null fields are never used.
 */
package brivador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class FingerprintHelper {

    private FingerprintManager fingerprintManager = null;

    FingerprintSuccessListener successListener;
    FingerprintFailureListener failureListener;

    private Context context;
    private FingerprintManager.AuthenticationCallback callback;
    private CancellationSignal cancellationSignal;

    @SuppressLint("NewApi")
    public FingerprintHelper(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = context
                    .getSystemService(FingerprintManager.class);
            this.cancellationSignal = new CancellationSignal();
            this.callback = new FingerprintCallback(this);
        }
    }

    @SuppressLint("NewApi")
    public void startListening() {
        if (isFingerprintAvailable()) {
            try {
                // No crypto object is passed, so this only checks for an enrolled finger and
                // yields no key.
                this.fingerprintManager.authenticate(null, cancellationSignal, 0 /* flags */, this.callback, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setFailureListener(FingerprintFailureListener listener) {
        this.failureListener = listener;
    }

    public void setSuccessListener(FingerprintSuccessListener listener) {
        this.successListener = listener;
    }

    @SuppressLint("NewApi")
    public void stopListening() {
        // With no hardware or no enrolled fingers this does nothing, matching startListening,
        // which never began.
        if (isFingerprintAvailable()) {
            try {
                // A fresh signal is made for the next startListening, since a cancelled one
                // can't be reused.
                this.cancellationSignal.cancel();
                this.cancellationSignal = new CancellationSignal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("NewApi")
    public boolean isFingerprintAvailable() {
        // The version check comes first, and the && short-circuit keeps the manager methods from
        // running on releases that lack them.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                this.fingerprintManager != null &&
                this.fingerprintManager.isHardwareDetected() &&
                this.fingerprintManager.hasEnrolledFingerprints();
    }
}
