package com.solrozo.facebook;

import android.net.Uri;

/**
 * The Facebook user that the Graph "/me" request returns: id, name, email and profile picture.
 */
public class User {
    private final Uri picture;
    private final String name;
    private final String id;
    private final String email;

    public User(Uri picture, String name, String id, String email) {
        this.picture = picture;
        this.name = name;
        this.id = id;
        this.email = email;
    }

    /**
     * The picture's URL; Uri.EMPTY when the reply had none.
     */
    public Uri getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * Null when the account shares no email.
     */
    public String getEmail() {
        return email;
    }
}
