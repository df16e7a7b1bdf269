/*
 * Plays the runtime's part from start to end. It builds a Robolectric Activity, initializes the
 * extension, creates a context and hands it the Activity, then calls functions by name in session
 * order: settings, start, events, error, end. Last, it disposes the context before the extension.
 */
package com.solderel.flurryanalytics;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the AIR runtime's part, as an ActionScript app would use the extension, and prints the Android
 * log: each call line and each line that reached FlurryAgent. Run it with mvn test -Dtest=FlurryAnalyticsExample.
 */
@RunWith(RobolectricTestRunner.class)
public class FlurryAnalyticsExample
{
	@Test
	public void run()
	{
		// Sends log lines to the console as they are written, so running this test shows what
		// reached FlurryAgent.
		ShadowLog.stream = System.out;
		Activity tActivity = Robolectric.buildActivity(Activity.class).create().get();

		FREExtension tExtension = new FlurryAnalyticsExtension();
		tExtension.initialize();
		FREContext tContext = tExtension.createContext("");
		// The Activity must be set before StartSession and EndSession, because both pass the
		// context's Activity on to the agent.
		tContext.setActivity(tActivity);
		Map<String, FREFunction> tFunctions = tContext.getFunctions();

		tFunctions.get("SetAppVersion").call(tContext, new FREObject[] { FREObject.newObject("1.11.1") });
		tFunctions.get("SetSessionContinueSeconds").call(tContext, new FREObject[] { FREObject.newObject(30) });
		tFunctions.get("SetSecureTransportEnabled").call(tContext, new FREObject[] { FREObject.newObject(true) });
		tFunctions.get("StartSession").call(tContext, new FREObject[] { FREObject.newObject("EXAMPLE_API_KEY") });
		// The flat key/value array becomes the parameters {level=3}, and true makes the event
		// timed, so EndTimedEvent below can close it by the same name.
		tFunctions.get("LogEvent").call(tContext, new FREObject[] { FREObject.newObject("LevelStarted"),
			FREArray.newArray(FREObject.newObject("level"), FREObject.newObject("3")), FREObject.newObject(true) });
		tFunctions.get("EndTimedEvent").call(tContext, new FREObject[] { FREObject.newObject("LevelStarted") });
		tFunctions.get("LogError").call(tContext, new FREObject[] { FREObject.newObject("E42"),
			FREObject.newObject("Save failed"), FREObject.newObject("SaveManager") });
		// EndSession reads no arguments, so an empty array is passed rather than null.
		tFunctions.get("EndSession").call(tContext, new FREObject[0]);

		// Each dispose writes its own dispose line under its class's tag.
		tContext.dispose();
		tExtension.dispose();
	}
}
