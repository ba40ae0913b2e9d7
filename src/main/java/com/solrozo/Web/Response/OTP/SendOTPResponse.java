package com.solrozo.Web.Response.OTP;

import com.solrozo.Web.Response.ResponseStatus;

/**
 * Reply of SendOTP: a plain status; the code itself never comes back to the app.
 */
public class SendOTPResponse extends ResponseStatus {
}
