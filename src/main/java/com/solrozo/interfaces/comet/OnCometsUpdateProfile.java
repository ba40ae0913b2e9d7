/*
 * Paired success and failure callbacks for a profile update, neither with arguments.
 */
package com.solrozo.interfaces.comet;

public interface OnCometsUpdateProfile {
    void onCometsUpdateProfileSuccessful();
    void onCometsUpdateProfileFailed();
}
