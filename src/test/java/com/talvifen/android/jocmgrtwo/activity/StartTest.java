/*
 * Robolectric tests of the app's start: the splash and guide pages on a first run, the agreement
 * that must be accepted, a login that leads to the main tabs, and a wrong password that keeps the
 * user on the login screen. Only Screens.start runs before each test, so every test begins with no
 * one logged in. Swipes are sent as raw touch events so that the flipper's own gesture handling
 * turns the pages.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TabHost;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The app's start: the first run, logging in, and a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void start() throws Exception {
		Screens.start();
	}

	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	/** A quick swipe to the left over the guide pages. */
	private static void swipeLeft(ViewFlipper flipper) {
		// All three events share one down time. The finger moves from x 400 to 100, 300 px to the
		// left in 40 ms.
		long t = SystemClock.uptimeMillis();
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void firstRunGoesFromGuidePagesAndAgreementToLogin() throws Exception {
		JocActivity splash = Screens.open(JocActivity.class, new Intent());
		InitActivity guide = Screens.next(splash, InitActivity.class);
		ViewFlipper flipper = guide.findViewById(R.id.init_flipper);
		// Three swipes move from the first guide page to the page that holds the start button.
		for (int page = 0; page < 3; page++) {
			swipeLeft(flipper);
		}
		Screens.click(guide, R.id.start_use_relative);
		// Starting does not go straight to login. It shows the agreement page first.
		assertEquals(R.id.init_xieyi_layout, flipper.getCurrentView().getId());
		// swiping on the agreement does not leave it: it must be answered
		swipeLeft(flipper);
		assertEquals(R.id.init_xieyi_layout, flipper.getCurrentView().getId());
		// Ticking the agreement's OK box is what moves on to login.
		flipper.getCurrentView().findViewById(R.id.init_ok_cb).performClick();
		Screens.next(guide, LoginActivity.class);

		// the next start skips the guide and goes from the splash screen to the login screen
		JocActivity again = Screens.open(JocActivity.class, new Intent());
		// Idling the main looper for 3 s runs the splash screen's delayed jump to login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Screens.next(again, LoginActivity.class);
	}

	@Test
	public void sampleUserLogsInToTheMainTabs() throws Exception {
		LoginActivity login = Screens.open(LoginActivity.class, new Intent());
		Screens.type(login, R.id.login_edit_name, "13800000000");
		Screens.type(login, R.id.login_edit_password, "123456");
		Screens.click(login, R.id.commit_linear);
		// The login reply comes on a worker thread, which is why the test waits for MainActivity
		// to be started.
		MainActivity main = Screens.awaitNext(login, MainActivity.class);
		// the host keeps the tabs without starting their screens: the "my car" tab is the current one
		TabHost tabs = main.getTabHost();
		// Tab tags are the class names of the tabs' activities.
		assertNotNull(shadowOf(tabs).getSpecByTag(CarExaminationIndexActivity.class.getName()));
		assertNotNull(shadowOf(tabs).getSpecByTag(CarServiceIndexActivity.class.getName()));
		assertEquals(MyCarIndexActivity.class.getName(), tabs.getCurrentTabTag());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = Screens.open(LoginActivity.class, new Intent());
		Screens.type(login, R.id.login_edit_name, "13800000000");
		Screens.type(login, R.id.login_edit_password, "654321");
		Screens.click(login, R.id.commit_linear);
		// The server's error text is shown as a toast once the reply arrives.
		Backend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// null means no screen was started.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}
}
