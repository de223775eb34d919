/*
 * Base that every screen extends. onCreate builds the AppSettings that both settings fields share,
 * onResume registers the activity with ActivityHolder, and the class offers one progress dialog
 * and a helper that detaches drawables from a view tree. The four Activity fields all hold this
 * same instance, so subclasses may use any of them.
 */
package tallatro.coloring;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Base of every screen: the activity under the names its subclasses use, the settings, and one
 * progress dialog.
 */
public class BaseActivity extends Activity {
    public Activity context = this;
    public Activity activity = this;
    public Activity appContext = this;
    public Activity activityContext = this;
    public AppSettings settings;
    public AppSettings appSettings;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Given the application context rather than this activity.
        settings = new AppSettings(getApplicationContext());
        appSettings = settings;
    }

    /**
     * ActivityLauncher starts screens from the activity in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.getInstance().setActivity(this);
    }

    public void showProgress(String message) {
        // Each call replaces the field, so hideProgress can only dismiss the latest dialog. The
        // dialog is indeterminate, and the user cannot cancel it.
        progressDialog = ProgressDialog.show(this, "", message, true, false);
    }

    /**
     * Dialog.dismiss posts itself to the UI thread, so the save threads may call this.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Lets go of the drawables of a view tree, so a stopped screen does not hold its bitmaps.
     */
    public void releaseViews(View view) {
        Drawable background = view.getBackground();
        if (background != null) {
            // Clears the background's callback, so the drawable no longer points back at this
            // view.
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses depth first through every descendant.
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseViews(group.getChildAt(i));
            }
        }
    }
}
