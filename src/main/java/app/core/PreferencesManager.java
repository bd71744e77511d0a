/*
 * Wraps one private SharedPreferences file with typed getters for fixed keys, a generic boolean
 * flag store and setters. Flags are written with commit on a fresh editor, so they are on disk
 * when putFlag returns. The other setters stage changes on one editor kept from construction and
 * persist them with apply, which updates memory at once and writes in the background.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the "BaseSharedPreferences" file.
 */
public final class PreferencesManager {

    public static final Companion Companion = new Companion();

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Shared by every fixed-key setter; each apply also writes anything else already staged on
     * this editor.
     */
    private final SharedPreferences.Editor editor;

    public PreferencesManager(Context appContext) {
        this.context = appContext;
        this.preferences = appContext.getSharedPreferences("BaseSharedPreferences", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Flag keys share the file's namespace with the fixed keys, so a key such as "IS_SUBSCRIBED"
     * would read the same entry as isSubscribed.
     */
    public final boolean getFlag(final String key) {
        return preferences.getBoolean(key, false);
    }

    public final String getReferrerInfo() {
        return preferences.getString("REFERRER_INFO", null);
    }

    public final long getPhoneLockTime() {
        return preferences.getLong("PHONE_LOCK_TIME", 0L);
    }

    public final boolean isReferrerSent() {
        return preferences.getBoolean("IS_REFERRER_SENT", false);
    }

    public final boolean isSubscribed() {
        return preferences.getBoolean("IS_SUBSCRIBED", false);
    }

    @SuppressLint("ApplySharedPref")
    public final void putFlag(final String key, final boolean value) {
        SharedPreferences.Editor flagEditor = preferences.edit();
        flagEditor.putBoolean(key, value);
        flagEditor.commit();
    }

    public final void setReferrerSent(final boolean sent) {
        editor.putBoolean("IS_REFERRER_SENT", sent);
        editor.apply();
    }

    public final void setReferrerInfo(final String info) {
        editor.putString("REFERRER_INFO", info);
        editor.apply();
    }

    public final void setSubscribed(final boolean subscribed) {
        editor.putBoolean("IS_SUBSCRIBED", subscribed);
        editor.apply();
    }

    public final void setPhoneLockTime(final long time) {
        editor.putLong("PHONE_LOCK_TIME", time);
        editor.apply();
    }
}
