/*
 * Process-wide holder for the current Activity, reached through a lazily created static instance.
 * Every constructor call replaces that instance, so creating one directly discards the activity
 * held by the previous one.
 */
package tallatro.coloring;

import android.app.Activity;

public class ActivityHolder {
    private static ActivityHolder _instance;
    private Activity activity;

    public ActivityHolder() {
        _instance = this;
    }

    public static ActivityHolder getInstance(){
        if (_instance == null){
            _instance = new ActivityHolder();
        }
        return _instance;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public Activity getActivity(){
        return this.activity;
    }
}
