// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): an ActionScript array.
package com.adobe.fre;

public class FREArray extends FREObject
{
	private final FREObject[] mItems;

	private FREArray(FREObject[] aItems) { mItems = aItems; }

	public static FREArray newArray(FREObject... aItems) { return new FREArray(aItems); }

	public long getLength() { return mItems.length; }

	public FREObject getObjectAt(long aIndex) { return mItems[(int)aIndex]; }
}
