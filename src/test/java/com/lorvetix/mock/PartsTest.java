package com.lorvetix.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parts for callers: the root shell. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	@Test
	public void rootCommandReturnsTheShellsOutput() {
		RootCmd cmd = new RootCmd();
		assertTrue(cmd.haveRoot());
		String id = cmd.execRootCmd("id -u", null);
		assertEquals("0", id);
		assertEquals("ab", cmd.execRootStr("printf a\\nb", null));
	}
}
