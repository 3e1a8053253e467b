/*
 * Subclasses the Firebase messaging service and overrides only g. That override takes a string
 * value and has an empty body, so calling it has no effect.
 */
package nava.apps.talkrooms.Main;

import com.google.firebase.messaging.FirebaseMessagingService;

// ================================================================================================
// Firebase messaging service of the application.
// ================================================================================================

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public String tag = "MyFirebaseMessagingService";

    @Override
    public void g(String value) {
    }

}
