/*
 * Drives the car-data screens end to end under Robolectric, as a user logged in before each test:
 * location and night guard, trips by day and page, a trip's track and its deletion, the
 * examination scan, cloud detection and privacy. Each test clicks or taps real activities, waits
 * through Backend.await for replies to land, and checks views, toasts and dialogs. Where a change
 * must reach the server, the test then queries HttpImpl directly with a Backend.Reply. The helpers
 * share one pattern: act on a view, then run the main looper so posted work is done before the
 * next assertion. Backend.settle runs after every test.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static com.talvifen.android.jocmgrtwo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.dorreria.impl.HttpImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;

import standin.Backend;

/** The car's data: where it is, its trips and their tracks, the examination, cloud detection and privacy. */
@RunWith(RobolectricTestRunner.class)
public class CarDataJobsTest {

	/**
	 * Screens.start comes before Screens.logIn, so each test and the HttpImpl calls it makes run
	 * with the logged-in terminal id and ResultLoginEntity in place.
	 */
	@Before
	public void logIn() throws Exception {
		Screens.start();
		Screens.logIn();
	}

	/**
	 * Runs after every test, pass or fail, so Backend.settle deals with whatever that test left
	 * outstanding before the next test's setup starts.
	 */
	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	/** A tap on a slide switch. */
	private static void tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		// Both events carry down time t, and the up event is stamped 20 ms later at the same point
		// (5,5), so the view gets one whole press and release with no movement between them.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Answers the open dialog with its positive button (the dialog hands the click on through the main looper). */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Without this idle the positive action would still be queued, so callers could not assert
		// on the screen's reaction as soon as confirm returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the given one started last, kept in its controller to be left and come back to. */
	private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) throws Exception {
		// The start can follow a Backend reply, so this waits for it rather than checking once.
		// peek leaves the intent queued; getNextStartedActivity then removes it, so a later check
		// does not see it again.
		Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the new screen through create, start and resume before the controller is
		// returned.
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void carLocationIsShownAndNightGuardSaved() throws Exception {
		MyCarIndexActivity home = Screens.home();
		Screens.click(home, R.id.location_relative);
		LocationActivity where = Screens.awaitNext(home, LocationActivity.class);
		assertEquals("北京市东城区东长安街", text(where, R.id.car_addres_text));
		BaiduMap map = ((MapView) where.findViewById(R.id.baidu_map_view)).getMap();
		View popup = map.getShownInfoWindow().getView();
		assertEquals(where.getString(R.string.this_my_car), ((TextView) popup.findViewById(R.id.tv_address)).getText().toString());
		// Only the end is compared, so whatever the screen writes before 08:45:00 does not matter.
		assertTrue(((TextView) popup.findViewById(R.id.tv_time)).getText().toString().endsWith("08:45:00"));
		// where am I: the phone's fix, just now
		Screens.click(where, R.id.person_location_image);
		// The click's posted work runs in this idle; only after it is the info window read again.
		shadowOf(Looper.getMainLooper()).idle();
		popup = map.getShownInfoWindow().getView();
		assertEquals(where.getString(R.string.this_me), ((TextView) popup.findViewById(R.id.tv_address)).getText().toString());
		assertEquals(where.getString(R.string.just_time), ((TextView) popup.findViewById(R.id.tv_time)).getText().toString());
		// the night guard is off: turn it on and leave
		assertEquals(where.getString(R.string.close_txt), text(where, R.id.is_open_text));
		// The tap only moves the switch; the save is checked after back, through the toast_txt9
		// toast.
		tap(where, R.id.choice_slipbutton);
		Screens.click(where, R.id.back_image);
		Backend.await(where::isFinishing);
		assertEquals(where.getString(R.string.toast_txt9), ShadowToast.getTextOfLatestToast());
		// the refreshed login shows it on; turning it off asks first
		LocationActivity again = Screens.open(LocationActivity.class, new Intent());
		Screens.click(again, R.id.car_location_image);
		// The text is polled because the open state shows only once the reply to the car location
		// click has arrived.
		Backend.await(() -> again.getString(R.string.open_txt).equals(text(again, R.id.is_open_text)));
		tap(again, R.id.choice_slipbutton);
		// Turning the guard off raises a confirmation whose message must be dialog_txt4.
		assertEquals(again.getString(R.string.dialog_txt4), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		confirm();
		Screens.click(again, R.id.back_image);
		Backend.await(again::isFinishing);
		// After back, the stored login entity holds is_alarm "0", so the guard ends this test off.
		assertEquals("0", ResultLoginEntity.getInstance().getIs_alarm());
	}

	/** The trip list of a day chosen in the calendar. */
	private static void chooseDay(RecordTripActivity trips, Calendar day) {
		Screens.click(trips, R.id.calendar_image);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as the picker's month is, so it is passed on unchanged.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		confirm();
	}

	@Test
	public void tripsAreListedByDayAndPage() throws Exception {
		// PAGESIZE is shared static state, so the finally block puts "10" back even if an
		// assertion fails. With two a page, today's three trips need a second page.
		IConfig.PAGESIZE = "2";
		try {
			MyCarIndexActivity home = Screens.home();
			Screens.click(home, R.id.record_trip_image);
			RecordTripActivity trips = Screens.awaitNext(home, RecordTripActivity.class);
			ListView list = trips.findViewById(R.id.listView1);
			// today's three trips, two a page (the list has a header and a footer)
			assertEquals(4, list.getAdapter().getCount());
			View footer = list.getAdapter().getView(3, null, list);
			assertTrue(footer.hasOnClickListeners());
			footer.performClick();
			Backend.await(() -> list.getAdapter().getCount() == 5);
			// Once all three trips are loaded, the footer loses its click listener and no further
			// page can be asked for.
			assertFalse(footer.hasOnClickListeners());
			// IConfig.listDriving holds the loaded trips in list order; index 2 is the third trip,
			// which the second page brought.
			assertEquals("北京市朝阳区国贸", IConfig.listDriving.get(2).getStrokePosition());
			// a day to come is refused; a day without trips empties the list
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DATE, 1);
			chooseDay(trips, day);
			assertEquals(trips.getString(R.string.toast_txt6), ShadowToast.getTextOfLatestToast());
			// From tomorrow, ten days back is nine days ago, a day with no trips, so only header
			// and footer are left (count 2).
			day.add(Calendar.DATE, -10);
			chooseDay(trips, day);
			Backend.await(() -> list.getAdapter().getCount() == 2);
			assertEquals("当天暂无行程记录", ShadowToast.getTextOfLatestToast());
		} finally {
			IConfig.PAGESIZE = "10";
		}
	}

	@Test
	public void tripTrackIsDrawnThenTheTripDeleted() throws Exception {
		MyCarIndexActivity home = Screens.home();
		Screens.click(home, R.id.record_trip_image);
		RecordTripActivity trips = Screens.awaitNext(home, RecordTripActivity.class);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		chooseDay(trips, yesterday);
		ListView list = trips.findViewById(R.id.listView1);
		// Yesterday's list counts 4: header, two trips, footer. Position 1 below is the first trip
		// row.
		Backend.await(() -> list.getAdapter().getCount() == 4);
		list.getAdapter().getView(1, null, list).findViewById(R.id.map_image).performClick();
		RouteGPSActivity route = Screens.awaitNext(trips, RouteGPSActivity.class);
		BaiduMap map = ((MapView) route.findViewById(R.id.glView_navi)).getMap();
		// the line, the start and the end
		assertEquals(3, map.getOverlays().size());
		assertEquals(39.985, map.getCenter().latitude, 1e-9);
		Screens.click(route, R.id.btn_zoom_in);
		// The zoom is compared with delta 0, so after one zoom-in click it must be exactly 16.
		assertEquals(16f, map.getZoom(), 0);
		Screens.click(route, R.id.delete_image);
		TripDialogActivity dialog = Screens.next(route, TripDialogActivity.class);
		// The dialog screen gets the trip text in its "content" extra; contains lets other text
		// stand around it.
		assertTrue(dialog.getIntent().getStringExtra("content").contains("我从北京市海淀区中关村到北京市西城区金融街的驾车轨迹哦,共15.0公里,用时40分钟"));
		Screens.click(dialog, R.id.delete_button);
		assertEquals(dialog.getString(R.string.toast_txt64), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		confirm();
		Backend.await(dialog::isFinishing);
		assertEquals(dialog.getString(R.string.toast_txt59), ShadowToast.getTextOfLatestToast());
		// the trip and its track are gone; the list keeps that day's other trip
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("T5", IConfig.listDriving.get(0).getTripID());
		Backend.Reply track = new Backend.Reply();
		// The track is asked for straight from HttpImpl for trip T4. The failure's message must
		// say there is no track data, so the track went with the trip.
		HttpImpl.getGPSResult(track, IConfig.getTerminalId(), "C1", "T4");
		assertEquals("暂无轨迹数据", track.failure().message);
	}

	/**
	 * Runs the main looper while moving its clock on (the scanning screen's endless animation needs
	 * frames that only a moving clock gives), until done holds.
	 */
	private static void pass(BooleanSupplier done) throws InterruptedException {
		// Gives up after 30 s of wall-clock time, and the assert below then fails with "not in
		// time".
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Each round moves the looper clock on 100 ms and runs whatever falls due in that
			// time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// the scanning screen interrupts the main thread when its text has scrolled to the end
			Thread.interrupted();
			// The 50 ms sleep gives other threads time between rounds, while the looper clock
			// stays where it is.
			Thread.sleep(50);
		}
		assertTrue("not in time", done.getAsBoolean());
	}

	@Test
	public void examinationFindsFaultsSharesThemAndCountsAgain() throws Exception {
		// Built through a controller so the index can later be paused, stopped, restarted and
		// resumed in place.
		ActivityController<CarExaminationIndexActivity> index = Robolectric.buildActivity(CarExaminationIndexActivity.class, new Intent()).setup();
		Screens.click(index.get(), R.id.medical_scanning_linear);
		Backend.await(() -> shadowOf(index.get()).peekNextStartedActivity() != null);
		// With the choreographer paused, frames come only as pass moves the looper clock on. That
		// is why the scan is driven through pass and not a plain idle.
		ShadowChoreographer.setPaused(true);
		MyMedicalScanningActivity scan = Screens.next(index.get(), MyMedicalScanningActivity.class);
		assertTrue(text(scan, R.id.textView7).length() > 0);
		// Moves the clock on until the scanning screen has started its next screen, the fault-code
		// results.
		pass(() -> shadowOf(scan).peekNextStartedActivity() != null);
		// a fault code was found: its screen lists it with the driving and fuel notes
		MyMedicalScanningResultsFaultCodeActivity results = Screens.next(scan, MyMedicalScanningResultsFaultCodeActivity.class);
		CharSequence listed = ((TextView) ((LinearLayout) results.findViewById(R.id.bad_driving_habits_linear1)).getChildAt(0)).getText();
		String found = listed.toString();
		assertTrue(found.contains("P0300\t检测到随机/多缸失火"));
		// the icons are the drawables whose numbers the screen writes
		ImageSpan[] icons = ((Spanned) listed).getSpans(0, listed.length(), ImageSpan.class);
		assertEquals(R.drawable.shape7, shadowOf(icons[0].getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.shape8, shadowOf(icons[1].getDrawable()).getCreatedFromResId());
		assertTrue(found.contains("急加速\t（本周急加速3次，请平稳驾驶）"));
		Screens.click(results, R.id.share_relative);
		Intent share = shadowOf(results).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The shared text starts with test_no2_txt, a newline, then the code with its description
		// in brackets and another newline.
		assertTrue(share.getStringExtra("content").startsWith(results.getString(R.string.test_no2_txt) + "\nP0300(检测到随机/多缸失火)\n"));
		Screens.click(results, R.id.consult_shop_linear);
		// The consult button starts a dial of the shop's number.
		assertEquals("tel:010-88886666", shadowOf(results).getNextStartedActivity().getDataString());
		// back on the index, the days since the last examination are counted again
		Screens.click(results, R.id.back_image);
		// Cycling the index through pause, stop, restart and resume acts as coming back to it. The
		// day count is then polled with pass until it reads "0".
		index.pause().stop().restart().resume();
		pass(() -> "0".equals(text(index.get(), R.id.number_days_text)));
	}

	@Test
	public void cloudDetectionAndNightGuardTimesAreSaved() throws Exception {
		CarExaminationIndexActivity index = Screens.open(CarExaminationIndexActivity.class, new Intent());
		Screens.click(index, R.id.cloud_settings_linear);
		// started is used here, not awaitNext, so the controller is kept and the cloud settings
		// can be restarted later in the test.
		ActivityController<CloudDetectionSettingsActivity> cloud = started(index, CloudDetectionSettingsActivity.class);
		CloudDetectionSettingsActivity settings = cloud.get();
		assertEquals(settings.getString(R.string.open_txt), text(settings, R.id.automatic_protection_text));
		// the night guard is on, without a time span: set one from 23:30
		Screens.click(settings, R.id.abnormal_start_up_time_setting_relative);
		AbnormalStartUpTimeSettingActivity times = Screens.awaitNext(settings, AbnormalStartUpTimeSettingActivity.class);
		// line_linear is hidden until slipButton2 is tapped and shows once it has been.
		assertEquals(View.GONE, times.findViewById(R.id.line_linear).getVisibility());
		tap(times, R.id.slipButton2);
		assertEquals(View.VISIBLE, times.findViewById(R.id.line_linear).getVisibility());
		Screens.click(times, R.id.form_time_relative);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime takes 24-hour values, so the from field must then read "23:30".
		picker.updateTime(23, 30);
		confirm();
		assertEquals("23:30", text(times, R.id.from_text));
		Screens.click(times, R.id.back_image);
		Backend.await(times::isFinishing);
		assertEquals(times.getString(R.string.toast_txt9), ShadowToast.getTextOfLatestToast());
		// back on the cloud settings: automatic protection follows the guard; risky driving is turned off
		cloud.pause().stop().restart().resume();
		assertEquals(settings.getString(R.string.open_txt), text(settings, R.id.automatic_protection_text));
		tap(settings, R.id.slipButton2);
		assertEquals(settings.getString(R.string.dialog_txt3), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		confirm();
		Screens.click(settings, R.id.back_image);
		Backend.await(settings::isFinishing);
		Backend.Reply saved = new Backend.Reply();
		HttpImpl.getCarCloudDetectionSettingsSelect(saved, IConfig.getTerminalId(), "C1");
		// The reply's object is read as a String[] and joined with commas. After this test the
		// saved cloud settings must read 1,0,1.
		assertEquals("1,0,1", String.join(",", (String[]) saved.success().object));
		Backend.Reply guard = new Backend.Reply();
		HttpImpl.getCarDefenseSelect(guard, IConfig.getTerminalId(), "C1");
		// The guard reply has four values, and the 23:30 set above is the third of them.
		assertEquals("1,1,23:30,06:00", String.join(",", (String[]) guard.success().object));
	}

	@Test
	public void cloudSettingsFollowTheNightGuard() throws Exception {
		CarExaminationIndexActivity exam = Screens.open(CarExaminationIndexActivity.class, new Intent());
		Screens.click(exam, R.id.cloud_settings_linear);
		CloudDetectionSettingsActivity cloud = Screens.awaitNext(exam, CloudDetectionSettingsActivity.class);
		// the guard turned off (which asks first), then on again; the cloud settings opened anew say so
		for (int state : new int[] { R.string.close_txt, R.string.open_txt }) {
			Screens.click(cloud, R.id.abnormal_start_up_time_setting_relative);
			AbnormalStartUpTimeSettingActivity times = Screens.awaitNext(cloud, AbnormalStartUpTimeSettingActivity.class);
			tap(times, R.id.slipButton1);
			if (state == R.string.close_txt) {
				confirm();
			}
			Screens.click(times, R.id.back_image);
			Backend.await(times::isFinishing);
			Screens.click(exam, R.id.cloud_settings_linear);
			cloud = Screens.awaitNext(exam, CloudDetectionSettingsActivity.class);
			assertEquals(cloud.getString(state), text(cloud, R.id.automatic_protection_text));
		}
	}

	@Test
	public void privacySwitchIsSaved() throws Exception {
		MyCarIndexActivity home = Screens.home();
		Screens.click(home, R.id.set_up_image);
		SetUpActivity setUp = Screens.awaitNext(home, SetUpActivity.class);
		// code is the value the server must hold after each round. The first tap must leave "1";
		// the second leaves "0" once dialog_txt5 is confirmed.
		for (String code : new String[] { "1", "0" }) {
			Screens.click(setUp, R.id.privacy_settings_relative);
			PrivacySettingsActivity privacy = Screens.awaitNext(setUp, PrivacySettingsActivity.class);
			tap(privacy, R.id.slipButton1);
			if ("0".equals(code)) {
				// turning the upload off asks first
				assertEquals(privacy.getString(R.string.dialog_txt5), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
				confirm();
			}
			Screens.click(privacy, R.id.back_image);
			Backend.await(privacy::isFinishing);
			assertEquals(privacy.getString(R.string.toast_txt9), ShadowToast.getTextOfLatestToast());
			Backend.Reply saved = new Backend.Reply();
			HttpImpl.getCarPricacySettingsSelect(saved, IConfig.getTerminalId(), "C1");
			// Only the first field of the privacy reply is compared.
			assertEquals(code, ((String[]) saved.success().object)[0]);
		}
	}
}
