/*
 * Drives the app's message centre, push handling, sharing, feedback, help, set-up, upgrade, QR
 * binding and customer-service screens under Robolectric. Each test starts logged in and talks to
 * the local server behind Backend. Tests open screens through Screens, click views or deliver
 * broadcasts, then poll with Backend.await until background work lands. They then check views,
 * toasts, notifications or the next started intent. Some tests change process-wide state such as
 * the default ProxySelector, IConfig.addVehicle, the roaming flag and the ringer mode.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Collections;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.dorreria.config.Constants;
import org.dorreria.impl.HttpImpl;
import org.dorreria.impl.SocketsImpl;
import org.dorreria.info.JPackageInfo;
import org.dorreria.info.PoliceInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.zxing.activity.MipcaActivityCapture;

import standin.Backend;

/** Pushed messages and sharing; feedback, help, set-up, upgrade, about, QR bind, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MessageSetUpJobsTest {

	/**
	 * Runs before every test, so each one begins with a logged-in user; start is called before
	 * logIn.
	 */
	@Before
	public void logIn() throws Exception {
		Screens.start();
		Screens.logIn();
	}

	/**
	 * JUnit runs this after every test, whether it passed or failed.
	 */
	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	/** The messages a tab of the message centre lists (the list has a header and a footer). */
	private static int listed(SocketPushActvity centre, int tab) {
		((TabHost) centre.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		// Subtracting 2 drops the header and footer rows, so an adapter reporting 4 rows means 2
		// messages. Calling this also switches the tab, and the tests rely on that side effect.
		return ((ListView) centre.findViewById(R.id.listView1)).getAdapter().getCount() - 2;
	}

	@Test
	public void messageCentreListsTheServersMessagesAndOpensTheirScreen() throws Exception {
		MyCarIndexActivity home = Screens.home();
		Screens.click(home, R.id.my_car_push);
		SocketPushActvity centre = Screens.next(home, SocketPushActvity.class);
		// the messages come while the centre opens: pull to refresh
		Backend.await(() -> {
			// The refresh is repeated on every poll, because the messages may reach the
			// server-side list only after an earlier refresh has run.
			centre.onRefresh();
			return listed(centre, 0) == 2;
		});
		// One of the two messages on tab 0 also appears on tab 2.
		assertEquals(1, listed(centre, 2));
		// Called only to switch back to tab 0, so that the click below lands on that tab's rows.
		listed(centre, 0);
		// the newest first: the policy reminder is the second row
		((ListView) centre.findViewById(R.id.listView1)).performItemClick(null, 2, 2);
		Screens.awaitNext(centre, ElectronicPolicyActivity.class);
		// the badge counts the unread one
		TextView badge = Screens.home().findViewById(R.id.textView1);
		Backend.await(() -> badge.getText().length() > 0);
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void pushedMessageIsStoredAndListedUnderActivities() throws Exception {
		// logged in on the login screen: as on a device, the tab resumes before the login screen is destroyed
		ActivityController<LoginActivity> login = Screens.logInOnScreen("13800000000", "123456", false);
		// The home screen resumes before the login screen is torn down, matching the order on a
		// device.
		MyCarIndexActivity home = Screens.open(MyCarIndexActivity.class, new Intent());
		login.pause().stop().destroy();
		// the server pushes the sample's message 3 s after the socket's login
		ServiceController<SocketsImpl> socket = Robolectric.buildService(SocketsImpl.class).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// The finally block destroys the service even if the wait or the ticker check fails.
		try {
			TextView badge = home.findViewById(R.id.textView1);
			Backend.await(() -> "1".equals(badge.getText().toString()));
			// Notification id 1 carries the pushed text, prefixed with ":".
			assertEquals(":4S店周末保养八折活动，欢迎预约", shadowOf(nm).getNotification(1).tickerText.toString());
		} finally {
			socket.destroy();
		}
		SocketPushActvity centre = Screens.open(SocketPushActvity.class, new Intent());
		// Tab 5 lists the activity message just pushed.
		assertEquals(1, listed(centre, 5));
		// Tapping the notification leads back to the message centre.
		assertEquals(SocketPushActvity.class.getName(), shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void securityAlarmOpensTheCarsPlaceOrTheAccountsOfAnotherPlate() throws Exception {
		SocketPushActvity centre = Screens.open(SocketPushActvity.class, new Intent());
		// The second plate is the logged-in car's plate, also shown on the set-up screen; the
		// first belongs to another car.
		for (String plate : new String[] { "京B99999", "京A12345" }) {
			JPackageInfo info = new JPackageInfo();
			info.policeInfo = new PoliceInfo();
			info.policeInfo.type = 8;
			info.policeInfo.content = "车辆报警：" + plate + "车门异常打开";
			SocketsImpl.setOnlyOne(true);
			// The receiver is called directly with the "vtsContent" action, and the packet is
			// carried under the "package" extra.
			centre.receiver.onReceive(centre, new Intent("vtsContent").putExtra("package", info));
		}
		// Both type-8 alarms land on tab 1.
		assertEquals(2, listed(centre, 1));
		ListView list = centre.findViewById(R.id.listView1);
		// Newest first: position 2 is the alarm for the other plate, so a toast appears and the
		// owner's accounts open.
		list.performItemClick(null, 2, 2);
		assertEquals(centre.getString(R.string.toast_txt80), ShadowToast.getTextOfLatestToast());
		Screens.awaitNext(centre, OwnerAccountManagementActivity.class);
		// Position 1 is the logged-in car's alarm, which opens its location.
		list.performItemClick(null, 1, 1);
		Screens.awaitNext(centre, LocationActivity.class);
	}

	@Test
	public void loginBroadcastIsNotifiedAndOpensLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("login").putExtra("keyflag", "账号已在别处登录"));
		// Idling the main looper delivers the broadcast before the notification is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(":账号已在别处登录", shown.tickerText);
		assertEquals(LoginActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void broadcastOfAnotherAppIsNotTaken() throws Exception {
		MyCarIndexActivity home = Screens.home();
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(app.getPackageManager()).installPackage(other);
		// The broadcast is sent from another package's context; no activity starting shows the
		// app's receiver ignored it.
		app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("ownerout"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void shareHandsPictureAndTextToTheChosenApp() throws Exception {
		File picture = File.createTempFile("trip", ".png");
		Intent trip = new Intent().putExtra("fname", picture.getPath()).putExtra("content", "今天行驶35公里").putExtra("recordTripID", "T1");
		TripDialogActivity dialog = Screens.open(TripDialogActivity.class, trip);
		Screens.click(dialog, R.id.share_button);
		ShareActivity share = Screens.next(dialog, ShareActivity.class);
		ComponentName sms = new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
		shadowOf(share.getPackageManager()).addActivityIfNotPresent(sms);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addDataType("image/*");
		shadowOf(share.getPackageManager()).addIntentFilterForActivity(sms, send);
		GridView targets = share.findViewById(R.id.gridview);
		// WeChat is not installed
		targets.performItemClick(null, 3, 3);
		assertEquals(share.getString(R.string.wx_no_Installed), ShadowToast.getTextOfLatestToast());
		// Position 0 sends to that activity: the text goes in sms_body and the picture goes in as
		// a file Uri stream.
		targets.performItemClick(null, 0, 0);
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals("com.android.mms", sent.getPackage());
		assertEquals("今天行驶35公里", sent.getStringExtra("sms_body"));
		assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void feedbackIsSentAndTheFieldCleared() throws Exception {
		FeedBackActivity feedback = Screens.open(FeedBackActivity.class, new Intent());
		// Sending with an empty field shows toast_txt47 and sends nothing.
		Screens.click(feedback, R.id.back_right);
		assertEquals(feedback.getString(R.string.toast_txt47), ShadowToast.getTextOfLatestToast());
		Screens.type(feedback, R.id.feedback_edit, "希望增加油耗排行");
		Screens.click(feedback, R.id.back_right);
		// The dialog field is assigned only after the server accepts the feedback.
		Backend.await(() -> feedback.mAlertDialog != null);
		assertEquals(feedback.getString(R.string.toast_txt48), ((TextView) feedback.mAlertDialog.findViewById(R.id.textView1)).getText().toString());
		// Confirming the dialog empties the text field.
		feedback.mAlertDialog.findViewById(R.id.textView2).performClick();
		assertEquals("", ((TextView) feedback.findViewById(R.id.feedback_edit)).getText().toString());
	}

	@Test
	public void helpOpensAtTheGroupAsked() throws Exception {
		// The extra is a zero-based group index, so 12 opens the thirteenth group, whose first
		// child is help_item_txt13.
		HelpInformationActivity help = Screens.open(HelpInformationActivity.class, new Intent().putExtra("HelpInformation", 12));
		ExpandableListView groups = help.findViewById(R.id.expandableListView_help);
		assertTrue(groups.isGroupExpanded(12));
		assertEquals(help.getString(R.string.help_item_txt13), groups.getExpandableListAdapter().getChild(12, 0));
	}

	@Test
	public void setUpShowsTheCarsPapersAndOpensAboutAndFeedback() throws Exception {
		MyCarIndexActivity home = Screens.home();
		Screens.click(home, R.id.set_up_image);
		SetUpActivity setUp = Screens.awaitNext(home, SetUpActivity.class);
		assertEquals("京A12345", ((TextView) setUp.findViewById(R.id.plate_number_text)).getText().toString());
		// the policy ends in 30 days: shown in red
		assertEquals(0xffff0000, ((TextView) setUp.findViewById(R.id.electronic_expiry_text)).getCurrentTextColor());
		// The price is followed by the unit string.
		assertEquals("7.85" + setUp.getString(R.string.setting_prices_price_txt), ((TextView) setUp.findViewById(R.id.oil_prices_text)).getText().toString());
		Screens.click(setUp, R.id.set_up_about);
		AboutJocActivity about = Screens.next(setUp, AboutJocActivity.class);
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_version_code)).getText().toString());
		Screens.click(setUp, R.id.set_up_feedback);
		Screens.next(setUp, FeedBackActivity.class);
		// the back key saves the login information first, then leaves
		setUp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Backend.await(() -> setUp.isFinishing());
	}

	@Test
	public void upgradeCheckTellsNewestOrDownloadsTheNewVersion() throws Exception {
		// The previous selector is kept so the finally block can restore it for later tests.
		ProxySelector before = ProxySelector.getDefault();
		// the upgrade address (cfg_upgrade_url) names the default port: reach this test's stand-in through a proxy
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public java.util.List<Proxy> select(java.net.URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Backend.PORT)));
			}

			@Override
			public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException ioe) {
			}
		});
		try {
			MyCarIndexActivity home = Screens.home();
			Screens.click(home, R.id.set_up_image);
			SetUpActivity setUp = Screens.awaitNext(home, SetUpActivity.class);
			Screens.click(setUp, R.id.set_up_update);
			Backend.await(() -> setUp.mUpgradeInfoDialog != null);
			// With the installed version current, the dialog reports toast_txt63.
			assertEquals(setUp.getString(R.string.toast_txt63), shadowOf(setUp.mUpgradeInfoDialog).getMessage().toString());
			AlertDialog newest = setUp.mUpgradeInfoDialog;
			newest.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// an older version installed
			shadowOf(setUp.getPackageManager()).getInternalMutablePackageInfo(setUp.getPackageName()).versionCode = 0;
			Screens.click(setUp, R.id.set_up_update);
			// Waiting for a different dialog instance separates the new offer from the first
			// dialog.
			Backend.await(() -> setUp.mUpgradeInfoDialog != newest);
			assertTrue(!newest.isShowing());
			// The negative button starts the download; the install intent follows once the file is
			// complete.
			setUp.mUpgradeInfoDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			Backend.await(() -> shadowOf(setUp).peekNextStartedActivity() != null);
			Intent install = shadowOf(setUp).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The downloaded file's length must equal the size the server reported.
			assertEquals(setUp.mUpgradeInfo.apkSize, new File(install.getData().getPath()).length());
		} finally {
			ProxySelector.setDefault(before);
		}
	}

	/** The scanner, with the phone silent (no beep: the host plays no sound). */
	private static MipcaActivityCapture scanner(Intent intent) {
		// The ringer is silenced before the scanner opens.
		Context app = RuntimeEnvironment.getApplication();
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		return Screens.open(MipcaActivityCapture.class, intent);
	}

	@Test
	public void scannedDeviceIsBoundToTheCar() throws Exception {
		MipcaActivityCapture scan = scanner(new Intent().putExtra("target", "vehicleFiles"));
		// Asking to continue before any scan shows toast_txt62.
		Screens.click(scan, R.id.whats_next_relative);
		assertEquals(scan.getString(R.string.toast_txt62), ShadowToast.getTextOfLatestToast());
		// The text is split at '#': "860000000000009#1234" fills the number field with
		// "860000000000009" and the code field with "1234".
		scan.handleDecode(new Result("860000000000009#1234", null, null, BarcodeFormat.QR_CODE), null);
		assertEquals("860000000000009", ((TextView) scan.findViewById(R.id.number_edit)).getText().toString());
		assertEquals("1234", ((TextView) scan.findViewById(R.id.code_edit)).getText().toString());
		Backend.await(() -> scan.isFinishing());
		assertEquals(scan.getString(R.string.toast_txt61), ShadowToast.getTextOfLatestToast());
		Backend.Reply files = new Backend.Reply();
		HttpImpl.getCarArchivesSelect(files, IConfig.getTerminalId(), "C1");
		// Field 7 of car C1's archive holds number and code joined: "860000000000009" + "1234".
		assertEquals("8600000000000091234", ((String[]) files.success().object)[7]);
	}

	@Test
	public void newUserBindsByCodeOrTakesATrialAndLogsIn() throws Exception {
		// C1 is the car the registration binds to, the same id read back from the archive above.
		IConfig.addVehicle = "C1";
		Intent registration = new Intent().putExtra("target", "registration").putExtra("userGID", "U1");
		MipcaActivityCapture scan = scanner(registration);
		// A "*IMEI:" code binds the device and goes straight to login, without a code field.
		scan.handleDecode(new Result("*IMEI:860000000000002", null, null, BarcodeFormat.QR_CODE), null);
		Screens.awaitNext(scan, LoginActivity.class);
		// A second scanner with the same intent tests the trial path.
		MipcaActivityCapture trial = scanner(registration);
		Screens.click(trial, R.id.do_not_buy_equipment_relative);
		Screens.awaitNext(trial, LoginActivity.class);
		assertEquals(trial.getString(R.string.toast_txt75), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customerServiceIsCalled() throws Exception {
		CarServiceIndexActivity services = Screens.open(CarServiceIndexActivity.class, new Intent());
		GridView grid = services.findViewById(R.id.gridView1);
		// Position 7 is the customer-service tile; its child view is passed as the clicked view.
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		Intent call = shadowOf(services).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number comes from the customer_service_phone resource, not a literal.
		assertEquals("tel:" + services.getString(R.string.customer_service_phone), call.getDataString());
	}

	@Test
	public void roamingIsToldOncePerRun() throws Exception {
		// Clearing the flag lets the roaming notice show once in this run.
		Constants.UrlConfig.NETWORKROAMING = false;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
		Screens.open(AboutJocActivity.class, new Intent());
		Screens.open(FeedBackActivity.class, new Intent());
		// Two screens open on a roaming network, yet only one toast is shown.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.app_networkoaming), ShadowToast.getTextOfLatestToast());
	}
}
