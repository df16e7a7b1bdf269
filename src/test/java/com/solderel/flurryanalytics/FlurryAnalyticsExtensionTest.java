/*
 * Drives the extension the way the runtime does and checks its behaviour through the FlurryAgent
 * stub's log lines. setUp gives each test a context with a Robolectric Activity. agentAfter clears
 * the log, calls one function by name, requires a null result and returns the agent lines. The
 * tests cover the set of function names, value conversions, the choice of LogEvent overload,
 * failures logged under the function tag, and how the call log describes each argument kind.
 */
package com.solderel.flurryanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each job of the extension, called as the AIR runtime calls it, read from what reaches the agent's log. */
@RunWith(RobolectricTestRunner.class)
public class FlurryAnalyticsExtensionTest
{
	/**
	 * These functions are registered but must write no agent line; noOpsReachNothing calls each of
	 * them with one string.
	 */
	private static final List<String> NO_OPS = Arrays.asList("SetShowErrorInLogEnabled", "SetCrashReportingEnabled",
		"SetBackgroundSessionEnabled", "SetSessionReportsOnCloseEnabled", "SetSessionReportsOnPauseEnabled",
		"PauseBackgroundSession", "SetPushToken");

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh extension, which setUp
	 * then initializes.
	 */
	private FlurryAnalyticsExtension mExtension = new FlurryAnalyticsExtension();
	private Activity mActivity;
	private FREContext mContext;

	@Before
	public void setUp()
	{
		mActivity = Robolectric.buildActivity(Activity.class).create().get();
		mExtension.initialize();
		mContext = mExtension.createContext("");
		mContext.setActivity(mActivity);
	}

	/**
	 * Keeps only the message text of the lines logged under aTag since the last clear.
	 */
	private static List<String> logs(String aTag)
	{
		return ShadowLog.getLogsForTag(aTag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** Calls one function and gives the lines that reached the agent. */
	private List<String> agentAfter(String aName, FREObject... aArgs)
	{
		// Clearing first means the returned lines come only from this call.
		ShadowLog.clear();
		// Every function must return null to ActionScript, even when it fails inside, as the short
		// LogError call shows.
		assertNull(mContext.getFunctions().get(aName).call(mContext, aArgs));
		return logs("FlurryAgent");
	}

	/**
	 * i stores an Integer, which the stub reads through getAsInt and also through getAsDouble.
	 */
	private static FREObject s(String aValue) { return FREObject.newObject(aValue); }
	private static FREObject i(int aValue) { return FREObject.newObject(aValue); }
	private static FREObject b(boolean aValue) { return FREObject.newObject(aValue); }

	/**
	 * Most calls should produce exactly one agent line, so expectations are lists of one.
	 */
	private static List<String> line(String aLine) { return Arrays.asList(aLine); }

	@Test
	public void startHoldsAllFunctionsAndDisposes()
	{
		// Set equality fails on a missing name and on an extra one alike; there are 24 names.
		assertEquals(new HashSet<>(Arrays.asList("SetAppVersion", "SetShowErrorInLogEnabled", "SetDebugLogEnabled",
			"SetLogLevel", "SetSessionContinueSeconds", "SetSecureTransportEnabled", "SetCrashReportingEnabled",
			"SetReportLocationEnabled", "SetCaptureUncaughtExceptions", "SetBackgroundSessionEnabled",
			"SetSessionReportsOnCloseEnabled", "SetSessionReportsOnPauseEnabled", "SetEventLoggingEnabled",
			"StartSession", "EndSession", "PauseBackgroundSession", "LogEvent", "LogError", "EndTimedEvent",
			"LogPageView", "SetUserID", "SetAge", "SetGender", "SetPushToken")), mContext.getFunctions().keySet());
		mContext.dispose();
		mExtension.dispose();
		assertTrue(logs(FlurryAnalyticsContext.TAG).contains("FlurryAnalyticsContext::dispose()"));
		assertTrue(logs(FlurryAnalyticsExtension.TAG).contains("FlurryAnalyticsExtension::dispose()"));
	}

	@Test
	public void settingsReachTheirAgentSetters()
	{
		// Seconds are multiplied by 1000: 30 gives 30000.
		assertEquals(line("setContinueSessionMillis(30000)"), agentAfter("SetSessionContinueSeconds", i(30)));
		// 3000000 s gives 3000000000 ms, which is above the int maximum of 2147483647. Multiplying
		// in int would wrap to -1294967296, so this case proves the product is computed as a long.
		assertEquals(line("setContinueSessionMillis(3000000000)"), agentAfter("SetSessionContinueSeconds", i(3000000)));
		assertEquals(line("setVersionName(1.2.3)"), agentAfter("SetAppVersion", s("1.2.3")));
		assertEquals(line("setLogEnabled(true)"), agentAfter("SetDebugLogEnabled", b(true)));
		assertEquals(line("setLogLevel(4)"), agentAfter("SetLogLevel", i(4)));
		assertEquals(line("setUseHttps(true)"), agentAfter("SetSecureTransportEnabled", b(true)));
		assertEquals(line("setReportLocation(false)"), agentAfter("SetReportLocationEnabled", b(false)));
		assertEquals(line("setCaptureUncaughtExceptions(true)"), agentAfter("SetCaptureUncaughtExceptions", b(true)));
		assertEquals(line("setLogEvents(false)"), agentAfter("SetEventLoggingEnabled", b(false)));
	}

	@Test
	public void sessionsUseTheContextsActivity()
	{
		// The agent prints the Activity through its toString, so the expected line is built from
		// mActivity.
		assertEquals(line("onStartSession(" + mActivity + ", KEY)"), agentAfter("StartSession", s("KEY")));
		assertEquals(line("onEndSession(" + mActivity + ")"), agentAfter("EndSession"));
	}

	@Test
	public void eventsReachTheRightOverload()
	{
		assertEquals(line("logEvent(Open)"), agentAfter("LogEvent", s("Open")));
		assertEquals(line("logEvent(Buy, {item=sword}, true)"),
			agentAfter("LogEvent", s("Buy"), FREArray.newArray(s("item"), s("sword")), b(true)));
		// An odd-length array drops its trailing key, which has no value.
		assertEquals(line("logEvent(Odd, {a=1})"), agentAfter("LogEvent", s("Odd"), FREArray.newArray(s("a"), s("1"), s("b"))));
		// For a repeated key, the later value wins.
		assertEquals(line("logEvent(Twice, {a=2})"),
			agentAfter("LogEvent", s("Twice"), FREArray.newArray(s("a"), s("1"), s("a"), s("2"))));
		// An empty array selects the name-only overload, not one with an empty map.
		assertEquals(line("logEvent(Empty)"), agentAfter("LogEvent", s("Empty"), FREArray.newArray()));
		// A second argument that is not an array is ignored as parameters, while the timed flag is
		// still used.
		assertEquals(line("logEvent(Timed, true)"), agentAfter("LogEvent", s("Timed"), s("no array"), b(true)));
		assertEquals(line("endTimedEvent(Buy)"), agentAfter("EndTimedEvent", s("Buy")));
		assertEquals(line("onPageView()"), agentAfter("LogPageView"));
	}

	@Test
	public void errorsNeedThreeStrings()
	{
		assertEquals(line("onError(E1, failed, Boot)"), agentAfter("LogError", s("E1"), s("failed"), s("Boot")));
		// Two strings give no agent line. The missing third argument throws inside the function,
		// which catches the exception and logs it.
		assertEquals(Arrays.asList(), agentAfter("LogError", s("E1"), s("failed")));
		List<String> tFailures = logs(FlurryAnalyticsFunction.TAG);
		// Index 1, because the function's call line is logged first under the same tag.
		assertTrue(tFailures.get(1).startsWith("LogError exception thrown : java.lang.ArrayIndexOutOfBoundsException"));
	}

	@Test
	public void userSettingsReachTheAgent()
	{
		assertEquals(line("setUserId(player1)"), agentAfter("SetUserID", s("player1")));
		assertEquals(line("setAge(30)"), agentAfter("SetAge", i(30)));
		// The boolean becomes the gender byte: true gives 1, false gives 0.
		assertEquals(line("setGender(1)"), agentAfter("SetGender", b(true)));
		assertEquals(line("setGender(0)"), agentAfter("SetGender", b(false)));
	}

	@Test
	public void noOpsReachNothing()
	{
		// The function name is the assertion message, so a failure names the culprit.
		for (String tName : NO_OPS) assertEquals(tName, Arrays.asList(), agentAfter(tName, s("x")));
	}

	@Test
	public void callLogShowsEachArgument()
	{
		// Every call line starts with the function name and the context's toString.
		String tPrefix = "SetPushToken::call(" + mContext + ", ";
		// A null argument array is written as null, and an empty one as [ ].
		agentAfter("SetPushToken", (FREObject[])null);
		assertEquals(line(tPrefix + "null)"), logs(FlurryAnalyticsFunction.TAG));
		agentAfter("SetPushToken");
		assertEquals(line(tPrefix + "[ ])"), logs(FlurryAnalyticsFunction.TAG));
		// One argument of each kind. The bitmap and byte-array stubs throw unless acquired, so the
		// logger must acquire them to print 2x3 and 4 byte(s). The int prints as 7.0 because it is
		// read as a double, and an object with no value prints as undefined.
		agentAfter("SetPushToken", null, FREArray.newArray(), FREArray.newArray(s("a"), i(7)),
			FREBitmapData.newBitmapData(2, 3), FREByteArray.newByteArray(new byte[4]), b(true), new FREObject());
		assertEquals(line(tPrefix + "[null,{class=FREArray,value=[ ]},"
			+ "{class=FREArray,value=[{class=FREObject,value=\"a\"},{class=FREObject,value=7.0}]},"
			+ "{class=FREBitmapData,value=2x3},{class=FREByteArray,value=4 byte(s)},"
			+ "{class=FREObject,value=true},{class=FREObject,value=undefined}])"), logs(FlurryAnalyticsFunction.TAG));
	}
}
