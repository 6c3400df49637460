/*
 * Looks up the app's string resources by name, optionally in another locale, and registers itself
 * as the handler of the given channel binding at construction.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The localization plugin: answers the app's string resources by name for the Dart side.
 */
public final class LocalizationSupport {
    public final Object context;

    public LocalizationSupport(Context context, ChannelBinding binding) {
        this.context = context;
        binding.handler = this;
    }

    /**
     * The string resource named key, read for locale (a tag such as "fa" or "en_US") when one is
     * given; null when the app has no string of that name.
     */
    public String getStringResource(String key, String locale) {
        Context base = (Context) context;
        Context local = base;
        if (locale != null) {
            // A copy, so the base context's own configuration stays unchanged.
            Configuration config = new Configuration(base.getResources().getConfiguration());
            // Example: "en_US" becomes "en-US" before parsing, since forLanguageTag expects
            // hyphens.
            config.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
            local = base.createConfigurationContext(config);
        }
        // getIdentifier answers 0 for an unknown name, which gives null below.
        int id = local.getResources().getIdentifier(key, "string", base.getPackageName());
        return id == 0 ? null : local.getResources().getString(id);
    }
}
