/*
 * Checks the main tab host and the screens reached from it against the Backend. Screens.start and
 * Screens.logIn first put the sample user in ResultLoginEntity. Each test begins with MainActivity
 * open in main. Tab icons are read back through Robolectric shadows as drawable resource ids.
 * Tests that change shared data undo it: the added car is deleted in a finally block.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static com.talvifen.android.jocmgrtwo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultMyCarsEntity;
import com.talvifen.android.jocmgrtwo.entity.SocketPushDao;
import com.talvifen.android.zxing.activity.MipcaActivityCapture;

import standin.Backend;
import standin.Backend.Reply;

/** The main tabs and the "my car" home: dashboard, car examination home, services grid, adding a car. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * The main tab host opened before each test. image() reads its tab indicators.
	 */
	private MainActivity main;

	@Before
	public void start() throws Exception {
		Screens.start();
		Screens.logIn();
		main = Screens.open(MainActivity.class, new Intent());
	}

	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	/** The icon of a tab. */
	private int image(Class<?> tab) {
		// Finds the tab spec whose tag is the activity's class name and takes its indicator view.
		// It returns the resource id of the drawable in tabspec_content, so icons can be compared
		// with R.drawable ids.
		View indicator = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tab.getName())).getIndicatorAsView();
		return shadowOf(((ImageView) indicator.findViewById(R.id.tabspec_content)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabsShowTheExaminationStateAndFollowTheSelection() throws Exception {
		// With physical state 1, the examination tab shows icon3 while another tab is selected and
		// icon7 while it is selected. Tab 0 switches it to icon7, and tab 2 switches it back.
		assertEquals("1", ResultLoginEntity.getInstance().getPhysical_state());
		assertEquals(R.drawable.car_examination_icon3, image(CarExaminationIndexActivity.class));
		main.getTabHost().setCurrentTab(0);
		assertEquals(R.drawable.car_examination_icon7, image(CarExaminationIndexActivity.class));
		assertEquals(R.drawable.my_car_icon2, image(MyCarIndexActivity.class));
		main.getTabHost().setCurrentTab(2);
		assertEquals(R.drawable.car_examination_icon3, image(CarExaminationIndexActivity.class));
		assertEquals(R.drawable.automotive_service_icon1, image(CarServiceIndexActivity.class));
	}

	@Test
	public void dashboardShowsTheCarTheMessagesAndGoesHomeOnBack() throws Exception {
		// Inserts one push message, so the unread badge below shows a count of 1.
		SocketPushDao.insertSocketPush(main, "", "16", "2024-01-01 09:00:00", "4S店活动", "1", IConfig.getTerminalId(), "2");
		MyCarIndexActivity home = Screens.open(MyCarIndexActivity.class, new Intent());
		// Waits for the plate, which shows once the dashboard's reply has arrived.
		Backend.await(() -> "京A12345".equals(text(home, R.id.my_car_text)));
		assertEquals("1250", text(home, R.id.process_text));
		assertEquals(ResultLoginEntity.getInstance().getInsurance_expires(), text(home, R.id.insurance_expires_text));
		// no violation: its text and colour
		assertEquals(home.getString(R.string.illegal_no_txt), text(home, R.id.illegal_text));
		assertEquals(home.getResources().getColor(R.color.red), ((TextView) home.findViewById(R.id.illegal_text)).getCurrentTextColor());
		// four stars of five
		assertEquals(R.drawable.stars1, shadowOf(home.findViewById(R.id.stars_image4).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.stars2, shadowOf(home.findViewById(R.id.stars_image5).getBackground()).getCreatedFromResId());
		// the unread message badge
		assertEquals(View.VISIBLE, home.findViewById(R.id.relativeLayout52).getVisibility());
		assertEquals("1", text(home, R.id.textView1));

		// Back on the dashboard starts an intent with CATEGORY_HOME.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void oneKeyNavigationDialsTheCallCentreThenNavigatesToTheDestination() throws Exception {
		// Uses its own ActivityController so the test can pause, stop, restart and resume the
		// dashboard as a phone call would.
		ActivityController<MyCarIndexActivity> c = Robolectric.buildActivity(MyCarIndexActivity.class, new Intent()).setup();
		MyCarIndexActivity home = c.get();
		Screens.click(home, R.id.one_key_navigation_linear);
		// peekNextStartedActivity leaves the dial intent queued for getNextStartedActivity on the
		// next line.
		Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
		// back from the call
		c.pause().stop().restart().resume();
		// Resuming after the call starts navigation to the CID's destination.
		BNavigatorActivity navi = Screens.awaitNext(home, BNavigatorActivity.class);
		assertEquals("北京市东城区王府井大街（39.915，116.404）", text(navi, R.id.tv_navi_end));
		// a user whose CID has no destination
		ResultLoginEntity.getInstance().setYikaCID("CID0002");
		Screens.click(home, R.id.one_key_navigation_linear);
		// Reading with getNextStartedActivity removes the second dial intent from the queue.
		Backend.await(() -> shadowOf(home).getNextStartedActivity() != null);
		c.pause().stop().restart().resume();
		// Without a destination, the resume shows the failure toast instead of starting
		// navigation.
		Backend.await(() -> "导航失败！请确认您所用的手机号码是否是登录注册的手机。".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void carExaminationHomeShowsDaysAndCloudStateAndOpensHelp() throws Exception {
		CarExaminationIndexActivity exam = Screens.open(CarExaminationIndexActivity.class, new Intent());
		assertEquals(ResultLoginEntity.getInstance().getPhysical_date(), text(exam, R.id.number_days_text));
		assertEquals(exam.getString(R.string.automobile_cloud_detection_close_txt), text(exam, R.id.automobile_cloud_text));
		Screens.click(exam, R.id.imageView4);
		Intent help = shadowOf(exam).getNextStartedActivity();
		assertEquals(HelpInformationActivity.class.getName(), help.getComponent().getClassName());
		// The default of -1 is returned only if the extra is missing, so 0 shows that help opens
		// at the examination entry.
		assertEquals(0, help.getIntExtra("HelpInformation", -1));
	}

	@Test
	public void servicesGridCallsCustomerService() throws Exception {
		CarServiceIndexActivity services = Screens.open(CarServiceIndexActivity.class, new Intent());
		GridView grid = services.findViewById(R.id.gridView1);
		// Cell 7 is clicked with its real child view and starts an ACTION_CALL to
		// customer_service_phone.
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		Intent call = shadowOf(services).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + services.getString(R.string.customer_service_phone), call.getDataString());
	}

	@Test
	public void leavingTheSettingsRefreshesTheDashboardData() throws Exception {
		MyCarIndexActivity home = Screens.open(MyCarIndexActivity.class, new Intent());
		Screens.click(home, R.id.set_up_image);
		SetUpActivity set = Screens.awaitNext(home, SetUpActivity.class);
		// Clears the plate before leaving, so it is back only if leaving the settings reloaded the
		// login data.
		ResultLoginEntity.getInstance().setPlateNumber("");
		set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Backend.await(set::isFinishing);
		assertEquals("京A12345", ResultLoginEntity.getInstance().getPlateNumber());
	}

	/** Picks a row of the car catalogue dialog that the last reply opened. */
	private static void pickCar(int row) throws InterruptedException {
		// Waits until the latest dialog is showing and holds listView1, so each pick uses the
		// dialog that the previous reply opened.
		Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.listView1) != null);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		list.performItemClick(null, row, row);
	}

	@Test
	public void carIsAddedThenItsDeviceScanned() throws Exception {
		AddVehicleActivity add = Screens.open(AddVehicleActivity.class, new Intent());
		// Committing the empty form gives toast_txt23.
		Screens.click(add, R.id.commit_linear);
		Backend.await(() -> add.getString(R.string.toast_txt23).equals(ShadowToast.getTextOfLatestToast()));
		Screens.click(add, R.id.car_type_edit);
		// Three picks walk the car catalogue: row 2, then row 0 of each of the next two lists.
		pickCar(2);
		pickCar(0);
		pickCar(0);
		// Cell 1 of the region grid gives the 沪 prefix checked below.
		Screens.click(add, R.id.regional_linear);
		((GridView) add.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		Screens.type(add, R.id.license_plate_number_edit, "B67890");
		Screens.type(add, R.id.frame_number_edit, "LFV2A21K1G3000001");
		Screens.type(add, R.id.engine_number_edit, "E67890");
		Screens.click(add, R.id.commit_linear);
		// Waits for the started intent without taking it from the queue, so getNextStartedActivity
		// can read it next.
		Backend.await(() -> shadowOf(add).peekNextStartedActivity() != null);
		// the scanner needs the camera: the test stops at the intent
		Intent scan = shadowOf(add).getNextStartedActivity();
		try {
			assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
			assertEquals(add.getString(R.string.toast_txt60), ShadowToast.getTextOfLatestToast());
			assertEquals("addVehicle", scan.getStringExtra("target"));
			// The new car is the last in IConfig.listMyCars, and its GUID equals
			// IConfig.addVehicle.
			ResultMyCarsEntity added = IConfig.listMyCars.get(IConfig.listMyCars.size() - 1);
			assertEquals(IConfig.addVehicle, added.getCarGUID());
			assertEquals("沪", added.getPlateNumberAbbreviation());
		} finally {
			// Deletes the added car even when an assertion fails, so other tests find the sample's
			// cars as before.
			Reply delete = new Reply();
			HttpImpl.getDeleteCar(delete, "", IConfig.addVehicle);
			delete.success();
		}
	}
}
