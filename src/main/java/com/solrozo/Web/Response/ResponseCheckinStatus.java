package com.solrozo.Web.Response;

import com.solrozo.Web.Response.Friends.ResponseSearchUser;

/**
 * Reply of GeofenceCheckin and GetSuperusers: a list of users under "data", the same shape as ResponseSearchUser.
 */
public class ResponseCheckinStatus extends ResponseSearchUser {
}
