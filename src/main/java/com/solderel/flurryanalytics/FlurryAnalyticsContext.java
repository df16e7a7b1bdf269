/*
 * Builds the table of named native functions that the AIR runtime calls for this extension
 * context, each one forwarding its arguments to a FlurryAgent static call. The constructor fills
 * mFunctions once, and getFunctions hands that same map to the runtime, which looks functions up
 * by their string keys, so each key must match the name used on the ActionScript side. Each
 * function reads its arguments by position from the FREObject array and returns null. A missing or
 * mistyped argument throws inside Call, and FlurryAnalyticsFunction.call catches and logs it.
 * StartSession and EndSession both pass the context's Activity to FlurryAgent.
 */
package com.solderel.flurryanalytics;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryAnalyticsContext extends FREContext
{
	// Constants

	public final static String TAG = "FlurryAnalyticsContext";

	// Members

	private HashMap<String, FREFunction> mFunctions = new HashMap<String, FREFunction>();

	// Functions

	public FlurryAnalyticsContext()
	{
		// The registration key and the name passed to the base class are the same string, so log
		// lines name the function the runtime asked for.
		mFunctions.put("SetAppVersion", new FlurryAnalyticsFunction("SetAppVersion") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// Takes the first argument as a string; a call with no arguments throws index out of
			// bounds, which the base class logs before returning null.
			FlurryAgent.setVersionName(aArgs[0].getAsString());
			return null;
		}});
		
		mFunctions.put("SetShowErrorInLogEnabled", new FlurryAnalyticsFunction("SetShowErrorInLogEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			return null;
		}});
		
		mFunctions.put("SetDebugLogEnabled", new FlurryAnalyticsFunction("SetDebugLogEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// The boolean switches FlurryAgent's own logging; a non-boolean argument makes
			// getAsBool throw, and the setting is left unchanged.
			FlurryAgent.setLogEnabled(aArgs[0].getAsBool());
			return null;
		}});
		
		mFunctions.put("SetLogLevel", new FlurryAnalyticsFunction("SetLogLevel") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// The integer is passed straight through as the log level, with no range check here.
			FlurryAgent.setLogLevel(aArgs[0].getAsInt());
			return null;
		}});
		
		mFunctions.put("SetSessionContinueSeconds", new FlurryAnalyticsFunction("SetSessionContinueSeconds") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// The caller gives seconds and FlurryAgent takes milliseconds. The long factor makes the
			// product long, so large values don't overflow int; for example, 30 becomes 30000.
			FlurryAgent.setContinueSessionMillis(aArgs[0].getAsInt() * 1000L);
			return null;
		}});
		
		mFunctions.put("SetSecureTransportEnabled", new FlurryAnalyticsFunction("SetSecureTransportEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			FlurryAgent.setUseHttps(aArgs[0].getAsBool());
			return null;
		}});
		
		mFunctions.put("SetCrashReportingEnabled", new FlurryAnalyticsFunction("SetCrashReportingEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			return null;
		}});
		
		mFunctions.put("SetReportLocationEnabled", new FlurryAnalyticsFunction("SetReportLocationEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			FlurryAgent.setReportLocation(aArgs[0].getAsBool());
			return null;
		}});
		
		mFunctions.put("SetCaptureUncaughtExceptions", new FlurryAnalyticsFunction("SetCaptureUncaughtExceptions") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			FlurryAgent.setCaptureUncaughtExceptions(aArgs[0].getAsBool());
			return null;
		}});
		
		mFunctions.put("SetBackgroundSessionEnabled", new FlurryAnalyticsFunction("SetBackgroundSessionEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			return null;
		}});
		
		mFunctions.put("SetSessionReportsOnCloseEnabled", new FlurryAnalyticsFunction("SetSessionReportsOnCloseEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			return null;
		}});
		
		mFunctions.put("SetSessionReportsOnPauseEnabled", new FlurryAnalyticsFunction("SetSessionReportsOnPauseEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			return null;
		}});
		
		mFunctions.put("SetEventLoggingEnabled", new FlurryAnalyticsFunction("SetEventLoggingEnabled") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			FlurryAgent.setLogEvents(aArgs[0].getAsBool());
			return null;
		}});
		
		mFunctions.put("StartSession", new FlurryAnalyticsFunction("StartSession") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// The Activity is taken from the context at call time, and the caller's first argument
			// is passed as the key string FlurryAgent expects.
			FlurryAgent.onStartSession(aContext.getActivity(), aArgs[0].getAsString());
			return null;
		}});
		
		mFunctions.put("EndSession", new FlurryAnalyticsFunction("EndSession") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// Passes the same context Activity as StartSession, so the two calls pair on one
			// Activity.
			FlurryAgent.onEndSession(aContext.getActivity());
			return null;
		}});
		
		mFunctions.put("PauseBackgroundSession", new FlurryAnalyticsFunction("PauseBackgroundSession") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			return null;
		}});
		
		mFunctions.put("LogEvent", new FlurryAnalyticsFunction("LogEvent") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// Only the event name is required; the parameter array and the timed flag are optional
			// trailing arguments.
			String tEventName = aArgs[0].getAsString();
			HashMap<String, String> tParameters = null;
			boolean tTimed = false;
			if (aArgs.length > 1)
			{
				// Parameters arrive as a flat array of alternating keys and values
				if (aArgs[1] instanceof FREArray)
				{
					FREArray tParametersArray = (FREArray)aArgs[1];
					// Integer division drops an unpaired trailing entry: an array of 5 elements
					// gives 2 pairs, reading indices 0-1 and 2-3 and ignoring index 4.
					long tParametersCount = tParametersArray.getLength() / 2;
					tParameters = new HashMap<String, String>();
					for (long i=0; i<tParametersCount; i++)
					{
						long pos = i * 2;
						// A repeated key overwrites the earlier value in the map, so the last pair
						// wins.
						tParameters.put(tParametersArray.getObjectAt(pos).getAsString(), tParametersArray.getObjectAt(pos + 1).getAsString());
					}
				}
				// The timed flag is read even when the second argument isn't an array; in that
				// case the event is logged without parameters.
				if (aArgs.length > 2) tTimed = aArgs[2].getAsBool();
			}
			
			// An empty map, from an array of 0 or 1 elements, falls back to the overloads without
			// parameters.
			if (tParameters != null && !tParameters.isEmpty())
			{
                // A timed event stays open until EndTimedEvent is called with the same event name.
                if (tTimed) FlurryAgent.logEvent(tEventName,  tParameters, true);
                else FlurryAgent.logEvent(tEventName, tParameters);
			}
			else
			{
                if (tTimed) FlurryAgent.logEvent(tEventName, true);
                else FlurryAgent.logEvent(tEventName);
			}
			return null;
		}});
		
		mFunctions.put("LogError", new FlurryAnalyticsFunction("LogError") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// Needs three string arguments, passed in order to onError; with fewer than three the
			// call throws and nothing is reported.
			FlurryAgent.onError(aArgs[0].getAsString(), aArgs[1].getAsString(), aArgs[2].getAsString());
			return null;
		}});
		
		mFunctions.put("EndTimedEvent", new FlurryAnalyticsFunction("EndTimedEvent") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			FlurryAgent.endTimedEvent(aArgs[0].getAsString());
			return null;
		}});
		
		mFunctions.put("LogPageView", new FlurryAnalyticsFunction("LogPageView") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			FlurryAgent.onPageView();
			return null;
		}});
		
		mFunctions.put("SetUserID", new FlurryAnalyticsFunction("SetUserID") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			FlurryAgent.setUserId(aArgs[0].getAsString());
			return null;
		}});
		
		mFunctions.put("SetAge", new FlurryAnalyticsFunction("SetAge") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			FlurryAgent.setAge(aArgs[0].getAsInt());
			return null;
		}});
		
		mFunctions.put("SetGender", new FlurryAnalyticsFunction("SetGender") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			// Maps true to byte 1 and false to byte 0 for the gender value.
			FlurryAgent.setGender(aArgs[0].getAsBool() ? (byte)1 : (byte)0);
			return null;
		}});
		
		mFunctions.put("SetPushToken", new FlurryAnalyticsFunction("SetPushToken") { @Override protected FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception {
			return null;
		}});
	}
	
	// FREContext

	@Override
	public void dispose()
	{
		// Only logs; the function map and any Flurry session are left as they are.
		Log.d(TAG, "FlurryAnalyticsContext::dispose()");
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Log.d(TAG, "FlurryAnalyticsContext::getFunctions()");

		// Returns the live map built in the constructor, not a copy, so every lookup gets the same
		// function instances.
		return mFunctions;
	}
}
