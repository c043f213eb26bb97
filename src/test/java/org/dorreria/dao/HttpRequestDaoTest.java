/*
 * Tests against Backend of the rules by which HttpImpl's calls turn server replies into what the
 * screens read. Rows are padded to fixed lengths, grouped examination data is tagged with its
 * state, blank fields stand in where a user has nothing stored yet, and database and connection
 * failures reach the failure callback with a message. Each test logs in or registers first where
 * the call reads user data. Static settings such as the server URL are put back in finally blocks.
 */
package org.dorreria.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.dorreria.config.Constants;
import org.dorreria.config.SubCmdEnumConstant;
import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.Backend.Reply;
import standin.StandIn;

/** The rules by which the network library turns the server's replies into what the screens read. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestDaoTest {

	/**
	 * The handle returned by Backend.start. It is used to make the server's database fail.
	 */
	private StandIn standIn;

	@Before
	public void startBackend() throws Exception {
		standIn = Backend.start();
	}

	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	private static void login(String name, String password) throws Exception {
		Reply login = new Reply();
		HttpImpl.getLogin(login, name, password, "jccgj", "1", "", "1", "imei", "");
		// The returned result is ignored. The call is made only to log the user in.
		login.success();
	}

	@Test
	public void refreshAndLocationRepliesArePadded() throws Exception {
		login("13800000000", "123456");
		Reply refresh = new Reply();
		HttpImpl.getUpdateUserLogin(refresh, null);
		String[] row = (String[]) refresh.success().object;
		// A refresh row has 26 fields: index 18 is a blank and index 14 holds the phone number.
		assertEquals(26, row.length);
		assertEquals("", row[18]);
		assertEquals("13800000000", row[14]);

		Reply location = new Reply();
		HttpImpl.getCarAddres(location, null, "C1");
		row = (String[]) location.success().object;
		// The location reply has 3 fields, and its first field is a blank.
		assertEquals(3, row.length);
		assertEquals("", row[0]);
	}

	@Test
	public void examinationReplyHasThreeGroupsWithTheirStates() throws Exception {
		login("13800000000", "123456");
		Reply medical = new Reply();
		HttpImpl.getCarMedical(medical, null, "C1");
		String[][][] groups = (String[][][]) medical.success().object;
		assertEquals(3, groups.length);
		// each row: the group's own State (its tag: 9 faults, 10 driving, 11 fuel), then the fields of
		// enums 130 (5), 131 (2) and 132 (2)
		assertEquals(6, groups[0][0].length);
		// The first group has its State plus 5 fields, which makes 6. The other two groups have
		// their State plus 2 fields, which makes 3.
		assertEquals(3, groups[1][0].length);
		assertEquals(3, groups[2][0].length);
		assertEquals("9", groups[0][0][0]);
		assertEquals("10", groups[1][0][0]);
		assertEquals("11", groups[2][0][0]);
	}

	@Test
	public void nothingStoredYetGivesBlankFields() throws Exception {
		Reply registered = new Reply();
		// A newly registered user has no licence stored yet.
		HttpImpl.getRegistered(registered, "wangwu", "13922223333", "pw1234", "jccgj", "", "1");
		registered.success();
		login("wangwu", "pw1234");

		Reply licence = new Reply();
		HttpImpl.getLicenseInfo(licence, null);
		ResultInfo result = licence.success();
		String[] row = (String[]) result.object;
		// The row's length comes from the field table for enum 23, not from the server, and every
		// field in it is blank.
		assertEquals(SubCmdEnumConstant.getEnumMap().get(23).size(), row.length);
		for (String field : row) {
			assertEquals("", field);
		}
	}

	@Test
	public void databaseErrorAndUnreachableServerReachOnFailed() throws Exception {
		standIn.setDatabaseDown(true);
		try {
			Reply login = new Reply();
			HttpImpl.getLogin(login, "13800000000", "123456", "jccgj", "1", "", "1", "imei", "");
			// A database failure on the server reaches the failure callback with the server's
			// message.
			assertEquals("请求服务器数据时执行数据库错误，请联系开发人员", login.failure().message);
		} finally {
			standIn.setDatabaseDown(false);
		}

		String url = Constants.UrlConfig.Default_HESSIAN_URL;
		Constants.UrlConfig.Default_HESSIAN_URL = "http://127.0.0.1:1/jocmgr";
		try {
			Reply login = new Reply();
			HttpImpl.getLogin(login, "13800000000", "123456", "jccgj", "1", "", "1", "imei", "");
			assertTrue(login.failure().message.startsWith("连接服务器"));
		} finally {
			Constants.UrlConfig.Default_HESSIAN_URL = url;
		}
	}
}
