// Stand-in for Firebase Installations' InstallationTokenResult (not the real SDK): the auth token
// result type named by app.installations.FirebaseInstallationsApi.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
}
