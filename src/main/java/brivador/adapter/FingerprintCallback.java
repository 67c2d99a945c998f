/*
 * Relays platform fingerprint results to the owning FingerprintHelper: a failed match calls its
 * failureListener and a success calls its successListener, each only when set. Errors and help
 * messages go only to the base class, so no listener hears of them.
 */
package brivador.adapter;

import android.hardware.fingerprint.FingerprintManager;

class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    FingerprintCallback(FingerprintHelper helper) {

        this.helper = helper;
    }

    final FingerprintHelper helper;

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (this.helper.failureListener != null)
            this.helper.failureListener.onFailure();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (this.helper.successListener != null)
            this.helper.successListener.onSuccess();
    }
}
