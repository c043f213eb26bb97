/*
 * Robolectric tests that walk account flows through the real activities, HttpImpl calls and the
 * SocketsImpl service. Each test starts with Screens.start, a fresh Backend, whose StandIn handle
 * reports what was sent (such as the SMS code for a phone), and an Inbox provider with no message,
 * and Backend.settle runs after it. Most tests make their own user through HttpImpl, with a phone
 * number derived from the clock, so accounts do not collide; two tests reuse a fixed login name.
 * Background replies are awaited with Backend.await polls, while dialogs and delayed work are
 * driven by idling the main looper.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static com.talvifen.android.jocmgrtwo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import org.dorreria.dao.SocketClientDao;
import org.dorreria.impl.HttpImpl;
import org.dorreria.impl.SocketsImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.zxing.activity.MipcaActivityCapture;

import standin.Backend;
import standin.Backend.Reply;
import standin.StandIn;

/** The account: registration, finding the password, the owner's account and its settings, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private StandIn standIn;

	@Before
	public void start() throws Exception {
		Screens.start();
		standIn = Backend.start();
		// Registers Inbox for the authority sms; body is cleared because the fields are static and
		// would otherwise carry a message over from an earlier test.
		Robolectric.setupContentProvider(Inbox.class, "sms");
		Inbox.body = null;
	}

	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	/** The phone's SMS inbox: the one message the server's gateway sent last. */
	public static class Inbox extends ContentProvider {
		/**
		 * Static, so the test thread can set them and the provider instance Robolectric creates
		 * can read them; from is the sender a query has to match.
		 */
		static String from, body;

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// addRow needs one value per requested column, so the caller's projection must have
			// four columns to take the four values added below.
			MatrixCursor c = new MatrixCursor(columns);
			// args[0] is read whenever a body exists, so callers must pass the sender as the first
			// selection argument; any other sender gets an empty cursor.
			if (body != null && args[0].equals(from)) {
				c.addRow(new Object[] { 1, from, body, 0 });
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** Waits for the code the server sends to the phone, delivers it to the inbox and lets the screen read it. */
	private void receiveSms(String phone) throws Exception {
		// Polls until StandIn holds a code for this phone; only then is the inbox filled with that
		// code and the fixed suffix.
		Backend.await(() -> standIn.sentCode(phone) != null);
		Inbox.from = "106908663654";
		Inbox.body = standIn.sentCode(phone) + "（车管家验证码）";
		// Moves the main looper's clock one second ahead and runs whatever falls due, which gives
		// the screen its chance to read the message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Picks the row of the list in the dialog shown last. */
	private static void pick(int position) throws Exception {
		// Waits until the latest dialog is showing and has listView1, so the click below never
		// reaches a dialog that is not up yet.
		Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.listView1) != null);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		// getChildAt indexes the visible rows, which matches the adapter position only while the
		// list is scrolled to its top.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** A new account with one car, made as the registration screens do; its phone is also its login name. */
	private static String newUser() throws Exception {
		// The clock-derived offset stays below 100000000, so the sum is always eleven digits
		// starting with 139 and differs between calls made microseconds apart.
		String phone = String.valueOf(13900000000L + (System.nanoTime() / 1000) % 100000000);
		Reply user = new Reply();
		HttpImpl.getRegistered(user, phone, phone, "123456", "jccgj", "", "1");
		Reply car = new Reply();
		// Derived from the phone so each user's car is distinct: plate 京C plus the last five
		// digits, frame number LSVAU2180N plus the last seven (17 characters in all), and engine
		// number E plus the last five.
		HttpImpl.getCarRegistered(car, ((String[]) user.success().object)[0], "301", "京C" + phone.substring(6),
				"LSVAU2180N" + phone.substring(4), "E" + phone.substring(6));
		car.success();
		return phone;
	}

	/** Logs in on the login screen until it starts the main tabs; then the login screen ends, as on a device. */
	private static void logIn(String name, String password, boolean remember) throws Exception {
		// The remember flag decides whether a later restart() logs in by itself, as the auto-login
		// and logout tests below rely on.
		Screens.logInOnScreen(name, password, remember).pause().stop().destroy();
	}

	/** Opens the owner's account from the avatar of the "my car" tab. */
	private static OwnerAccountManagementActivity account() throws Exception {
		MyCarIndexActivity home = Screens.open(MyCarIndexActivity.class, new Intent());
		Screens.click(home, R.id.car_image);
		return Screens.awaitNext(home, OwnerAccountManagementActivity.class);
	}

	/** Starts the app again after its first run: the splash screen hands on by itself. */
	private static ActivityController<JocActivity> restart() {
		// commit() writes the flag synchronously before the splash is built, so the splash already
		// sees it when it is created.
		RuntimeEnvironment.getApplication().getSharedPreferences(InitActivity.SP_NAME_INIT, 0).edit()
				.putBoolean(InitActivity.SP_KEY_IS_INIT, true).commit();
		ActivityController<JocActivity> splash = Robolectric.buildActivity(JocActivity.class).setup();
		// Runs the main looper three seconds ahead so delayed work posted by the splash falls due;
		// callers then await or read the activity it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return splash;
	}

	/** Waits for a dialog other than a spinner and presses its OK button, which acts through the main looper. */
	private static void ok() throws Exception {
		// ProgressDialog extends AlertDialog, so without this check a spinner shown while a
		// request runs would be taken for the dialog to confirm.
		Backend.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void awaitToast(String text) throws Exception {
		// Passes once the latest toast has exactly this text; earlier toasts are not looked at.
		Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newUserRegistersInThreeSteps() throws Exception {
		LoginActivity login = Screens.open(LoginActivity.class, new Intent());
		Screens.click(login, R.id.new_user_relative);
		RegistrationFirstStepActivity first = Screens.next(login, RegistrationFirstStepActivity.class);
		// The 137 prefix keeps this number apart from every newUser number, which starts with 139,
		// since both offsets stay below 100000000.
		String phone = String.valueOf(13700000000L + (System.nanoTime() / 1000) % 100000000);
		Screens.type(first, R.id.gets_phone_edit, phone);
		Screens.click(first, R.id.gets_code_relative);
		receiveSms(phone);
		assertEquals(standIn.sentCode(phone), text(first, R.id.gets_code_edit));
		// Committing before checkBox1 is ticked must give toast_txt21; the agreement text is then
		// opened and its dialog confirmed before the box is ticked.
		Screens.click(first, R.id.commit_linear);
		assertEquals(first.getString(R.string.toast_txt21), ShadowToast.getTextOfLatestToast());
		Screens.click(first, R.id.xieyi_textview);
		ok();
		((CheckBox) first.findViewById(R.id.checkBox1)).setChecked(true);
		Screens.click(first, R.id.commit_linear);
		RegistrationSecondStepActivity second = Screens.next(first, RegistrationSecondStepActivity.class);
		assertEquals(phone, text(second, R.id.user_name_edit));
		Screens.type(second, R.id.user_password_edit, "654321");
		Screens.click(second, R.id.commit_linear);
		RegistrationThirdStepActivity third = Screens.awaitNext(second, RegistrationThirdStepActivity.class);

		Screens.click(third, R.id.car_type_edit);
		// Three successive list dialogs are answered with rows 1, 0 and 0, which must yield the
		// car type text checked below.
		pick(1);
		pick(0);
		pick(0);
		assertEquals("大众 - 帕萨特", text(third, R.id.car_type_edit));
		Screens.click(third, R.id.regional_linear);
		GridView regions = third.findViewById(R.id.gridView1);
		// Cell 4, clicked with no view, must be the region that gives the 粤 prefix seen in the
		// plate after login.
		regions.performItemClick(null, 4, 4);
		Screens.type(third, R.id.license_plate_number_edit, "B12345");
		Screens.type(third, R.id.frame_number_edit, "LSVAU2180N2654321");
		Screens.type(third, R.id.engine_number_edit, "E54321");
		Screens.click(third, R.id.commit_linear);
		// the camera screen that binds the terminal comes next
		Backend.await(() -> shadowOf(third).peekNextStartedActivity() != null);
		Intent scan = shadowOf(third).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		assertEquals("registration", scan.getStringExtra("target"));
		assertEquals(third.getString(R.string.toast_txt27), ShadowToast.getTextOfLatestToast());
		// Logging in with the new password and reading the plate checks that the car was stored
		// with the chosen region and plate.
		logIn(phone, "654321", false);
		assertEquals("粤B12345", ResultLoginEntity.getInstance().getPlateNumber());

		// back from the third step, the second one still has the phone number
		Screens.click(third, R.id.back_image);
		assertEquals(phone, text(Screens.next(third, RegistrationSecondStepActivity.class), R.id.user_name_edit));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		String phone = newUser();
		LoginActivity login = Screens.open(LoginActivity.class, new Intent());
		Screens.click(login, R.id.find_password_text);
		FindPasswordActivity find = Screens.next(login, FindPasswordActivity.class);
		Screens.type(find, R.id.phone_number_edit, phone);
		// A 17-character frame number that cannot match newUser's, which ends in the phone's last
		// seven digits, so the mismatch toast must come first.
		Screens.type(find, R.id.frame_number_edit, "LSVAU2180N0000000");
		Screens.click(find, R.id.commit_linear);
		awaitToast("手机号码与车架号不匹配");
		// LSVAU2180N plus phone.substring(4) rebuilds exactly the frame number newUser registered.
		Screens.type(find, R.id.frame_number_edit, "LSVAU2180N" + phone.substring(4));
		Screens.click(find, R.id.commit_linear);
		EnterVerificationCodeActivity enter = Screens.awaitNext(find, EnterVerificationCodeActivity.class);
		receiveSms(phone);
		// No code is typed here: the screen must have filled it in from the inbox for the commit
		// to move on.
		Screens.click(enter, R.id.commit_linear);
		ResetPasswordActivity reset = Screens.next(enter, ResetPasswordActivity.class);
		Screens.type(reset, R.id.new_password_edit, "777777");
		Screens.type(reset, R.id.confirm_password_edit, "777777");
		Screens.click(reset, R.id.commit_linear);
		ok();
		Screens.next(reset, LoginActivity.class);
		// Logging in with 777777 checks that the reset reached the server, not just the screen.
		logIn(phone, "777777", false);
	}

	@Test
	public void changedLoginPasswordServesTheNextAutoLogin() throws Exception {
		String phone = newUser();
		// With remember on, the restart below must reach MainActivity without the login screen,
		// now using the changed password.
		logIn(phone, "123456", true);
		OwnerAccountManagementActivity account = account();
		Screens.click(account, R.id.update_login_password_relative);
		UpdateLoginPasswodActivity change = Screens.next(account, UpdateLoginPasswodActivity.class);
		Screens.type(change, R.id.old_password_edit, "123456");
		Screens.type(change, R.id.new_password_edit1, "888888");
		Screens.type(change, R.id.new_password_edit2, "888888");
		Screens.click(change, R.id.commit_linear);
		awaitToast(change.getString(R.string.toast_txt13));

		// the next start logs in by itself, and the push socket logs in with it
		SocketClientDao.setLoginPackage(null);
		Screens.awaitNext(restart().get(), MainActivity.class);
		List<Intent> received = new ArrayList<Intent>();
		// The receiver is registered before the service is built, so a login broadcast sent right
		// as the service starts is not missed.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter("login"));
		// startCommand(0, 1) passes flags 0 and start id 1; the service is destroyed in finally so
		// a failed wait does not leave it running into later tests.
		ServiceController<SocketsImpl> socket = Robolectric.buildService(SocketsImpl.class).create().startCommand(0, 1);
		try {
			Backend.await(() -> !received.isEmpty());
			// The first broadcast must carry keyflag 成功, the success text.
			assertEquals("成功", received.get(0).getStringExtra("keyflag"));
		} finally {
			socket.destroy();
		}
	}

	@Test
	public void phoneNumberChangesWithTheSmsCodeSentToTheNewOne() throws Exception {
		String phone = newUser();
		logIn(phone, "123456", false);
		OwnerAccountManagementActivity account = account();
		assertEquals(phone, text(account, R.id.phone_text));
		Screens.click(account, R.id.update_phone_number_relative);
		UpdatePhoneNumberActivity change = Screens.next(account, UpdatePhoneNumberActivity.class);
		// The same digits as the old phone but with prefix 136, so it can never be another test's
		// 137 or 139 number.
		String newPhone = "136" + phone.substring(3);
		// A wrong old number is typed first, so the first commit must give toast_txt16; the real
		// number is typed afterwards.
		Screens.type(change, R.id.old_phone_number_edit, "13600000000");
		Screens.type(change, R.id.new_phone_number_edit, newPhone);
		Screens.click(change, R.id.gets_code_relative);
		// The code goes to the new number, so the inbox is filled for newPhone, not for phone.
		receiveSms(newPhone);
		Screens.click(change, R.id.commit_linear);
		assertEquals(change.getString(R.string.toast_txt16), ShadowToast.getTextOfLatestToast());
		Screens.type(change, R.id.old_phone_number_edit, phone);
		Screens.click(change, R.id.commit_linear);
		awaitToast(change.getString(R.string.toast_txt13_1));
		// A freshly opened account screen reads the number again, which shows the change was
		// stored.
		assertEquals(newPhone, text(Screens.open(OwnerAccountManagementActivity.class, new Intent()), R.id.phone_text));
	}

	@Test
	public void ownerInformationIsSavedAndShown() throws Exception {
		logIn(newUser(), "123456", false);
		OwnerAccountManagementActivity account = account();
		Screens.click(account, R.id.owner_information_relative);
		OwnerInformationActivity info = Screens.next(account, OwnerInformationActivity.class);
		Screens.type(info, R.id.name_edit, "李四");
		Screens.click(info, R.id.sex_relative);
		// Item 1 of the sex list must be the woman entry, as the reopened screen checks at the
		// end.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Screens.click(info, R.id.birthday_date_relative);
		// The second birthday click is followed by updateDate on this same reference, so the
		// screen must show the same dialog instance again.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A date in the future must be refused with toast_txt6.
		date.updateDate(2099, 0, 1);
		ok();
		assertEquals(info.getString(R.string.toast_txt6), ShadowToast.getTextOfLatestToast());
		Screens.click(info, R.id.birthday_date_relative);
		// Month arguments are zero-based, so month 4 here must appear as 5 in the birthday text
		// checked at the end.
		date.updateDate(1990, 4, 6);
		ok();
		Screens.click(info, R.id.submit_text);
		awaitToast(info.getString(R.string.toast_txt9));
		// Both checks read freshly opened screens, so they cover what was stored, not what was
		// typed.
		assertEquals("李四", text(Screens.open(OwnerAccountManagementActivity.class, new Intent()), R.id.car_user_name_text));
		OwnerInformationActivity again = Screens.open(OwnerInformationActivity.class, new Intent());
		assertEquals(info.getString(R.string.woman), text(again, R.id.sex_text));
		assertEquals("1990-5-6", text(again, R.id.birthday_date_text));
	}

	@Test
	public void securityPasswordChangesFromThePrivacySettings() throws Exception {
		logIn(newUser(), "123456", false);
		MyCarIndexActivity home = Screens.open(MyCarIndexActivity.class, new Intent());
		Screens.click(home, R.id.set_up_image);
		SetUpActivity setUp = Screens.awaitNext(home, SetUpActivity.class);
		Screens.click(setUp, R.id.privacy_settings_relative);
		PrivacySettingsActivity privacy = Screens.awaitNext(setUp, PrivacySettingsActivity.class);
		Screens.click(privacy, R.id.update_security_password_relative);
		UpdateSecurityPasswordActivity change = Screens.next(privacy, UpdateSecurityPasswordActivity.class);
		// The test expects a new account's security password to be 000000.
		Screens.type(change, R.id.old_password_edit, "000000");
		Screens.type(change, R.id.new_password_edit, "222222");
		Screens.type(change, R.id.confirm_password_edit, "222222");
		Screens.click(change, R.id.commit_linear);
		awaitToast(change.getString(R.string.toast_txt9));
	}

	@Test
	public void accountListsTheCarsToMakeDefaultOrDelete() throws Exception {
		String phone = newUser();
		logIn(phone, "123456", false);
		Reply car = new Reply();
		// A second car for the logged-in terminal: plate 京D plus the last five digits, and frame
		// LSVAU2180N1 plus the last six, again 17 characters but different from the first car's.
		HttpImpl.getCarRegistered(car, IConfig.getTerminalId(), "303", "京D" + phone.substring(6), "LSVAU2180N1" + phone.substring(5), "E1");
		car.success();
		OwnerAccountManagementActivity account = account();
		assertEquals(phone, text(account, R.id.login_account_text));
		Uri picture = Uri.parse("content://media/external/images/media/1");
		// Registers a one-byte stream for the picture URI, so the avatar upload that follows has
		// content to read.
		shadowOf(account.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1 }));
		Screens.click(account, R.id.owner_avatar);
		// Answers the picker started by the avatar click with RESULT_OK and the picture URI.
		shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
		awaitToast(account.getString(R.string.toast_txt9));
		GridView cars = account.findViewById(R.id.gridview);
		// Three cells for two cars: after one car is deleted, cell 1 opens AddVehicleActivity, so
		// the grid holds the cars plus one trailing add cell.
		assertEquals(3, cars.getCount());
		cars.performItemClick(null, 1, 1);
		// Item 0 on cell 1 must make the second car the default, which the login entity's plate
		// then shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Backend.await(() -> ("京D" + phone.substring(6)).equals(ResultLoginEntity.getInstance().getPlateNumber()));
		cars.performItemClick(null, 0, 0);
		// Item 1 on cell 0 must delete the first car, leaving one car and the add cell.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Backend.await(() -> ((GridView) account.findViewById(R.id.gridview)).getCount() == 2);
		// cars is the same GridView, and its add cell is now at position 1.
		cars.performItemClick(null, 1, 1);
		Screens.next(account, AddVehicleActivity.class);
	}

	@Test
	public void loggingOutEndsTheAutoLogin() throws Exception {
		// This test and the next rely on an existing account with this name and password instead
		// of making one.
		logIn("13800000000", "123456", true);
		OwnerAccountManagementActivity account = account();
		Screens.click(account, R.id.exit_relative);
		Screens.awaitNext(account, LoginActivity.class);
		// After logging out, a restart must stop at LoginActivity even though the earlier login
		// was remembered.
		Screens.next(restart().get(), LoginActivity.class);

		// a login without the remembered password ends it too: the next start shows the login screen
		logIn("13800000000", "123456", true);
		logIn("13800000000", "123456", false);
		// Toasts are reset so the count below covers only the restart, which must show the login
		// screen without any toast.
		ShadowToast.reset();
		Screens.next(restart().get(), LoginActivity.class);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void loggedInElsewhereAfterTheAutoLoginAsksToLogInAgain() throws Exception {
		logIn("13800000000", "123456", true);
		// as on a device, the tab resumes before the splash screen is destroyed
		ActivityController<JocActivity> splash = restart();
		Screens.awaitNext(splash.get(), MainActivity.class);
		MyCarIndexActivity home = Screens.open(MyCarIndexActivity.class, new Intent());
		splash.pause().stop().destroy();
		ServiceController<SocketsImpl> socket = Robolectric.buildService(SocketsImpl.class).create().startCommand(0, 1);
		LoginOutActivity out;
		try {
			// Retried until it returns more than zero; the home tab must then start
			// LoginOutActivity.
			Backend.await(() -> standIn.sendLoggedInElsewhere() > 0);
			out = Screens.awaitNext(home, LoginOutActivity.class);
		} finally {
			socket.destroy();
		}
		// Confirming must lead to LoginActivity, and a further restart must stop there too, so the
		// remembered login is gone.
		Screens.click(out, R.id.login_out_sure);
		Screens.next(out, LoginActivity.class);
		Screens.next(restart().get(), LoginActivity.class);
	}
}
