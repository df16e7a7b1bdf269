// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): a native extension's context.
// The runtime hands it the Activity that it runs in.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext
{
	private Activity mActivity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() { return mActivity; }

	public void setActivity(Activity aActivity) { mActivity = aActivity; }
}
