/*
 * Runs the car-papers screens under Robolectric as a logged-in user: vehicle archive and bound
 * device, driving licence, insurance policies and the 4S shop. Tests reach a screen through
 * fromSettings as the user would, or open it directly. They enter values by typing and through
 * pickDate and pickItem, and take a toast or the screen finishing as the sign that Backend
 * answered. Server state carries from test to test, so tests that change the plate, the device
 * binding or the shop put the earlier values back, and checks of what the server holds call
 * HttpImpl directly with a Reply. Backend.settle runs after each test.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static com.talvifen.android.jocmgrtwo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;

import org.dorreria.common.RequestParameter;
import org.dorreria.impl.HttpImpl;
import org.dorreria.info.S4Info;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.Backend;
import standin.Backend.Reply;

/** The car's papers: vehicle archive and device, driving licence, insurance policies, 4S shop. */
@RunWith(RobolectricTestRunner.class)
public class CarPapersJobsTest {

	@Before
	public void start() throws Exception {
		Screens.start();
		Screens.logIn();
		// the main tabs start the image loader that the "my car" tab uses
		Screens.open(MainActivity.class, new Intent());
	}

	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	/** Opens a settings entry from the "my car" tab as the user does. */
	private static <T extends Activity> T fromSettings(int entry, Class<T> type) throws Exception {
		// Opens a new home screen on every call, so one test can use fromSettings several times.
		// Each call goes home, then SetUpActivity, then the entry given.
		MyCarIndexActivity home = Screens.open(MyCarIndexActivity.class, new Intent());
		Screens.click(home, R.id.set_up_image);
		SetUpActivity set = Screens.awaitNext(home, SetUpActivity.class);
		Screens.click(set, entry);
		return Screens.awaitNext(set, type);
	}

	private static void awaitToast(int text) throws InterruptedException {
		// The wanted text is looked up once from the application's resources, then compared with
		// the latest toast until they match. An earlier toast with the same text also matches at
		// once.
		String want = org.robolectric.RuntimeEnvironment.getApplication().getString(text);
		Backend.await(() -> want.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Picks a date in the date dialog the last tap opened, days from today. */
	private static String pickDate(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		// Calendar.MONTH is zero-based, so +1 gives the month from 1 that the other overload
		// takes. Calendar.add carries over month and year ends, so 200 days on may fall in the
		// next year.
		return pickDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/** Picks a date (month from 1) in the date dialog the last tap opened; gives it as the app writes it. */
	private static String pickDate(int year, int month, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Back to zero-based for the picker: month 10 goes in as 9.
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No zero padding: 2099, 9, 1 gives "2099-9-1", which is compared with what the screens
		// show.
		return year + "-" + month + "-" + day;
	}

	/** Picks an item of the list dialog that the screen's last reply opened. */
	private static void pickItem(int item) throws InterruptedException {
		// ProgressDialog extends AlertDialog, so it is ruled out here. The wait lasts until a
		// showing list dialog is the latest, since it only opens after a reply and a progress
		// dialog may be the latest in the meantime.
		Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// Items count from 0.
		shadowOf(d).clickOnItem(item);
	}

	@Test
	public void vehicleArchiveIsEditedAndSaved() throws Exception {
		VehicleFilesActivity files = fromSettings(R.id.vehicle_files_relative, VehicleFilesActivity.class);
		assertEquals("京", text(files, R.id.regional_text));
		assertEquals("A12345", text(files, R.id.license_plate_number_edit));
		assertEquals("2015款 1.8TSI", text(files, R.id.car_type_edit));
		Screens.click(files, R.id.editor_text);
		Screens.type(files, R.id.license_plate_number_edit, "A54321");
		Screens.click(files, R.id.next_inspection_edit);
		// 200 days ahead is accepted for the next inspection. The returned text is kept to compare
		// with the reopened screen.
		String next = pickDate(200);
		Screens.click(files, R.id.editor_text);
		awaitToast(R.string.toast_txt9);
		assertTrue(files.isFinishing());

		VehicleFilesActivity again = fromSettings(R.id.vehicle_files_relative, VehicleFilesActivity.class);
		assertEquals(next, text(again, R.id.next_inspection_edit));
		// the oil price settings name the car by its new plate
		OilPricesSetActivity oil = fromSettings(R.id.oil_prices_set_relative, OilPricesSetActivity.class);
		// The plate shows as the region "京" followed by the new number.
		assertEquals("京A54321", text(oil, R.id.plate_number_text));
		// the sample's plate again, for the other tests
		Screens.click(again, R.id.editor_text);
		Screens.type(again, R.id.license_plate_number_edit, "A12345");
		Screens.click(again, R.id.editor_text);
		Backend.await(again::isFinishing);
	}

	@Test
	public void vehicleArchiveRejectsWrongPlatesFramesAndFutureDates() throws Exception {
		VehicleFilesActivity files = fromSettings(R.id.vehicle_files_relative, VehicleFilesActivity.class);
		Screens.click(files, R.id.editor_text);
		// Each save tries one bad value and waits for its own toast. Five characters give
		// toast_txt76, a leading digit gives toast_txt83, and with a lowercase plate the frame
		// number gives toast_txt25.
		Screens.type(files, R.id.license_plate_number_edit, "A1234");
		Screens.click(files, R.id.editor_text);
		awaitToast(R.string.toast_txt76);
		Screens.type(files, R.id.license_plate_number_edit, "1ABCDE");
		Screens.click(files, R.id.editor_text);
		awaitToast(R.string.toast_txt83);
		Screens.type(files, R.id.license_plate_number_edit, "a12345");
		Screens.type(files, R.id.frame_number_edit, "LSVAU2180N212345");
		Screens.click(files, R.id.editor_text);
		awaitToast(R.string.toast_txt25);
		Screens.click(files, R.id.registration_date_edit);
		// Tomorrow is refused with toast_txt6, and the registration date keeps 2015-03-20.
		pickDate(1);
		awaitToast(R.string.toast_txt6);
		assertEquals("2015-03-20", text(files, R.id.registration_date_edit));
		// None of the saves went through, so the screen is still open.
		assertTrue(!files.isFinishing());
	}

	@Test
	public void deviceIsUnboundThenOfferedToScan() throws Exception {
		VehicleFilesActivity files = fromSettings(R.id.vehicle_files_relative, VehicleFilesActivity.class);
		// the sample's device, unless another test bound the car to another one
		String imei = text(files, R.id.equipment_imei_text);
		// Only the last two digits may vary in the IMEI pattern.
		assertTrue(imei.matches("8600000000000\\d\\d"));
		Screens.click(files, R.id.bonded_devices_relative);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The confirmation message ends with the IMEI shown on the screen.
		assertTrue(shadowOf(confirm).getMessage().toString().endsWith(imei));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast(R.string.toast_txt66);
		assertTrue(files.isFinishing());
		// The finally block binds the device read at the start again, so the car has it back
		// whether or not the checks pass.
		try {
			files = fromSettings(R.id.vehicle_files_relative, VehicleFilesActivity.class);
			Screens.click(files, R.id.bonded_devices_relative);
			// With no device bound, the same row starts the scanner with target "vehicleFiles"
			// instead of asking to unbind.
			Intent scan = shadowOf(files).getNextStartedActivity();
			assertEquals(com.talvifen.android.zxing.activity.MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
			assertEquals("vehicleFiles", scan.getStringExtra("target"));
		} finally {
			Reply bind = new Reply();
			HttpImpl.getEquipmentRegistered(bind, RequestParameter.TERMINALID.getValue(), "C1", imei);
			bind.success();
		}
	}

	@Test
	public void drivingLicenceIsEditedWithCataloguesAndSaved() throws Exception {
		MyDrivingLicenseActivity licence = fromSettings(R.id.my_driving_license_relative, MyDrivingLicenseActivity.class);
		assertEquals("C1", text(licence, R.id.drivers_license_types_text));
		assertEquals("10年", text(licence, R.id.expiry_date_text));
		Screens.click(licence, R.id.editor_text);
		Screens.click(licence, R.id.drivers_license_types_text);
		// The first licence type; the reopened screen must show it as A1.
		pickItem(0);
		Screens.click(licence, R.id.city_text);
		// The city takes two list dialogs, item 2 and then item 1.
		pickItem(2);
		pickItem(1);
		Screens.click(licence, R.id.expiry_date_text);
		// Item 2 of the expiry list; the reopened screen must show "长期".
		pickItem(2);
		Screens.click(licence, R.id.editor_text);
		awaitToast(R.string.toast_txt9);
		assertTrue(licence.isFinishing());

		MyDrivingLicenseActivity again = fromSettings(R.id.my_driving_license_relative, MyDrivingLicenseActivity.class);
		assertEquals("A1", text(again, R.id.drivers_license_types_text));
		assertEquals("深圳市", text(again, R.id.city_text));
		assertEquals("长期", text(again, R.id.expiry_date_text));
	}

	@Test
	public void drivingLicenceDatesAreChecked() throws Exception {
		MyDrivingLicenseActivity licence = fromSettings(R.id.my_driving_license_relative, MyDrivingLicenseActivity.class);
		Screens.click(licence, R.id.editor_text);
		Screens.click(licence, R.id.start_date_text);
		// A start three days ahead is refused with toast_txt6. An expiry 10000 days back is
		// refused with toast_txt31, and the start keeps 2010-05-01.
		pickDate(3);
		awaitToast(R.string.toast_txt6);
		Screens.click(licence, R.id.expiration_date_text);
		pickDate(-10000);
		awaitToast(R.string.toast_txt31);
		assertEquals("2010-05-01", text(licence, R.id.start_date_text));
	}

	@Test
	public void policiesAreAddedWithACustomTypeAndDeleted() throws Exception {
		ElectronicPolicyActivity list = fromSettings(R.id.electronic_policy_relative, ElectronicPolicyActivity.class);
		ListView rows = list.findViewById(R.id.listView1);
		assertEquals(1, rows.getAdapter().getCount());
		// two, ending on 2099-10-1 and on 2099-9-1, which comes later as text
		for (int month : new int[] { 10, 9 }) {
			Screens.click(list, R.id.add_electronic_policy_relative);
			AddPolicyActivity add = Screens.next(list, AddPolicyActivity.class);
			Screens.click(add, R.id.insurance_company_text);
			// Item 1 picks the insurer and fills its service phone. Item 2 of the next list shows
			// custom_linear for a typed type name.
			pickItem(1);
			assertEquals("95511", text(add, R.id.service_phone_text));
			pickItem(2);
			assertEquals(View.VISIBLE, add.findViewById(R.id.custom_linear).getVisibility());
			Screens.type(add, R.id.custom_edit, "玻璃险");
			Screens.type(add, R.id.recognizee_text, "张三");
			Screens.type(add, R.id.policy_number_edit, "PA0001");
			Screens.type(add, R.id.contents_insured_edit, "玻璃单独破碎");
			Screens.click(add, R.id.expiration_date_text);
			pickDate(2099, month, 1);
			Screens.click(add, R.id.effective_date_text);
			// pickDate(0) sets today as the effective date.
			pickDate(0);
			Screens.click(add, R.id.editor_text);
			Backend.await(add::isFinishing);
			assertEquals(add.getString(R.string.toast_txt71), ShadowToast.getTextOfLatestToast());
		}
		// the car's latest policy end, in the settings
		MyCarIndexActivity home = Screens.open(MyCarIndexActivity.class, new Intent());
		Screens.click(home, R.id.set_up_image);
		// The settings show 2099-10-1 and not 2099-9-1, so the latest end is chosen by date and
		// not by text order.
		assertEquals("2099-10-1", text(Screens.awaitNext(home, SetUpActivity.class), R.id.electronic_expiry_text));

		Screens.open(ElectronicPolicyActivity.class, new Intent());
		list = Screens.open(ElectronicPolicyActivity.class, new Intent());
		ListView policies = list.findViewById(R.id.listView1);
		// 3 is the one policy from the start plus the two added.
		assertEquals(3, policies.getAdapter().getCount());
		// Position 1 is one of the added policies, named by the custom type.
		policies.performItemClick(null, 1, 1);
		PolicyDetailsActivity details = Screens.next(list, PolicyDetailsActivity.class);
		assertEquals("玻璃险", text(details, R.id.insurance_name_edit));
		assertEquals("中国平安保险", text(details, R.id.insurance_company_text));

		// left is the count after each delete: 2, then 1, which is back to the policy from the
		// start.
		for (int left : new int[] { 2, 1 }) {
			// A long press on position 1 opens the list dialog, and item 0 deletes that policy.
			policies.getOnItemLongClickListener().onItemLongClick(policies, null, 1, 1);
			pickItem(0);
			Backend.await(() -> policies.getAdapter().getCount() == left);
		}
		assertEquals(list.getString(R.string.toast_txt59), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void policyIsShownEditedAndItsInsurerCalled() throws Exception {
		ElectronicPolicyActivity list = fromSettings(R.id.electronic_policy_relative, ElectronicPolicyActivity.class);
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		PolicyDetailsActivity details = Screens.next(list, PolicyDetailsActivity.class);
		assertEquals("PDAA2024000001", text(details, R.id.policy_number_edit));
		Screens.click(details, R.id.service_phone_text);
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The service phone tap starts ACTION_CALL with tel:95518.
		assertEquals("tel:95518", call.getDataString());

		Screens.click(details, R.id.editor_text);
		// leaving while editing asks first
		Screens.click(details, R.id.back_image);
		AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(details.getString(R.string.dialog_txt20), shadowOf(leave).getMessage().toString());
		// The negative button keeps the user on the screen in edit mode, so the next editor tap
		// saves the typed change.
		leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.type(details, R.id.contents_insured_edit, "交强险及车船税");
		Screens.click(details, R.id.editor_text);
		awaitToast(R.string.toast_txt9);
		assertTrue(details.isFinishing());
		list = Screens.open(ElectronicPolicyActivity.class, new Intent());
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		details = Screens.next(list, PolicyDetailsActivity.class);
		assertEquals("交强险及车船税", text(details, R.id.contents_insured_edit));
	}

	@Test
	public void newPolicyIsChecked() throws Exception {
		AddPolicyActivity add = Screens.open(AddPolicyActivity.class, new Intent());
		Screens.click(add, R.id.editor_text);
		// Saving an empty form is refused with toast_txt50.
		awaitToast(R.string.toast_txt50);
		Screens.click(add, R.id.insurance_company_text);
		pickItem(0);
		// The first item of the insurer list, then of the type list.
		pickItem(0);
		Screens.click(add, R.id.effective_date_text);
		pickDate(0);
		Screens.click(add, R.id.expiration_date_text);
		// An end on the same day as the start is refused with toast_txt58.
		pickDate(0);
		awaitToast(R.string.toast_txt58);
		Screens.click(add, R.id.expiration_date_text);
		String end = pickDate(30);
		Screens.click(add, R.id.effective_date_text);
		// A start 31 days ahead, after the end 30 days ahead, is refused with toast_txt6, and the
		// end keeps its date.
		pickDate(31);
		awaitToast(R.string.toast_txt6);
		assertEquals(end, text(add, R.id.expiration_date_text));
		// the other fields are empty: the user is asked whether to save anyway
		Screens.click(add, R.id.editor_text);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(add.getString(R.string.dialog_txt19), shadowOf(ask).getMessage().toString());
		// The negative answer declines to save with the fields empty, so the form stays open for
		// the fields typed below.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// a policy that ends on the day it starts is refused before it is saved
		int saved = policies();
		Screens.type(add, R.id.recognizee_text, "张三");
		Screens.type(add, R.id.policy_number_edit, "PA0002");
		Screens.type(add, R.id.contents_insured_edit, "车辆损失");
		Screens.click(add, R.id.effective_date_text);
		// The start now equals the end, 30 days ahead, so the save below must give toast_txt58.
		assertEquals(end, pickDate(30));
		Screens.click(add, R.id.editor_text);
		awaitToast(R.string.toast_txt58);
		// Settles before counting again, so a save still on its way would already be counted.
		Backend.settle();
		assertEquals(saved, policies());
	}

	/** How many fields the server lists for the car's policies. */
	private static int policies() throws Exception {
		Reply reply = new Reply();
		// Asks with an empty first argument and the logged-in car's guid. The result is the length
		// of the reply's String[].
		HttpImpl.getCarInsuranceEntrySelect(reply, "", ResultLoginEntity.getInstance().getCar_guid());
		return ((String[]) reply.success().object).length;
	}

	@Test
	public void deletingCheckedPoliciesNeedsOneChecked() throws Exception {
		ElectronicPolicyActivity list = fromSettings(R.id.electronic_policy_relative, ElectronicPolicyActivity.class);
		// The first tap turns editor_text into delete_txt. The second, with nothing checked,
		// raises dialog_txt16 instead of deleting.
		Screens.click(list, R.id.editor_text);
		assertEquals(list.getString(R.string.delete_txt), text(list, R.id.editor_text));
		Screens.click(list, R.id.editor_text);
		AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.dialog_txt16), shadowOf(none).getMessage().toString());
	}

	@Test
	public void shopIsEditedInSettingsAndCalledFromServices() throws Exception {
		My4SShopSetUpActivity shop = fromSettings(R.id.my_4s_shop_set_up_relative, My4SShopSetUpActivity.class);
		assertEquals("李四", text(shop, R.id.salesman_name_edit));
		// The editor tap pair again: the first starts editing, the second saves once the fields
		// are typed.
		Screens.click(shop, R.id.editor_text);
		Screens.type(shop, R.id.shop_phone_edit, "0755-86660000");
		Screens.type(shop, R.id.salesman_name_edit, "王五");
		Screens.type(shop, R.id.salesman_phone_edit, "13911110000");
		Screens.click(shop, R.id.editor_text);
		awaitToast(R.string.toast_txt9);

		CarServiceIndexActivity services = Screens.open(CarServiceIndexActivity.class, new Intent());
		GridView grid = services.findViewById(R.id.gridView1);
		// Grid item 0 opens the shop screen, which shows the salesman saved above. Item 6 opens
		// the maintenance reminder.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		My4SShopActivity mine = Screens.awaitNext(services, My4SShopActivity.class);
		assertEquals("王五", text(mine, R.id.salesman_name_edit));
		Screens.click(mine, R.id.salesman_phone_edit2);
		assertEquals("tel:13911110000", shadowOf(mine).getNextStartedActivity().getDataString());
		// the maintenance reminder books with the shop
		grid.performItemClick(null, 6, 6);
		MaintenanceReminderActivity reminder = Screens.awaitNext(services, MaintenanceReminderActivity.class);
		Screens.click(reminder, R.id.commit_linear);
		// The reminder books by dialling the shop phone saved in the settings, not the salesman's.
		assertEquals("tel:0755-86660000", shadowOf(reminder).getNextStartedActivity().getDataString());
		// the sample's shop again, for the other tests
		S4Info sample = new S4Info();
		sample.s4Name = "北京大众4S店";
		sample.s4Phone = "010-88886666";
		sample.s4Address = "北京市朝阳区汽车园路1号";
		sample.s4SalesName = "李四";
		sample.s4Salesphone = "13900000000";
		HttpImpl.getSettings4SInfoUpdate(new Reply(), RequestParameter.TERMINALID.getValue(), "C1", sample);
	}
}
