/*
 * Prints the fixed version string 1.11.1 to standard output when run.
 */
package air.com.konami.ygo;

public class GetVersionCode 
{
	public static void main(String[] args)
	{
		String versionCode = "1.11.1";
		System.out.println(versionCode);
	}
}
