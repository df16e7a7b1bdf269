// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): thrown when a value is read as a
// type that it does not hold.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
}
