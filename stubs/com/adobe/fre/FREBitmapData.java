// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): ActionScript bitmap data, of
// which only the size is kept.
package com.adobe.fre;

public class FREBitmapData extends FREObject
{
	private final int mWidth;
	private final int mHeight;

	private FREBitmapData(int aWidth, int aHeight) { mWidth = aWidth; mHeight = aHeight; }

	public static FREBitmapData newBitmapData(int aWidth, int aHeight) { return new FREBitmapData(aWidth, aHeight); }

	public int getWidth() { return mWidth; }

	public int getHeight() { return mHeight; }
}
