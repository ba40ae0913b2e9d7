package com.solrozo.Web.Response.OTP;

import com.solrozo.Web.Response.ResponseStatus;

/**
 * Reply of ValidateOTP: a plain status, success 1 when the code matched.
 */
public class VerifyOTPResponse extends ResponseStatus {
}
