// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): ActionScript bitmap data, of
// which only the size is kept. As in the runtime, it is read only between acquire and release.
package com.adobe.fre;

public class FREBitmapData extends FREObject
{
	private final int mWidth;
	private final int mHeight;
	private boolean mAcquired;

	private FREBitmapData(int aWidth, int aHeight) { mWidth = aWidth; mHeight = aHeight; }

	public static FREBitmapData newBitmapData(int aWidth, int aHeight) { return new FREBitmapData(aWidth, aHeight); }

	public void acquire() { mAcquired = true; }

	public void release() { mAcquired = false; }

	public int getWidth() { checkAcquired(); return mWidth; }

	public int getHeight() { checkAcquired(); return mHeight; }

	private void checkAcquired() { if (!mAcquired) throw new IllegalStateException("not acquired"); }
}
