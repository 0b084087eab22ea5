/*
 * Runs the example's main with two payloads while System.out goes to a buffer. It then expects one
 * line per payload, in order, each followed by a tracking string containing ExecutionID and
 * Env={EnvID=...}.
 */
package com.galrevik.logging.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class NotificationExampleTest {

	@Test
	public void printsTheTrackingStringOfEachPayload() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			NotificationExample.main(new String[] {"order-1", "order-2"});
		} finally {
			// Restored in finally so a failing main still leaves System.out intact for later
			// tests.
			System.setOut(console);
		}
		String[] lines = printed.toString("UTF-8").trim().split("\\R");
		assertEquals(2, lines.length);
		for (int i = 0; i < 2; i++) {
			assertTrue(lines[i], lines[i].matches("order-" + (i + 1) + " \\{.*ExecutionID=.+Env=\\{EnvID=.+\\}\\}"));
		}
	}
}
