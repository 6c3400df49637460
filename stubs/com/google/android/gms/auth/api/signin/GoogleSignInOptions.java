// Stand-in for Google sign-in options: the options a stored sign-in was made with (sign-in isn't rebuilt).
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInOptions {
    public final List<String> scopes = new ArrayList<>();
    public String accountName;
    public boolean idTokenRequested;
    public boolean serverAuthRequested;
    public boolean forceCodeForRefreshToken;
    public String serverClientId;
    public String hostedDomain;

    /** Parses stored options; bad JSON or a missing scope list or flag throws JSONException. */
    public static GoogleSignInOptions b(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        GoogleSignInOptions options = new GoogleSignInOptions();
        JSONArray scopes = object.getJSONArray("scopes");
        for (int i = 0; i < scopes.length(); i++) {
            options.scopes.add(scopes.getString(i));
        }
        options.accountName = object.optString("accountName", null);
        options.idTokenRequested = object.getBoolean("idTokenRequested");
        options.serverAuthRequested = object.getBoolean("serverAuthRequested");
        options.forceCodeForRefreshToken = object.getBoolean("forceCodeForRefreshToken");
        options.serverClientId = object.optString("serverClientId", null);
        options.hostedDomain = object.optString("hostedDomain", null);
        return options;
    }
}
