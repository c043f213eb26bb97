/*
 * Checks the app's own local database through the DAOs that the screens call. Saved users come
 * back newest first, with one row per name. A pushed message's state changes when it is opened,
 * and messages are kept apart by their terminal. The query history keeps one row per plate,
 * holding the last province and city saved for it.
 */
package com.talvifen.android.jocmgrtwo.entity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talvifen.android.entity.SocketPushInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own database jocmgrtwo.db, through the DAOs the screens call. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedUserIsReadBackFirst() {
		// Three inserts name only two accounts, so two rows remain.
		UserInfoDao.insertUser(context, "13911112222", "abc123");
		UserInfoDao.insertUser(context, "13800000000", "");
		// logging in again with the first account replaces its row and makes it the newest
		UserInfoDao.insertUser(context, "13911112222", "new'pass");

		List<UserInfoEntity> users = UserInfoDao.getUserInfo(context);
		assertEquals(2, users.size());
		assertEquals("13911112222", users.get(0).getName());
		assertEquals("new'pass", users.get(0).getPassword());
		assertEquals("13800000000", users.get(1).getName());
	}

	@Test
	public void pushedMessageIsUnreadUntilOpened() {
		SocketPushDao.insertSocketPush(context, "7", "1", "2015-03-08 10:00", "油量低", "1", "T1", "1");
		SocketPushDao.insertSocketPush(context, "8", "2", "2015-03-08 11:00", "车门未关", "1", "T1", "1");
		SocketPushDao.insertSocketPush(context, "9", "1", "2015-03-08 12:00", "别人的", "1", "T2", "1");

		// The first two messages belong to terminal T1. The third belongs to T2 and is not
		// counted.
		List<SocketPushInfo> unread = SocketPushDao.contentSocketPush(context, "1", "T1");
		assertEquals(2, unread.size());

		// Moving one T1 message to state "2" leaves 1 message in state "1" and 1 in state "2",
		// while T2's message is not affected.
		SocketPushDao.updateSocketPush(context, unread.get(0).id, "2", "T1");
		unread = SocketPushDao.contentSocketPush(context, "1", "T1");
		assertEquals(1, unread.size());
		assertEquals(1, SocketPushDao.contentSocketPush(context, "2", "T1").size());
		assertEquals(1, SocketPushDao.contentSocketPush(context, "1", "T2").size());
	}

	@Test
	public void plateKeepsItsLastProvinceAndCity() {
		QueriesHistoryCityDao.insertCity(context, "京A12345", "北京", 1);
		QueriesHistoryCityDao.insertCity(context, "粤B54321", "广东", 7);
		// The second save for the same plate replaces its row, and that row becomes the first one
		// read back.
		QueriesHistoryCityDao.insertCity(context, "京A12345", "河北", 3);

		List<QueriesHistoryCityEntity> history = QueriesHistoryCityDao.getCity(context);
		assertEquals(2, history.size());
		assertEquals("河北", history.get(0).getProvince());
		assertEquals(3, history.get(0).getCitys());
		assertEquals("广东", history.get(1).getProvince());
		assertEquals(7, history.get(1).getCitys());
	}
}
