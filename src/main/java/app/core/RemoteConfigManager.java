/*
 * Reads the "postback_url" value from Firebase Remote Config. The constructor configures the
 * shared instance with a one-hour minimum fetch interval and bundled defaults. fetchPostbackUrl
 * blocks on a fetch-and-activate, returning Resource.Success with the value or Resource.Failure
 * with the error.
 */
package app.core;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ib.pribeno.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import common.Resource;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.coroutines.Continuation;

public final class RemoteConfigManager {

    private final String tag = "RemoteConfigManager";
    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        Log.d(tag, "RemoteConfigManager: " + hashCode());
        Log.d(tag, "Getting FirebaseRemoteConfig instance...");

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        config.setConfigSettingsAsync(settings);

        // Neither setup task is awaited; the defaults let getString return a bundled value when
        // nothing has been fetched.
        config.setDefaultsAsync(R.xml.remote_config_defaults);

        this.remoteConfig = config;
        Log.d(tag, "Installed config instance.");
    }

    /**
     * Blocks the calling thread on Tasks.await, so it must run off the main thread.
     */
    public final Object fetchPostbackUrl(Continuation<? super Resource<String>> continuation) {
        try {
            Task<Boolean> task = remoteConfig.fetchAndActivate();
            // Wait for the fetch to finish; its own failure is read from the task below
            try {
                Tasks.await(task);
            } catch (Throwable th) {
            }

            if (task.isSuccessful()) {
                String url = remoteConfig.getString("postback_url");
                return new Resource.Success<>(url);
            }

            Exception exception = task.getException();
            // A failed task normally carries its exception; the generic one covers a task that
            // reports no cause, such as one still incomplete after await threw.
            if (exception == null) {
                throw new Exception("Task is not successful. The reason is unknown.");
            }
            throw exception;
        } catch (SocketTimeoutException e) {
            Log.e(tag, String.valueOf(e.getMessage()));
            return new Resource.Failure(e);
        } catch (UnknownHostException e) {
            Log.e(tag, String.valueOf(e.getMessage()));
            return new Resource.Failure(e);
        } catch (FirebaseRemoteConfigException e) {
            Log.e(tag, String.valueOf(e.getMessage()));
            return new Resource.Failure(e);
        } catch (Exception e) {
            Log.e(tag, String.valueOf(e.getMessage()));
            FirebaseCrashlytics.getInstance().recordException(new Throwable(e.getMessage()));
            return new Resource.Failure(e);
        }
    }
}
