/*
 * Named values shared across the app: keys for passing data in bundles and intents, request codes,
 * notification type strings, user-facing option labels, a map zoom, marker sizes and a date
 * pattern. Nested classes group them by area. Several strings appear under two names, such as
 * "RECEIVER_CHAT" in both Chat and BroadcastKeys. The friend-request, friend-added and tip types
 * also appear in both NotificationsType and Notification, so changing one copy leaves the two no
 * longer equal.
 */
package com.solrozo.resource;

public class Constants {
    // The email id and password of the social media accounts that will be shared on platform
    public static final String EMAIL = "support@mail.example";
    public static final String SOCIAL_MEDIA_PASSWORD = "YOUR_SOCIAL_MEDIA_PASSWORD";
    /**
     * These are bare ints compared only by value, so constants that share a value cannot be told
     * apart if they reach the same check, such as Rate.USER_RATE and TYPE.PROFILE_FEED, both 10.
     */
    public static final int SCHEDULE_SIGNAL_REQUEST = 8120;
    public static final int VIDEO_SELECTED_CALLBACK = 72;


    public static final String SCHEDULE_DATE_KEY = "schedule_date";
    public static final String ACTION_GROUP_MESSAGE = "ACTION_GROUP_MESSAGE";
    /**
     * Declared as a float, though written as the integer 8.
     */
    public static final float DEFAULT_MAP_ZOOM = 8;

    /**
     * Same text as the platform's ConnectivityManager.CONNECTIVITY_ACTION broadcast action.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Equal values are kept as separate constants, so either can change without the other.
     */
    public static final int MARKER_SIDE = 60;
    public static final int MARKER_RADIUS = 60;

    public static final String NOTIFICATION_NAME = "iuywey89qe89q";
    public static final String NOTIFICATION_DESC = "uyqt98rqe";


    public static class UserData {
        public static final String KEY_USER_ID = "user_id";
        public static final String KEY_IS_EDIT = "is_edit";

    }

    /**
     * Three states held in an int: 0 for false, 1 for true and -1 for neither.
     */
    public static class IsOpen {
        public static final int FALSE = 0;
        public static final int TRUE = 1;
        public static final int NON = -1;
    }

    /**
     * Values do not follow the field names' casing: KEY_FEED_ID is "FEED_ID" but KEY_GROUP_ID is
     * "group_id". Match on the value, not the name.
     */
    public static class GROUP {
        public static final String KEY_GLOBLE_GROUP_DETAIL = "KEY_GLOBLE_GROUP_DETAIL";
        public static final String KEY_IS_PUBLIC_GROUP = "is_public_group";
        public static final String KEY_GROUP_ID = "group_id";

        public static final String KEY_GROUP_DETAIL = "group_detail";
        public static final String KEY_FEED_ID = "FEED_ID";
    }

    /**
     * These are plain English literals, not string resources, so they are not localized through
     * Android resources.
     */
    public static class BottomSliderOptions {
        public static final String Option_JOIN_GROUP = "Join Group";
        public static final String Option_EXIT_GROUP = "Leave Group";
        public static final String Option_DELETE_GROUP = "Delete Group";
    }

    public static class Keys {
        public static final String KEY_COURT_ID = "court_id";
        public static final String KEY_COURT_DATA = "court_data";
        public static final String KEY_VERIFICATION_CODE = "verificationCode";
        public static final String KEY_PRICE = "price";
        public static final String KEY_OPEN_SCHEDULE_FROM_PAST_SIGNALS = "open_schedule_from_past_signals";
        public static final String KEY_UPDATE_SIGNAL_DATA = "update_signal_data";
        public static final String KEY_SUBSCRIPTION_ADVERTISMENT_DATA = "key_subscription_advertisment_data";
        public static final String KEY_SUBSCRIPTION_ADVERTISMENT = "key_subscription_advertisment";

        public static final String KEY_ADVERTISMENT_COMPANY_NAME = "KEY_ADVERTISMENT_COMPANY_NAME";
        public static final String KEY_ADVERTISMENT_DESC = "KEY_ADVERTISMENT_DESC";
        public static final String KEY_ADVERTISMENT_IMAGE = "KEY_ADVERTISMENT_IMAGE";


    }

    public static class Request {
        public static final int REQUEST_ADVERTISMENT_ADDED = 100;
        public static final int REQUEST_CLOSE_ADD_ADVERTISMENT_ON_CREATE_ADVERTISMENT = 98;
    }

    public static class Rate {
        public static final int USER_RATE = 10;
        public static final int COURT_RATE = 11;
    }

    public static class DateFormat {
        /**
         * Uses SimpleDateFormat pattern letters: month/day/four-digit year, two spaces, then
         * 12-hour hours, minutes and seconds, and an AM/PM marker.
         */
        public static final String DATE_FORMAT_CRATED_TIME = "MM/dd/yyyy  hh:mm:ss a";
    }

    public static class Chat {
        public static final String KEY_RECEIVER = "RECEIVER";
        public static final String KEY_RECEIVER_CHAT = "RECEIVER_CHAT";
    }

    public static class BroadcastKeys {
        public static final String KEY_RECEIVER_CHAT = "RECEIVER_CHAT";
        public static final String LATEST_UPDATE = "latest_update";
    }

    /**
     * Each value equals its field name, all lowercase.
     */
    public static class NotificationsType {
        public static final String signaltocourt = "signaltocourt";
        public static final String groupcreatedbyfriend = "groupcreatedbyfriend";
        public static final String friendrequestreceived = "friendrequestreceived";
        public static final String friendscheduledsignal = "friendscheduledsignal";
        public static final String groupmessagebyadmin = "groupmessagebyadmin";
        public static final String signaltocourtfriends = "signaltocourtfriends";
        public static final String signaltocourtfavourites = "signaltocourtfavourites";
        public static final String tipaddedbyfriend = "tipaddedbyfriend";
        public static final String scheduledsignaltocourtfavourites = "scheduledsignaltocourtfavourites";
        public static final String friendlikedcourt = "friendlikedcourt";
        public static final String courtlikedbyuser = "courtlikedbyuser";
        public static final String courtlikedbyfriend = "courtlikedbyfriend";
        public static final String groupjoinedbyfriend = "groupjoinedbyfriend";
        public static final String friendaddedfriend = "friendaddedfriend";
        public static final String groupmessagebyuser = "groupmessagebyuser";
        public static final String tipaddeduser = "tipaddeduser";
        public static final String signaldetailadded = "signaldetailadded";
    }

    /**
     * Mixes string media types with int feed types of 10 and 11.
     */
    public static class TYPE {
        public static final String IMAGE = "image";
        public static final String VIDEO = "video";
        public static final int PROFILE_FEED = 10;
        public static final int GROUP_FEED = 11;
    }

    /**
     * Unlike the other groups, these fields are not final. They can be reassigned at runtime and
     * cannot serve as switch case labels.
     */
    public static class Notification {
        public static String KEY_NOTIFICATION_TITLE = "gcm.notification.title";
        public static String KEY_NOTIFICATION_BUNDLE = "notificationBundle";
        public static String KEY_NOTIFICATION_JSON = "notificationJson";


        public static String NOTIFICATION_KEY = "com.solrozo.fragments.BaseFragment.NotificationReceiver";

        public static String NOTIFICATION_NEW_MESSAGE_SENDER_ID = "from";
        public static String NOTIFICATION_TYPE_FRIEND_REQUEST = "friendrequestreceived";
        public static String NOTIFICATION_TYPE_FRIEND_ADD = "friendaddedfriend";

        /**
         * Uses camel case, unlike the all-lowercase types in NotificationsType.
         */
        public static String NOTIFICATION_TYPE_NEW_MESSAGE = "NewChatMessage";
        public static String NOTIFICATION_TYPE_TIP_ADD_BY_FRIEND = "tipaddedbyfriend";
        public static String NOTIFICATION_TYPE_TIP_ADD_BY_USER = "tipaddeduser";
    }
}
