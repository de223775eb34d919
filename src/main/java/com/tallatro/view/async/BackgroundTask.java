package com.tallatro.view.async;

import android.os.AsyncTask;

/**
 * Runs doInBackground off the UI thread and onPostExecute or onCancelled on it.
 */
abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
