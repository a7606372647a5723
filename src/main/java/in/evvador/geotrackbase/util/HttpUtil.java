package in.evvador.geotrackbase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Network helpers used by {@link TaskHandler}
 */
public class HttpUtil {

	/**
	 * Tells whether the device has a connected network
	 */
	public static boolean isInternetOn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Fetches the url with a GET request
	 * 
	 * @return the response body
	 */
	public String hitURL(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			// "\\A" matches only at the input start, so the whole body is one token; an empty body
			// has none, hence "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		}
	}
}
