package brivador.adapter;

class DismissTask implements Runnable {
    DismissTask(AdManager adManager) {
        this.adManager = adManager;
    }

    final AdManager adManager;

    /**
     * Calls show() only when isAdLoaded() is true, then closes the dialog. Each step has its own
     * catch, so one failing still lets the other run.
     */
    @Override
    public void run() {
        try {
            if (adManager.facebookInterstitial.isAdLoaded())
                adManager.facebookInterstitial.show();
        } catch (Exception e) {

        }
        try {
            if (adManager.loadingDialog != null && adManager.loadingDialog.isShowing()) {
                adManager.loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
