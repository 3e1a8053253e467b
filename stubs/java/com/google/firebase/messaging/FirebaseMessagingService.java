// Stand-in for FirebaseMessagingService: a Service that binds nothing; g(String) is onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, unlike the library.
        return null;
    }

    public void g(String token) {
    }
}
