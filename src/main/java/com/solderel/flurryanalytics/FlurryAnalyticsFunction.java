/*
 * Wraps each native function so the runtime's call goes through one place. That place logs the
 * function name and a readable dump of the arguments, then runs the subclass's Call inside a
 * catch-all. Subclasses implement only Call, and because call is final, the logging and the error
 * trap can't be bypassed. Any throwable from Call is logged with its stack trace and turned into a
 * null result, so errors thrown by Call never reach the runtime. DebugArgs and DebugObj build the
 * dump recursively: arrays element by element, bitmaps by size, byte arrays by length, and other
 * values by the first type accessor that succeeds.
 */
package com.solderel.flurryanalytics;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class FlurryAnalyticsFunction implements FREFunction
{
	// Constants

	public final static String TAG = "FlurryAnalyticsFunction";

	// Members

	private String mFunctionName;

	// Functions

	public FlurryAnalyticsFunction(String aFunctionName)
	{
		mFunctionName = aFunctionName;
	}

	// Call

	@Override
	public final FREObject call(FREContext aContext, FREObject[] aArgs)
	{
		// The argument dump is built before Call runs, so it is logged even when Call then fails.
		Log.d(TAG, mFunctionName + "::call(" + aContext + ", " + DebugArgs(aArgs) + ")");

		FREObject tResult = null;

		try { tResult = Call(aContext, aArgs); }
		catch (Throwable t) { StringWriter sw = new StringWriter(); t.printStackTrace(new PrintWriter(sw)); Log.e(TAG, mFunctionName + " exception thrown : " + sw); } // Any failure is logged and null is returned

		return tResult;
	}

	/**
	 * Implemented by each registered function; it may throw anything, since call catches
	 * Throwable.
	 */
	protected abstract FREObject Call(FREContext aContext, FREObject[] aArgs) throws Exception;
	
	// Debug
	
	private String DebugArgs(FREObject[] aArgs)
	{
		if (aArgs == null) return "null";
		StringBuffer tString = new StringBuffer();
		tString.append('[');
		for (int i=0; i<aArgs.length; i++)
		{
			tString.append(DebugObj(aArgs[i]));
			tString.append(',');
		}
		// Each element is followed by a comma, and the last comma becomes the closing bracket: two
		// arguments give [a,b], and none give [ ].
		if (aArgs.length > 0) tString.setCharAt(tString.length() - 1, ']');
		else tString.append(" ]");
		return tString.toString();
	}
	
	private String DebugObj(FREObject aObj)
	{
		if (aObj == null) return "null";
		StringBuffer tString = new StringBuffer();
		tString.append("{class=");
		tString.append(aObj.getClass().getSimpleName());
		tString.append(",value=");
		try
		{
			if (aObj instanceof FREArray)
			{
				FREArray array = (FREArray)aObj;
				long length = array.getLength();
				tString.append('[');
				for (long i=0; i<length; i++)
				{
					tString.append(DebugObj(array.getObjectAt(i)));
					tString.append(',');
				}
				if (length > 0) tString.setCharAt(tString.length() - 1, ']');
				else tString.append(" ]");
			}
			else if (aObj instanceof FREBitmapData)
			{
				FREBitmapData bitmap = (FREBitmapData)aObj;
				// Reading the width and height requires the bitmap to be acquired first and
				// released afterwards.
				bitmap.acquire();
				tString.append(bitmap.getWidth());
				tString.append('x');
				tString.append(bitmap.getHeight());
				bitmap.release();
			}
			else if (aObj instanceof FREByteArray)
			{
				FREByteArray bytes = (FREByteArray)aObj;
				bytes.acquire();
				tString.append(bytes.getLength());
				bytes.release();
				tString.append(" byte(s)");
			}
			else
			{
				// Tries the accessors in a fixed order, falling through on each type mismatch; a
				// value that fits none of them is written as undefined.
				try { tString.append(aObj.getAsBool()); }
				catch (FRETypeMismatchException e1) {
					try { tString.append(aObj.getAsDouble()); }
					catch (FRETypeMismatchException e2) {
						try { tString.append(aObj.getAsInt()); }
						catch (FRETypeMismatchException e3) {
							try { tString.append("\"" + aObj.getAsString() + "\""); }
							catch (FRETypeMismatchException e4) { tString.append("undefined"); }
						}
					}
				}
			}
		}
		catch (Exception e) { StringWriter sw = new StringWriter(); e.printStackTrace(new PrintWriter(sw)); Log.e(TAG, mFunctionName + " exception thrown : " + sw); tString.append(e.getClass().getSimpleName()); }
		// Also reached after the outer catch, so a failed read still yields a closed entry ending
		// in the exception's class name.
		tString.append('}');
		return tString.toString();
	}
}
