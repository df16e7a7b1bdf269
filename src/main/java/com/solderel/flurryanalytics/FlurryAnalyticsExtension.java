/*
 * Serves as the AIR native extension entry point: createContext builds a fresh
 * FlurryAnalyticsContext on every request and ignores the context type except in its log line,
 * while initialize and dispose only write debug logs.
 */
package com.solderel.flurryanalytics;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class FlurryAnalyticsExtension implements FREExtension
{
	// Constants

	public final static String TAG = "FlurryAnalyticsExtension";

	// FREExtension

    @Override
	public FREContext createContext(String aContextType)
	{
		Log.d(TAG, "FlurryAnalyticsExtension::createContext(\"" + aContextType + "\")");

		return new FlurryAnalyticsContext();
	}

    @Override
	public void dispose()
	{
		Log.d(TAG, "FlurryAnalyticsExtension::dispose()");
	}

    @Override
	public void initialize()
	{
		Log.d(TAG, "FlurryAnalyticsExtension::initialize()");
	}
}
