/*
 * Loads and shows ads from two SDKs: AdMob for an interstitial and for banner requests, and the
 * Facebook ad SDK for interstitials and a banner. Interstitials need a load before a show:
 * loadAdmobInterstitial before showInterstitial, and loadFacebookInterstitial before
 * showLoadingDialog, which posts DismissTask to show the ad and close the dialog. The three fields
 * are shared state that DismissTask, DelayedDismissTask and the listeners read through the
 * manager. Every method swallows its exceptions, except showBanner, which shows the message as a
 * toast.
 */
package brivador.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import brivador.smartapplock.applock.R;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager {

    /**
     * Null until loadAdmobInterstitial runs; each later call replaces it with a fresh ad and
     * request.
     */
    com.google.android.gms.ads.InterstitialAd admobInterstitial = null;
    /**
     * DismissTask and DelayedDismissTask read this field when they run, so they close whichever
     * dialog is current at that moment.
     */
    ProgressDialog loadingDialog;
    /**
     * Set by loadFacebookInterstitial and polled through isAdLoaded by showLoadingDialog and
     * DismissTask; null before that load.
     */
    InterstitialAd facebookInterstitial;

    public void showInterstitial() {
        try {
            // Before loadAdmobInterstitial the field is null, so this throws and the empty catch
            // leaves the screen unchanged; an ad still loading also shows nothing.
            if (admobInterstitial.isLoaded())
                admobInterstitial.show();
        } catch (Exception e) {

        }
    }

    /**
     * Closes an earlier loadingDialog that is still showing, then builds a new object and a new
     * loadingDialog on each call. The listener and its delayed dismiss then act on this newest dialog.
     */
    public void showFacebookInterstitial(Activity mActivity) {
        try {
            final InterstitialAd interstitial = new InterstitialAd(mActivity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
            // The dialog is made even with no network, so a later dismiss always finds a non-null
            // dialog.
            loadingDialog = new ProgressDialog(mActivity, ProgressDialog.THEME_HOLO_LIGHT);
            loadingDialog.setMessage("Loading Ads");
            loadingDialog.setCancelable(false);

            // The dialog appears only while a network is reported connected.
            // ShowInterstitialListener closes it later.
            if (!loadingDialog.isShowing())
                if (ConnectivityChecker.getInstance(mActivity).isNetworkConnected(mActivity)) {
                    loadingDialog.show();
                }
            interstitial.setAdListener(new ShowInterstitialListener(this, interstitial));
            interstitial.loadAd();
        } catch (Exception e) {

        }
    }

    public void loadAdmobInterstitial(Context mContext) {
        try {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(mContext);
            admobInterstitial.setAdUnitId(mContext.getString(R.string.full));
            AdRequest request = new AdRequest.Builder().build();
            admobInterstitial.loadAd(request);
        } catch (Exception e) {

        }
    }

    public void showBanner(final Context context, RelativeLayout layout, boolean isTop) {
        try {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            adView.setAdListener(new BannerAdListener(this, layout));
            layout.addView(adView);
            // addView must come first: RelativeLayout then gives the child
            // RelativeLayout.LayoutParams, so this cast works and the alignment rule can be added.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            if (isTop)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            else
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            adView.setLayoutParams(lp);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void loadAdView(AdView adV) {
        try {
            AdRequest ad = new AdRequest.Builder().build();
            adV.loadAd(ad);
        } catch (Exception e) {

        }
    }

    /**
     * Requires loadFacebookInterstitial first. The dialog shows only when isAdLoaded() is true.
     * DismissTask still runs 3000 ms (3 s) later if nothing before it throws.
     */
    public void showLoadingDialog(Activity mActivity) {
        try {
            loadingDialog = new ProgressDialog(mActivity, ProgressDialog.THEME_HOLO_LIGHT);
            loadingDialog.setMessage("Loading Ads");
            loadingDialog.setCancelable(false);
            if (facebookInterstitial.isAdLoaded()) {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                } else {
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // Handler() binds to the calling thread's Looper, so this method must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new DismissTask(this), 3000);
        } catch (Exception e) {

        }
    }

    public void loadFacebookInterstitial(Context context) {
        try {
            facebookInterstitial = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            facebookInterstitial.loadAd();
            // The listener ignores every callback, so readiness is only learned later by polling
            // isAdLoaded.
            facebookInterstitial.setAdListener(new EmptyAdListener(this));
        } catch (Exception e) {

        }
    }

}
