/*
 * Called once a fingerprint is recognised during the authentication that startListening began.
 */
package brivador.adapter;

public interface FingerprintSuccessListener {
    void onSuccess();
}
