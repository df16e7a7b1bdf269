// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): an ActionScript ByteArray.
package com.adobe.fre;

public class FREByteArray extends FREObject
{
	private final byte[] mBytes;

	private FREByteArray(byte[] aBytes) { mBytes = aBytes; }

	public static FREByteArray newByteArray(byte[] aBytes) { return new FREByteArray(aBytes); }

	public long getLength() { return mBytes.length; }
}
