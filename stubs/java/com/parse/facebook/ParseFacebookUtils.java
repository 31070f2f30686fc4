package com.parse.facebook;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.Collection;

import bolts.Task;

/**
 * Stand-in for Parse's Facebook utils (ParseFacebookUtils of the Parse SDK's Facebook module, not
 * served here), with only the members the app calls. Facebook's sign-in dialog is not rebuilt:
 * the account the user picks is the Facebook id the host sets with {@link #setAccount} (null: the
 * user cancels). Its Parse user is "facebook.&lt;id&gt;" with the password "facebook-&lt;id&gt;" and
 * the field "facebookId": logged in when it exists, signed up (a new user) otherwise, and handed to
 * the callback as the real login would. Facebook's Graph API is not reached either: the SDK's
 * requests go to the reserved domain "invalid", so they fail and no Facebook profile (name,
 * picture) comes back.
 */
public final class ParseFacebookUtils {

    private static volatile String account;

    private ParseFacebookUtils() {
    }

    /** The Facebook account (its id) the next sign-in picks; null when the user cancels. */
    public static void setAccount(String id) {
        account = id;
    }

    /**
     * Signs in with the account picked, in the background; the result goes to callback there.
     */
    public static Task<ParseUser> logInWithReadPermissionsInBackground(Fragment fragment, Collection<String> permissions,
                                                                       LogInCallback callback) {
        FacebookSdk.setFacebookDomain("invalid");
        final String id = account;
        return Task.callInBackground(() -> logIn(id)).continueWithTask(task -> {
            if (callback != null) callback.done(task.getResult(), (ParseException) task.getError());
            return task;
        });
    }

    private static ParseUser logIn(String id) throws ParseException {
        if (id == null) {
            throw new ParseException(ParseException.OTHER_CAUSE, "Facebook sign-in cancelled");
        }
        try {
            return ParseUser.logIn("facebook." + id, "facebook-" + id);
        } catch (ParseException e) {
            if (e.getCode() != ParseException.OBJECT_NOT_FOUND) throw e;
            ParseUser user = new ParseUser();
            user.setUsername("facebook." + id);
            user.setPassword("facebook-" + id);
            user.put("facebookId", id);
            user.signUp();
            return user;
        }
    }
}
