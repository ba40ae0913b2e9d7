/*
 * Declares a class with no fields or methods, so it carries no data.
 */
package com.solrozo.Web.Model.UserProfile;

public class UserProfileFeedModel {
}
