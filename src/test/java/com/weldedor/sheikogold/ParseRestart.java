/*
 * Clears Parse's static state by reflection and initialises it again on the current Robolectric
 * application, reading the app id, client key and server from that application's string resources.
 * The queue field is nulled before destroy runs, and initialize comes last.
 */
package com.weldedor.sheikogold;

import android.content.Context;

import com.parse.Parse;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One JVM runs many tests, and Parse keeps the first test's Application (its files and
 * preferences) as Parse.getApplicationContext(). Tests call this first to start Parse again on
 * their own Application, as Gold does.
 */
public final class ParseRestart {
    public static void onThisApp() throws Exception {
        Field queue = Parse.class.getDeclaredField("eventuallyQueue"); // its onDestroy fails unstarted
        queue.setAccessible(true);
        // The field is static, so the target object is null.
        queue.set(null, null);
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        // destroy is a private static method, invoked by reflection with no target.
        destroy.invoke(null);
        Context app = RuntimeEnvironment.getApplication();
        Parse.initialize(new Parse.Configuration.Builder(app)
                .applicationId(app.getString(R.string.parse_application_id))
                .clientKey(app.getString(R.string.parse_client_key))
                .server(app.getString(R.string.parse_server_url)).build());
    }
}
