/*
 * Fetches the configured URL in the background with HttpUtil, parses the response as JSON and, on
 * the UI thread, passes the object and any caught exception to the ITaskHandler; if the task is
 * cancelled, TaskCancel is called instead. The progress dialog is separate: callers show and hide
 * it through showProgress.
 */
package in.evvador.geotrackbase.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.evvador.geotrackbase.R;

import org.json.JSONObject;

/**
 * Fetches a URL in the background and passes the parsed JSON result to the handler
 * 
 * @param <T>
 *            task parameters
 * @param <S>
 *            progress values
 */
public class TaskHandler<T, S> extends AsyncTask<T, S, JSONObject> {
	private static final String TAG = "in.satya.TaskHandler";
	private ITaskHandler<JSONObject> iTaskHandler = null;
	private ProgressDialog dialog = null;
	private Activity activity = null;
	private String url = null;
	/**
	 * Last failure from doInBackground, read by onPostExecute; cleared after a successful parse.
	 */
	private Throwable e = null;

	public TaskHandler(String url, ITaskHandler<JSONObject> iTaskHandler, Activity activity) {
		this.iTaskHandler = iTaskHandler;
		this.url = url;
		this.activity = activity;
	}

	/**
	 * To create Progress Dialog
	 */
	public void showProgress(boolean flag, String title) {
		try {
			if (flag) {
				// The dialog is built once and reused, so a title passed on later calls is
				// ignored.
				if (dialog == null) {
					dialog = new ProgressDialog(activity);
					dialog.setTitle(title);
					dialog.setIndeterminate(true);
				}
				dialog.show();
			} else if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Throwable e) {
			Log.e(TAG, "Error in show progress dialog ", e);
		}
	}

	@Override
	protected JSONObject doInBackground(T... unused) {
		// Being offline only shows a warning; the fetch is still attempted.
		if (!HttpUtil.isInternetOn(activity)) {
			// Toasts must be shown from the UI thread
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, R.string.error_internet_connection, Toast.LENGTH_LONG).show();
				}
			});
		}
		JSONObject obj = null;
		// Waits two seconds before the request; an interruption records the exception and gives a
		// null result.
		try {
			/***
			 * To simulate the UI
			 */
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			Log.e(TAG, "Error while simulate UI ", e);
			this.e = e;
			return null;
		}

		try {
			String urlResponse = new HttpUtil().hitURL(url);
			// An empty response gives a null result with no error, so the handler gets (null,
			// null).
			if (urlResponse.isEmpty()) {
				return null;
			}
			obj = new JSONObject(urlResponse);
			this.e = null;// Reset the class level exception
		} catch (Throwable e) {
			this.e = e;
			Log.e(TAG, "Error while fetching or parsing url response", e);
		}
		return obj;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (iTaskHandler != null) {
			iTaskHandler.TaskComplete(result,e);
		}
	}

	@Override
	protected void onCancelled() {
		if (iTaskHandler != null) {
			iTaskHandler.TaskCancel();
		}
	}

}
