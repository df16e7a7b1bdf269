// Stand-in for the Flurry analytics agent, whose SDK no registry here serves and whose service has
// shut down. It keeps no state: each call writes one line to the Android log under the tag
// "FlurryAgent", naming the call and every value that it received.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent
{
	public final static String TAG = "FlurryAgent";

	private FlurryAgent() {}

	private static void log(String aCall, Object... aValues)
	{
		StringBuilder tLine = new StringBuilder(aCall).append('(');
		for (int i=0; i<aValues.length; i++) tLine.append(i > 0 ? ", " : "").append(aValues[i]);
		Log.i(TAG, tLine.append(')').toString());
	}

	public static void setVersionName(String aVersionName) { log("setVersionName", aVersionName); }
	public static void setLogEnabled(boolean aEnabled) { log("setLogEnabled", aEnabled); }
	public static void setLogLevel(int aLevel) { log("setLogLevel", aLevel); }
	public static void setContinueSessionMillis(long aMillis) { log("setContinueSessionMillis", aMillis); }
	public static void setUseHttps(boolean aUseHttps) { log("setUseHttps", aUseHttps); }
	public static void setReportLocation(boolean aReport) { log("setReportLocation", aReport); }
	public static void setCaptureUncaughtExceptions(boolean aCapture) { log("setCaptureUncaughtExceptions", aCapture); }
	public static void setLogEvents(boolean aLogEvents) { log("setLogEvents", aLogEvents); }
	/**
	 * Unlike the real agent, which starts an analytics session for the Activity and key, this only
	 * logs both; the Activity appears through its toString.
	 */
	public static void onStartSession(Context aContext, String aApiKey) { log("onStartSession", aContext, aApiKey); }
	public static void onEndSession(Context aContext) { log("onEndSession", aContext); }
	public static void logEvent(String aEventName) { log("logEvent", aEventName); }
	public static void logEvent(String aEventName, boolean aTimed) { log("logEvent", aEventName, aTimed); }
	public static void logEvent(String aEventName, Map<String, String> aParameters) { log("logEvent", aEventName, aParameters); }
	public static void logEvent(String aEventName, Map<String, String> aParameters, boolean aTimed) { log("logEvent", aEventName, aParameters, aTimed); }
	public static void onError(String aErrorId, String aMessage, String aErrorClass) { log("onError", aErrorId, aMessage, aErrorClass); }
	public static void endTimedEvent(String aEventName) { log("endTimedEvent", aEventName); }
	public static void onPageView() { log("onPageView"); }
	public static void setUserId(String aUserId) { log("setUserId", aUserId); }
	public static void setAge(int aAge) { log("setAge", aAge); }
	public static void setGender(byte aGender) { log("setGender", aGender); }
}
