// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): an ActionScript ByteArray. As in
// the runtime, it is read only between acquire and release.
package com.adobe.fre;

public class FREByteArray extends FREObject
{
	private final byte[] mBytes;
	private boolean mAcquired;

	private FREByteArray(byte[] aBytes) { mBytes = aBytes; }

	public static FREByteArray newByteArray(byte[] aBytes) { return new FREByteArray(aBytes); }

	public void acquire() { mAcquired = true; }

	public void release() { mAcquired = false; }

	public long getLength() { if (!mAcquired) throw new IllegalStateException("not acquired"); return mBytes.length; }
}
