/*
 * Robolectric tests that run TaskHandler against a local HTTP server and record what it reports
 * through the two callback methods in this class's fields. The run helper starts the server,
 * executes the task and waits, then idles the main looper so that posted callbacks finish before
 * the assertions read the fields.
 */
package in.evvador.geotrackbase.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import in.evvador.geotrackbase.R;

import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskHandlerTest implements ITaskHandler<JSONObject> {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * These fields are set by the callbacks and are not reset between run calls, so each check
	 * reads whatever the latest callback stored.
	 */
	private JSONObject result;
	private Throwable error;
	private boolean cancelled;

	public void TaskCancel() {
		cancelled = true;
	}

	public void TaskComplete(JSONObject result, Throwable e) {
		this.result = result;
		error = e;
	}

	/** Runs a task on a server at 127.0.0.1 answering with this status and body */
	private void run(int status, String body) throws Exception {
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of 0 sends a chunked body, so a body of any size, including an empty one,
			// can follow.
			exchange.sendResponseHeaders(status, 0);
			exchange.getResponseBody().write(body.getBytes());
			exchange.close();
		});
		server.start();
		// get() blocks until the background work ends; the server is stopped only after that.
		new TaskHandler<Void, Void>("http://127.0.0.1:" + server.getAddress().getPort(), this, activity).execute().get();
		server.stop(0);
		// Callbacks posted to the main thread run here, not during get().
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void handsParsedJson() throws Exception {
		String body = "{\"a\":1,\"b\":\"c\"}";
		run(200, body);
		assertEquals(body, result.toString());
		assertNull(error);
	}

	@Test
	public void handsErrors() throws Exception {
		run(200, "not json");
		assertNull(result);
		assertTrue(error instanceof JSONException);
		run(404, "{}");
		assertNotNull(error);
		run(200, "");
		assertNull(error);
	}

	@Test
	public void toastsWithoutConnection() throws Exception {
		// With no active network, HttpUtil.isInternetOn returns false.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		run(200, "{}");
		assertEquals(activity.getString(R.string.error_internet_connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tellsCancel() {
		// The null URL is never fetched, because the task is cancelled without being executed.
		new TaskHandler<Void, Void>(null, this, activity).cancel(true);
		shadowOf(getMainLooper()).idle();
		assertTrue(cancelled);
	}

	@Test
	public void showsAndHidesProgress() {
		TaskHandler<Void, Void> task = new TaskHandler<>(null, this, activity);
		task.showProgress(true, "Loading");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading", shadowOf(dialog).getTitle());
		assertTrue(dialog.isShowing());
		task.showProgress(false, null);
		assertFalse(dialog.isShowing());
	}
}
