/*
 * A plain JUnit test, with no Android runtime, showing how a login reply row fills the login
 * entity singleton. It builds a 26-field reply, inserts a blank at index 18 the way the request
 * layer does, passes the result to ResultDao, and reads the fields back through
 * ResultLoginEntity.getInstance().
 */
package com.talvifen.android.jocmgrtwo.entity;

import static org.junit.Assert.assertEquals;

import org.dorreria.util.ArrayUtil;
import org.junit.Test;

/** The login reply row, as HttpRequestDao hands it to LoginActivity, kept by ResultDao. */
public class ResultDaoTest {

	@Test
	public void loginRowFillsTheLoginEntity() {
		// the reply's fields in the order of EnumConstant.YongHuDengLu (Mileage … UserCid, Terminalid)
		String[] reply = { "1200.5", "300", "80", "7.5", "45", "A", "0", "2015-01-01", "2015-12-31",
				"116.40", "39.90", "0", "1", "张三", "13911112222", "pw", "0", "http://img/a.png",
				"V001", "北京市朝阳区", "2015-03-01", "京A12345", "010-88886666", "1", "C9", "T900" };
		// HttpRequestDao inserts a blank at 18 before handing the row on
		String[] row = ArrayUtil.addArrayItem(reply, "", 18);

		ResultDao.setResultLoginEntity(row);

		// ResultDao fills this shared singleton, so the values read here are whatever the latest
		// call stored.
		ResultLoginEntity login = ResultLoginEntity.getInstance();
		assertEquals("1200.5", login.getProcess());
		assertEquals("张三", login.getCar_owner_name());
		assertEquals("13911112222", login.getCar_owner_phone());
		assertEquals("http://img/a.png", login.getAr_owner_img());
		assertEquals("", login.getUser_guid());
		assertEquals("V001", login.getCar_guid());
		assertEquals("北京市朝阳区", login.getCar_addres());
		assertEquals("京A12345", login.getPlateNumber());
		assertEquals("010-88886666", login.getShoPhone());
		assertEquals("C9", login.getYikaCID());
	}
}
