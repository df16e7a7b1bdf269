/*
 * Checks that GetVersionCode.main, given no arguments, prints exactly 1.11.1 and one line
 * separator, capturing standard output and restoring it even if main throws.
 */
package air.com.konami.ygo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest
{
	@Test
	public void mainPrintsTheVersionLineAndNothingElse()
	{
		ByteArrayOutputStream tOut = new ByteArrayOutputStream();
		PrintStream tStdout = System.out;
		System.setOut(new PrintStream(tOut, true));
		try { GetVersionCode.main(new String[0]); }
		finally { System.setOut(tStdout); }
		assertEquals("1.11.1" + System.lineSeparator(), tOut.toString());
	}
}
