package com.melbetor.android.library.helper.imageloader.depend;

import android.os.AsyncTask;

/**
 * The image loader's background task: the platform AsyncTask (SERIAL_EXECUTOR, executeOnExecutor,
 * cancel, doInBackground, onPostExecute and onCancelled come from it).
 */
public abstract class LibAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
