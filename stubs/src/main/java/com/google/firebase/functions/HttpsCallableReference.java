// Stand-in for Cloud Functions for Firebase (not served): a callable function by name. There is no
// Firebase project here, so every call completes as failed with code UNAVAILABLE, through the
// real Play services Task.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class HttpsCallableReference {

    private final FirebaseFunctions functionsClient;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functionsClient, String name) {
        this.functionsClient = functionsClient;
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        // The task has already failed when it is returned, whereas Firebase completes it later,
        // after a network call.
        source.setException(new FirebaseFunctionsException(
                "Cloud function " + name + " in " + functionsClient.getRegion()
                        + " cannot be reached: no Firebase project is set up",
                FirebaseFunctionsException.Code.UNAVAILABLE, null));
        return source.getTask();
    }
}
