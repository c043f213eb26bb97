/*
 * Test helpers that drive the app's screens like a user: they open activities with Robolectric,
 * type into and click views, and follow the intents one screen starts into the next. start must
 * run before anything else, because it starts Backend and resets static state the screens share,
 * namely BaseActivity.receiverHolder and the running task list. logIn then stores a login row the
 * way the login screen does. next consumes the intent a screen started, while awaitNext first
 * waits, without consuming, until such an intent exists, since the app's replies come on worker
 * threads.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.talvifen.android.jocmgrtwo.entity.ResultDao;

import org.dorreria.impl.HttpImpl;

import standin.Backend;
import standin.Backend.Reply;

/** Drives the app's screens as a user does, in its host, against the stand-ins. */
public class Screens {

	/**
	 * Starts the backend stand-in and gives the host the task list a device has (BaseActivity reads
	 * the top activity of the running task).
	 */
	public static void start() throws Exception {
		Backend.start();
		// each test runs a new app: no screen of an earlier one holds the receiver
		BaseActivity.receiverHolder = null;
		Context app = RuntimeEnvironment.getApplication();
		// There is a single task whose top activity is JocActivity.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, JocActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** Logs the sample user in and keeps the reply, as the login screen does. */
	public static void logIn() throws Exception {
		Reply login = new Reply();
		// The reply arrives through the Reply callback.
		HttpImpl.getLogin(login, "13800000000", "123456", "jccgj", "1", "", "1", "imei", "");
		// The row is kept in ResultDao, so screens opened after this see a logged-in user.
		ResultDao.setResultLoginEntity((String[]) login.success().object);
	}

	/** Logs in on the login screen until it starts the main tabs; the login screen is left for the caller to end. */
	public static ActivityController<LoginActivity> logInOnScreen(String name, String password, boolean remember)
			throws InterruptedException {
		// setup() takes the activity through create, start and resume until it is visible.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		type(login.get(), R.id.login_edit_name, name);
		type(login.get(), R.id.login_edit_password, password);
		((CheckBox) login.get().findViewById(R.id.remember_passwords_check)).setChecked(remember);
		click(login.get(), R.id.commit_linear);
		// The controller is returned undestroyed so the caller can end the login screen at a point
		// of its own choosing.
		awaitNext(login.get(), MainActivity.class);
		return login;
	}

	/** The "my car" tab, inside the main screen that holds it (and starts the image loader). */
	public static MyCarIndexActivity home() {
		// The main screen is opened only for its side effects and is then dropped. The tab itself
		// is opened as a separate activity.
		open(MainActivity.class, new Intent());
		return open(MyCarIndexActivity.class, new Intent());
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens a screen as the system does for the given intent. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// The activity receives the given intent, so its extras reach onCreate.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that the given one started last, which must be of the given type. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// opened only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		// Only the class name is compared. Extras and flags are not checked.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** Waits (the app's replies come on worker threads) until the screen has started another one. */
	public static <T extends Activity> T awaitNext(Activity from, Class<T> type) throws InterruptedException {
		// peek does not remove the intent, which lets next still find it afterwards.
		Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		// The click listener runs synchronously, but any network work it starts finishes later.
		screen.findViewById(id).performClick();
	}
}
