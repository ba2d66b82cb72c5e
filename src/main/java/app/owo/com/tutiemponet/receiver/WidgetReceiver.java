/*
 * Turns each received broadcast into a launch of Activity, passing along only the "cod" string
 * extra.
 */
package app.owo.com.tutiemponet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.design.activities.Activity;

public class WidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent activityIntent = new Intent(App.getContext(), Activity.class);
        activityIntent.putExtra("cod", intent.getStringExtra("cod"));
        // Needed since startActivity is called on the application context, not an activity.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(activityIntent);
    }
}
