/*
 * Checks HttpImpl's registration and login calls against the local backend. Each request reports
 * into a Backend.Reply that the test blocks on, @Before starts or reuses the backend, and @After
 * waits until no request is still running.
 */
package org.dorreria.impl;

import static org.junit.Assert.assertEquals;

import org.dorreria.common.RequestParameter;
import org.dorreria.info.ResultInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.Backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class HttpImplTest {

	@Before
	public void startBackend() throws Exception {
		Backend.start();
	}

	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	@Test
	public void registeredUserLogsIn() throws Exception {
		Reply registered = new Reply();
		// Registration must come first and succeed, or success() fails the test with the server's
		// code and message.
		HttpImpl.getRegistered(registered, "lisi", "13911112222", "abc123", "jccgj", "", "1");
		registered.success();

		Reply login = new Reply();
		HttpImpl.getLogin(login, "13911112222", "abc123", "jccgj", "1", "", "1", "imei", "");
		ResultInfo result = login.success();
		String[] row = (String[]) result.object;
		// 0x11 is 17, the number of the login request.
		assertEquals(0x11, result.cmd);
		assertEquals("13911112222", row[14]);
		// the terminal id of the reply is kept for the later requests, and a blank is inserted at 18
		assertEquals(27, row.length);
		assertEquals(row[26], RequestParameter.TERMINALID.getValue());
		assertEquals("", row[18]);
	}

	@Test
	public void wrongPasswordReachesOnFailed() throws Exception {
		Reply login = new Reply();
		HttpImpl.getLogin(login, "13800000000", "wrong", "jccgj", "1", "", "1", "imei", "");
		// failure() also fails the test if a success arrives; the backend answers state 6 when no
		// user's name or phone matches with that password.
		ResultInfo result = login.failure();
		assertEquals("6", result.code);
		assertEquals("用户名或密码错误", result.message);
	}
}
