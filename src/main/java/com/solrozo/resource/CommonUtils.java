/*
 * Static helpers for device state, entity decoding, a five-star rating row, a shared Gson
 * instance, a bounded random int, an email intent, the distance between coordinates and unit
 * formatting. The methods are independent of each other. The only state they share is the Gson
 * instance, which is built on the first request.
 */
package com.solrozo.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrozo.R;

import java.util.Random;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Common utilities methods
 */
@SuppressWarnings("deprecation")
public class CommonUtils {

	private static Gson mGson;

	public static boolean isLiveScreenInBackground(Context context) {
		return false;
	}

	/**
	 * Check whether network is available or not
	 *
	 * @param context Context
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context counts as no network rather than throwing.
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and is connected; having no active network
		// counts as offline.
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public static String decodeMessage(String message){
		// HTML4 entities are decoded first, then XML entities, so double-encoded text is decoded
		// twice: "&amp;lt;" becomes "&lt;" and then "<".
		return StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(message));
	}

	public static boolean isScreenOn(Context context) {
		if (context == null) {
			return false;
		}
		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		if (powerManager != null && powerManager.isScreenOn()) {
			return true;
		}
		return false;
	}

	/**
	 * Resets all five stars to gray, then turns the first rate stars black. A rate of 3 makes iv1
	 * to iv3 black; 0 or below leaves all gray, and 5 or above makes all black.
	 */
	public static void setRateStars(int rate, ImageView iv1, ImageView iv2, ImageView iv3, ImageView iv4, ImageView iv5) {
		iv1.setBackgroundResource(R.mipmap.gray_star);
		iv2.setBackgroundResource(R.mipmap.gray_star);
		iv3.setBackgroundResource(R.mipmap.gray_star);
		iv4.setBackgroundResource(R.mipmap.gray_star);
		iv5.setBackgroundResource(R.mipmap.gray_star);

		for(int i=1;i<=5;i++){
			switch (i){
				case 1:
					if (i<=rate)
						iv1.setBackgroundResource(R.mipmap.black_star);
					break;
				case 2:
					if (i<=rate)
						iv2.setBackgroundResource(R.mipmap.black_star);
					break;
				case 3:
					if (i<=rate)
						iv3.setBackgroundResource(R.mipmap.black_star);
					break;
				case 4:
					if (i<=rate)
						iv4.setBackgroundResource(R.mipmap.black_star);
					break;
				case 5:
					if (i<=rate)
						iv5.setBackgroundResource(R.mipmap.black_star);
					break;

			}
		}
	}

	/**
	 * Get Gson object. Use it to convert a json string to a generic object or
	 * vice versa
	 *
	 * @return Gson
	 */
	public static Gson getGson() {
		if (mGson == null) {
			// Maps with complex keys are written as arrays, null fields are written out, relaxed
			// JSON syntax is accepted when parsing, and output is indented.
			mGson = new GsonBuilder().enableComplexMapKeySerialization()
					.serializeNulls().setLenient().setPrettyPrinting().create();
		}
		return mGson;
	}




	public static int getRandomNumber(){
	    Random r = new Random();
	    // nextInt(15) yields 0 to 14, so the result lies in 65 to 79 inclusive.
	    int random = 65 + r.nextInt(65 + 15 - 65);
		return random;
	}

	public static void sendEmail(String email, Activity activity){
		String uriText =
				"mailto:" + email
						;

		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse(uriText));

		try {
			// If no app handles the mailto intent, the exception is caught and nothing happens.
			activity.startActivity(emailIntent);
		} catch (android.content.ActivityNotFoundException ex) {
		}
	}
	public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
		// degrees to radians
		lat1 = lat1 / 57.29578f;
		lon1 = lon1 / 57.29578f;
		lat2 = lat2 / 57.29578f;
		lon2 = lon2 / 57.29578f;

		// Spherical law of cosines: the cosine of the central angle is clamped to [-1, 1] because
		// rounding can push it just outside that range, where acos returns NaN. The angle in
		// radians times 6,366,000 gives the distance in that radius's unit.
		return ((6366000 * Math.acos(Math.min(1.0, Math.max(-1.0, (Math.cos(lat1) * Math.cos(lon1) * Math.cos(lat2) * Math.cos(lon2)) + (Math.cos(lat1) * Math.sin(lon1) * Math.cos(lat2) * Math.sin(lon2)) + (Math.sin(lat1) * Math.sin(lat2)))))));
	}

	public static String covertMetersToMiles(double meters) {
		// 1609 meters give about 0.9998, printed as "1.0 mi". String.format uses the default
		// locale, so some locales print a comma as the decimal separator.
		double metersToMile = meters * 0.00062137119;

		return String.format("%.1f mi", metersToMile);
	}

	public static int getAspectRatio(int rootWidth, int rootHeight, int orignalWidth){

		// Returns the height that keeps the root proportions at width orignalWidth: 1080 by 1920
		// with orignalWidth 540 gives 960. The int cast truncates any fraction, and with a
		// positive orignalWidth a rootWidth of 0 yields Integer.MAX_VALUE.
		int aspectRatio = (int)((float) rootHeight / (float) rootWidth * orignalWidth);
		return aspectRatio;
	}
}
