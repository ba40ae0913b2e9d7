package com.solrozo.dialog;

/**
 * Interface to notify after rating submission.
 */
public interface OnRateSubmittedListener {

    /**
     * Method to call after the court rating submitted.
     */
    void onCourtRateSubmitted();

    /**
     * Method to call after the user rating submitted.
     */
    void onUserRateSubmitted();
}
