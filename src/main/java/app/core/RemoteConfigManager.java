package app.core;

import android.util.Log;

import b9.o_2;
import b9.p_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ib.pribeno.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import model.Resource;

import w4.i_2;
import w4.l_2;

public final class RemoteConfigManager {

    private final String tag = "RemoteConfigManager";
    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        Log.d(tag, "RemoteConfigManager: " + hashCode());
        Log.d(tag, "Getting FirebaseRemoteConfig instance...");

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        e7.k_2 settings = new e7.k_2.b_2()
                .d(3600L)
                .c();
        config.t(settings);

        config.u(R.xml.remote_config_defaults);

        this.remoteConfig = config;
        Log.d(tag, "Installed config instance.");
    }

    /**
     * Always returns a Resource: Success only on the branch below, Failure for every exception
     * thrown. The specific catches must stay ahead of catch (Exception), and only that last one
     * reports to Crashlytics.
     */
    public final Object fetchPostbackUrl(e9.d_2<? super Resource<String>> continuation) {
        try {
            i_2<Boolean> task = remoteConfig.fetchAndActivate();
            // Wait for the fetch to finish; its own failure is read from the task below
            try {
                o_2.a(l_2.a(task));
            } catch (Throwable th) {
                o_2.a(p_2.a(th));
            }

            if (task.n()) {
                String url = remoteConfig.getString("postback_url");
                return new Resource.Success<>(url);
            }

            // A failed task without an exception still becomes a thrown exception, so the general
            // catch yields a Failure and a Crashlytics record.
            Exception exception = task.j();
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
        } catch (e7.g_2 e) {
            Log.e(tag, String.valueOf(e.getMessage()));
            return new Resource.Failure(e);
        } catch (Exception e) {
            Log.e(tag, String.valueOf(e.getMessage()));
            // The new Throwable carries only the message, so the recorded stack trace points here,
            // not at the original failure.
            FirebaseCrashlytics.getInstance().recordException(new Throwable(e.getMessage()));
            return new Resource.Failure(e);
        }
    }
}
