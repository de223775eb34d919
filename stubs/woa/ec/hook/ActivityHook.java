package woa.ec.hook;

import android.app.Activity;
import android.content.Context;

// Stand-in for an outside SDK's activity hook (woa.ec.hook.ActivityHook): does nothing.
public class ActivityHook {
    public static void attach(Context context, Activity activity) {
    }
}
