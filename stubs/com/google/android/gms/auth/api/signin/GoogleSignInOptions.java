// Stand-in for Google sign-in options: the options a stored sign-in was made with (sign-in isn't rebuilt).
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInOptions {
    /** Parses stored options; bad JSON throws JSONException. */
    public static GoogleSignInOptions b(String json) throws JSONException {
        new JSONObject(json);
        // The JSON's content is dropped and a default instance is returned, unlike Play services,
        // which builds the options from it.
        return new GoogleSignInOptions();
    }
}
