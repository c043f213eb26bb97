/*
 * Each test registers a receiver for the push, vtsContent and ownerout actions and starts
 * SocketsImpl as a Robolectric service. It then has the StandIn send one frame, repeating the send
 * through receive() until a broadcast is recorded, and asserts that broadcast's action and extras.
 * The @After methods wait for pending requests and destroy the service.
 */
package org.dorreria.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.dorreria.info.JPackageInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.Backend;
import standin.StandIn;

/** Frames the server pushes over the socket reach the app as the broadcasts its screens listen for. */
@RunWith(RobolectricTestRunner.class)
public class SocketsImplTest {

	private StandIn standIn;
	private ServiceController<SocketsImpl> service;
	/**
	 * Filled on the main looper as broadcasts arrive; receive() returns the first entry.
	 */
	private final List<Intent> received = new ArrayList<Intent>();

	@Before
	public void startService() throws Exception {
		standIn = Backend.start();
		IntentFilter filter = new IntentFilter();
		filter.addAction("push");
		filter.addAction("vtsContent");
		filter.addAction("ownerout");
		// Registered before the service starts so that broadcasts sent early are not missed.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter);
		// Backend.start has already pointed the app's socket address at the backend, so the
		// created service can connect to it.
		service = Robolectric.buildService(SocketsImpl.class).create().startCommand(0, 1);
	}

	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	@After
	public void stopService() {
		service.destroy();
	}

	/** Sends (again while the service has not connected yet) until a broadcast arrives. */
	private Intent receive(IntSupplier send) throws InterruptedException {
		long[] next = { 0 };
		Backend.await(() -> {
			if (received.isEmpty() && System.currentTimeMillis() > next[0]) {
				// The send methods return how many clients got the frame. A 0 means the service
				// has not connected yet, so the next try comes after 200 ms; after a delivered
				// frame it waits 2000 ms for the broadcast before sending again.
				next[0] = System.currentTimeMillis() + (send.getAsInt() == 0 ? 200 : 2000);
			}
			return !received.isEmpty();
		});
		return received.get(0);
	}

	@Test
	public void pushedMessageArrivesAsPush() throws Exception {
		Intent intent = receive(() -> standIn.sendPush(16, "周末保养八折"));
		assertEquals("push", intent.getAction());
		assertEquals("周末保养八折", ((JPackageInfo) intent.getSerializableExtra("package")).pushinfo.content);
		assertEquals(true, SocketsImpl.isOnlyOne());
	}

	@Test
	public void alarmArrivesAsVtsContent() throws Exception {
		Intent intent = receive(() -> standIn.sendAlarm(9, 3, "车窗未关"));
		assertEquals("vtsContent", intent.getAction());
		JPackageInfo info = (JPackageInfo) intent.getSerializableExtra("package");
		assertEquals("车窗未关", info.policeInfo.content);
		assertEquals(9, info.policeInfo.type);
	}

	@Test
	public void loggedInElsewhereArrivesAsOwnerout() throws Exception {
		Intent intent = receive(() -> standIn.sendLoggedInElsewhere());
		assertEquals("ownerout", intent.getAction());
		assertEquals("异地登录", intent.getStringExtra("keyflag"));
	}
}
