package com.solrozo.Web.Response.group;

import com.solrozo.Web.Response.ResponseStatus;

/**
 * Reply of ManageRating as submitRatings reads it: a plain status with its message.
 */
public class ResponseSubmitRating extends ResponseStatus {
}
