/*
 * Called when a fingerprint is read but not recognised.
 */
package brivador.adapter;

public interface FingerprintFailureListener {
    void onFailure();
}
