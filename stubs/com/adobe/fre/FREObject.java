// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves: an
// ActionScript value handed to native code. An object made with no value is undefined.
package com.adobe.fre;

public class FREObject
{
	private final Object mValue;

	public FREObject() { this(null); }

	protected FREObject(Object aValue) { mValue = aValue; }

	public static FREObject newObject(String aValue) { return new FREObject(aValue); }
	public static FREObject newObject(int aValue) { return new FREObject(aValue); }
	public static FREObject newObject(double aValue) { return new FREObject(aValue); }
	public static FREObject newObject(boolean aValue) { return new FREObject(aValue); }

	public boolean getAsBool() throws FRETypeMismatchException { return as(Boolean.class); }

	// An int is also a Number.
	public double getAsDouble() throws FRETypeMismatchException { return as(Number.class).doubleValue(); }

	public int getAsInt() throws FRETypeMismatchException { return as(Integer.class); }

	public String getAsString() throws FRETypeMismatchException { return as(String.class); }

	private <T> T as(Class<T> aType) throws FRETypeMismatchException
	{
		if (!aType.isInstance(mValue)) throw new FRETypeMismatchException();
		return aType.cast(mValue);
	}
}
