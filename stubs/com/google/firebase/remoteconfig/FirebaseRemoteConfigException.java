// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (not the real SDK): the
// failure type of the Remote Config stand-in's tasks.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    private static final long serialVersionUID = 1L;

    public FirebaseRemoteConfigException(String message) {
        super(message);
    }

    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
