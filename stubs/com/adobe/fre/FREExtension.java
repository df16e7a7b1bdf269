// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): the class that the runtime loads
// for a native extension.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext(String aContextType);

	void dispose();
}
