/*
 * A per-process store for saved sign-in values, created on first use by getInstance. Every read
 * goes through getValue under lock. loadDefaultAccount reads the default account id, then the
 * value under that id's prefixed key, and caches the result in account.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Stored sign-in values in the "com.google.android.gms.signin" preferences, one per process. Keys
 * of an account's values are "prefix:accountId".
 */
public final class SignInStorage {
    public static SignInStorage instance;

    /** Guards reads and writes of the preferences. */
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences preferences;

    /** The default account's stored value, as loadDefaultAccount last read it; null when none. */
    public String account;

    public SignInStorage(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static synchronized SignInStorage getInstance(Context context) {
        ArgumentChecks.checkNotNull(context);
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the single instance does
            // not hold on to an activity.
            instance = new SignInStorage(context.getApplicationContext());
        }
        return instance;
    }

    public static String prefixKey(String prefix, String key) {
        // e.g. prefixKey("googleSignInAccount", "42") gives googleSignInAccount:42.
        return prefix + ":" + key;
    }

    public String getValue(String key) {
        lock.lock();
        try {
            return preferences.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    /** Reads the default account's stored value into account and returns it. */
    public String loadDefaultAccount() {
        String accountId = getValue("defaultGoogleSignInAccount");
        // A missing or empty id skips the second read and sets account to null.
        account = TextUtils.isEmpty(accountId) ? null : getValue(prefixKey("googleSignInAccount", accountId));
        return account;
    }
}
