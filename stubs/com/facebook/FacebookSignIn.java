// Stand-in for Facebook sign-in (no Facebook app or server here): signs in the user a test or try gave, else the sign-in is cancelled.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class FacebookSignIn {

    private String name;
    private String id;
    private final List<String[]> friends = new ArrayList<String[]>();

    /** The Facebook user that the next sign-in returns, as a test or try gives it. */
    public void setUser(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /** A Facebook friend of that user, as a test or try gives it. */
    public void addFriend(String name, String id) {
        friends.add(new String[] { name, id });
    }

    /** The signed-in user's friends, each as {name, id}. */
    public List<String[]> friends() {
        return friends;
    }

    /** The signed-in user as {name, id}, or null when the sign-in is cancelled. */
    public String[] signIn() {
        return name == null ? null : new String[] { name, id };
    }
}
