/*
 * Exposes asynchronous lookups of the installation ID and an auth token, optionally
 * force-refreshed.
 */
package app.installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;


public interface FirebaseInstallationsApi {
    Task<String> getInstallationId();

    Task<InstallationTokenResult> getAuthToken(boolean forceRefresh);
}
