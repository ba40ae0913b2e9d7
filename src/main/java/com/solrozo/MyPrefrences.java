/*
 * Wraps a single SharedPreferences file behind one lazily created shared object. Each typed setter
 * writes one key and commits it at once, and each getter reads that key with a fixed fallback
 * value. User data goes through UserData.serialize on write and UserData.create on read.
 * clearUserData resets only some keys (session, first visit, full court, the comet flag, age
 * filter and the stored courts string); the notification switches, the FCM id and the other filter
 * indexes stay as they are.
 */
package com.solrozo;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrozo.Web.Model.UserData;

public class MyPrefrences {
    /**
     * Holds the single object handed out by getInstance; it is null until the first call.
     */
    static MyPrefrences myPref;
    /**
     * Static, so every object of this class reads and writes the same preferences handle, and the
     * constructor replaces it each time it runs.
     */
    static SharedPreferences pref;
    /**
     * The name of the preferences file; changing it makes every value saved under the old name
     * unreadable here.
     */
    private final String PREF_NAME = "PREF_9q9089uoi12809";

    // Keys
    private final String KEY_USER_DATA = "user_data_key";
    private final String KEY_isNotification = "isNotification";
    private final String KEY_isMSAGroupNotification = "isMSAGroupNotification";
    private final String KEY_isPersonelGroupNotification = "isPersonelGroupNotification";
    private final String KEY_isYourAvailability = "isYourAvailability";
    private final String KEY_isSignalRequest = "isSignalRequest";
    private final String KEY_isGameInvitations = "isGameInvitations";
    private final String KEY_FILTER_AGE = "filter_age";
    private final String KEY_FILTER_SORTED_BY = "filter_sorted_by";
    private final String KEY_FILTER_FEMALE_ONLY = "female_only";
    private final String KEY_FILTER_COURT_TYPE = "court_type";
    private final String KEY_FILTER_FULL_COURTS = "full_court";
    private final String KEY_FILTER_ACTIVITY_LEVEL = "activity_level";
    private final String KEY_FCM_DEVICE_ID = "fcm_device_id";
    private final String KEY_PASSWORD = "password";
    private final String KEY_FIRST_TIME_VISIT = "first_visit";
    private final String KEY_IS_ACTIVE_USER = "isActiveUser";
    private final String KEY_IS_COMET_SUBSCRIPTION_CALLED = "KEY_IS_COMIT_SUBSCRIPTION_CALLED";
    private final String KEY_GEO_FENCING_COURTS = "KEY_GEO_FENCING_COURTS";

    /*
     * Constructor
     */
    public MyPrefrences(Context applicationContext) {
        // Mode 0 is Context.MODE_PRIVATE. The constructor is public, so calling it directly also
        // replaces the shared static handle.
        pref = applicationContext.getSharedPreferences(PREF_NAME, 0);
    }

    /*
     * Get Instance
     */
    public static MyPrefrences getInstance(Context context) {
        // Only the context from the first call is used; later calls ignore their argument. This
        // check is not synchronized, so two threads making the first call at the same time could
        // each build an object.
        if (myPref == null) {
            myPref = new MyPrefrences(context);
        }
        return myPref;
    }

    /*
     * Setters
     */
    public void setNotification(boolean isNotification) {
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored here and in the other setters.
        pref.edit().putBoolean(KEY_isNotification, isNotification).commit();
    }

    /*
     * Getters
     */
    public boolean getNotification() {
        // Returns false until a value has been stored, so every notification switch starts off.
        return pref.getBoolean(KEY_isNotification, false);
    }

    /*
     * Setters
     */
    public void setMSAGroupNotification(boolean isMSAGroupNotification) {
        pref.edit().putBoolean(KEY_isMSAGroupNotification, isMSAGroupNotification).commit();
    }

    /*
     * Getters
     */
    public boolean getMSAGroupNotification() {
        return pref.getBoolean(KEY_isMSAGroupNotification, false);
    }

    /*
     * Setters
     */
    public void setPersonelGroupNotification(boolean isPersonelGroupNotification) {
        pref.edit().putBoolean(KEY_isPersonelGroupNotification, isPersonelGroupNotification).commit();
    }

    /*
     * Getters
     */
    public boolean getPersonelGroupNotification() {
        return pref.getBoolean(KEY_isPersonelGroupNotification, false);
    }

    /*
     * Setters
     */
    public void setYourAvailability(boolean isYourAvailability) {
        pref.edit().putBoolean(KEY_isYourAvailability, isYourAvailability).commit();
    }

    /*
     * Getters
     */
    public boolean getYourAvailability() {
        return pref.getBoolean(KEY_isYourAvailability, false);
    }

    /*
     * Setters
     */
    public void setSignalRequest(boolean isSignalRequest) {
        pref.edit().putBoolean(KEY_isSignalRequest, isSignalRequest).commit();
    }

    /*
     * Getters
     */
    public boolean getSignalRequest() {
        return pref.getBoolean(KEY_isSignalRequest, false);
    }

    /*
     * Setters
     */
    public void setGameInvitations(boolean isGameInvitations) {
        pref.edit().putBoolean(KEY_isGameInvitations, isGameInvitations).commit();
    }

    /*
     * Getters
     */
    public boolean getGameInvitations() {
        return pref.getBoolean(KEY_isGameInvitations, false);
    }

    /*
     * Setters
     */
    public void setFCM_DeviceID(String deviceID) {
        pref.edit().putString(KEY_FCM_DEVICE_ID, deviceID).commit();
    }

    /*
     * Getters
     */
    public String getFCM_DeviceID() {
        // Returns an empty string when no id has been saved, so callers cannot tell a missing
        // value apart from an empty one.
        return pref.getString(KEY_FCM_DEVICE_ID, "");
    }

    /*
     * Setters
     */
    public void setFilterAgeIndex(int position) {
        pref.edit().putInt(KEY_FILTER_AGE, position).commit();
    }

    /*
     * Getters
     */
    public int getFilterAgeIndex() {
        // Returns -1 when no index has been saved; clearUserData writes -1 back, which gives the
        // same result as never having set one.
        return pref.getInt(KEY_FILTER_AGE, -1);
    }

    /*
     * Setters
     */
    public void setFilterSortedIndex(int position) {
        pref.edit().putInt(KEY_FILTER_SORTED_BY, position).commit();
    }

    /*
     * Getters
     */
    public int getFilterSortedIndex() {
        return pref.getInt(KEY_FILTER_SORTED_BY, -1);
    }

    /*
     * Setters
     */
    public void setFemaleOnly(boolean isFemaleOnly) {
        pref.edit().putBoolean(KEY_FILTER_FEMALE_ONLY, isFemaleOnly).commit();
    }

    /*
     * Getters
     */
    public boolean isFemaleOnly() {
        return pref.getBoolean(KEY_FILTER_FEMALE_ONLY, false);
    }

    /*
     * Setters
     */
    public void setFilterCourtTypeIndex(int position) {
        pref.edit().putInt(KEY_FILTER_COURT_TYPE, position).commit();
    }

    /*
     * Getters
     */
    public int getFilterCourtTypeIndex() {
        // Like the age index, this falls back to -1, but clearUserData does not reset it.
        return pref.getInt(KEY_FILTER_COURT_TYPE, -1);
    }
    /*
     * Setters
     */
    public void setFilterActiveLevelIndex(int position) {
        pref.edit().putInt(KEY_FILTER_ACTIVITY_LEVEL, position).commit();
    }
    /*
     * Getters
     */
    public int getFilterActiveLevelIndex() {
        // Falls back to -1 when unset, and it also survives clearUserData.
        return pref.getInt(KEY_FILTER_ACTIVITY_LEVEL, -1);
    }

    /*
     * Setters
     */
    public void setFullCourt(boolean isFullCourt) {
        pref.edit().putBoolean(KEY_FILTER_FULL_COURTS, isFullCourt).commit();
    }

    /*
     * Getters
     */
    public boolean isFullCourt() {
        return pref.getBoolean(KEY_FILTER_FULL_COURTS, false);
    }

    /*
     * Setters
     */
    public void setIsActiveUser(boolean isActiveUser) {
        pref.edit().putBoolean(KEY_IS_ACTIVE_USER, isActiveUser).commit();
    }

    /*
     * Getters
     */
    public boolean isActiveUser() {
        return pref.getBoolean(KEY_IS_ACTIVE_USER, false);
    }

    /*
     * Setters
     */
    public void setIS_COMET_SUBSCRIPTION_CALLED(boolean isCometSubcriptionCalled) {
        pref.edit().putBoolean(KEY_IS_COMET_SUBSCRIPTION_CALLED, isCometSubcriptionCalled).commit();
    }

    /*
     * Getters
     */
    public boolean isCOMET_SUBSCRIPTION_CALLED() {
        // Falls back to false, so a fresh install or a call to clearUserData makes it read as not
        // yet called.
        return pref.getBoolean(KEY_IS_COMET_SUBSCRIPTION_CALLED, false);
    }

    public void setGEO_FENCING_COURTS(String comaSepratedCourtIdsForNotification) {
        // The string is saved exactly as given, with no parsing; clearUserData sets it to an empty
        // string, which matches the fallback used by the getter.
        pref.edit().putString(KEY_GEO_FENCING_COURTS, comaSepratedCourtIdsForNotification).commit();
    }

    public String getGEO_FENCING_COURTS() {
        return pref.getString(KEY_GEO_FENCING_COURTS, "");
    }

    /*
     * Setters
     */
    public void setPassword(String password) {
        // Saved exactly as passed in; clearUserData overwrites it with an empty string, which
        // matches the getter's fallback.
        pref.edit().putString(KEY_PASSWORD, password).commit();
    }

    /*
     * Getters
     */
    public String getPassword() {
        return pref.getString(KEY_PASSWORD, "");
    }

    /*
     * Setters
     */
    public void setUserData(UserData userData, Context context) {
        // userData must not be null, because serialize is called on it. The context parameter is
        // not used.
        String user_data = userData.serialize();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_USER_DATA, user_data);
        editor.commit();
    }

    /*
     * Getters
     */
    public UserData getUerData(Context context) {
        // When no user data is stored, null is passed to UserData.create, so what comes back in
        // that case depends entirely on create.
        return UserData.create(pref.getString(KEY_USER_DATA, null));
    }

    /*
     * Setters
     */
    public void setFirstTimeVisit(boolean isFirstTimeVisit) {
        pref.edit().putBoolean(KEY_FIRST_TIME_VISIT, isFirstTimeVisit).commit();
    }

    /*
     * Getters
     */
    public boolean getFirstTimeVisit() {
        return pref.getBoolean(KEY_FIRST_TIME_VISIT, false);
    }

    public void clearUserData(UserData userData, Context context) {
        SharedPreferences.Editor editor = pref.edit();
        // In SharedPreferences, putString with null removes the key, so afterwards getUerData
        // passes null to UserData.create.
        editor.putString(KEY_USER_DATA, null);
        editor.commit();
        // Each of the following setters commits on its own. The reset therefore takes several
        // separate disk writes rather than one atomic change.
        setPassword("");
        setIsActiveUser(false);
        setFirstTimeVisit(false);
        setFullCourt(false);
        setIS_COMET_SUBSCRIPTION_CALLED(false);
        // Only the age filter index is reset here; the sort, court type and activity indexes and
        // the female-only flag keep their saved values.
        setFilterAgeIndex(-1);
        setGEO_FENCING_COURTS("");
    }
}
