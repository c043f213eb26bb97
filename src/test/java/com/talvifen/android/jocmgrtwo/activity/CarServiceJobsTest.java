/*
 * Drives the car services screens under Robolectric against the Backend. Each test logs the sample
 * user in and opens the main tabs, then either taps a cell of the services grid or opens a screen
 * directly. It checks the texts, dialogs, toasts and started intents that the replies produce. The
 * Backend's data is shared by all tests, so a test that changes the sample's mileage or oil price
 * sends the sample value back before it ends.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static com.talvifen.android.jocmgrtwo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.dorreria.dao.YoujiaDao;
import org.dorreria.impl.HttpImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultSetUpEntity;

import standin.Backend;

/**
 * The car service jobs: maintenance reminder, oil prices, the two violation queries, nearby car parks
 * and filling stations, road rescue.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceJobsTest {

	@Before
	public void logIn() throws Exception {
		// Screens.start must run before Screens.logIn. The HttpImpl calls below then read the car
		// guid from the ResultLoginEntity that the login filled.
		Screens.start();
		Screens.logIn();
		// the main tabs, which start the image loader and the navigation engine the screens use
		Screens.open(MainActivity.class, new Intent());
	}

	@After
	public void settle() throws Exception {
		// Because this is an @After method, Backend.settle runs after every test, including one
		// that failed on an assertion.
		Backend.settle();
	}

	/** Taps a cell of the car service tab. */
	private static CarServiceIndexActivity tap(int position) {
		// Opens a new CarServiceIndexActivity on every call and returns it, so the caller can hand
		// it to Screens.awaitNext or Screens.next to get the activity that the tap started.
		CarServiceIndexActivity services = Screens.open(CarServiceIndexActivity.class, new Intent());
		GridView grid = services.findViewById(R.id.gridView1);
		// No child view is passed, and the position and the id are both the cell index, so tap(6)
		// clicks the seventh cell with id 6.
		grid.performItemClick(null, position, position);
		return services;
	}

	private static String toast() {
		// Returns the most recent toast of the whole test, not only one raised since the last
		// action, so each check is made right after the action expected to raise it.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void maintenanceReminderCorrectsMileageAndCallsTheShop() throws Exception {
		// Cell 6 starts the maintenance reminder, and awaitNext waits until that activity has
		// started.
		MaintenanceReminderActivity m = Screens.awaitNext(tap(6), MaintenanceReminderActivity.class);
		// 15200 km, the service is due at 15500
		assertEquals("15200km", text(m, R.id.current_mileage_text));
		assertEquals(m.getString(R.string.description23_txt), text(m, R.id.maintenance_period_alert_text));
		// The mileage row opens an AlertDialog, which is taken as the latest dialog.
		Screens.click(m, R.id.show_dialog_relative);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button is pressed before any mileage is typed, so the await below checks
		// the answer to that first press, toast_txt65.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.await(() -> m.getString(R.string.toast_txt65).equals(toast()));
		((TextView) dialog.findViewById(R.id.editText1)).setText("15600");
		// The same dialog is pressed again after 15600 has been typed into its editText1.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for the displayed mileage instead of a toast, because the new value only shows
		// once the reply arrives. At 15600 the car is past the 15500 due point, so the alert text
		// changes from description23_txt to description22_txt.
		Backend.await(() -> "15600km".equals(text(m, R.id.current_mileage_text)));
		assertEquals(m.getString(R.string.description22_txt), text(m, R.id.maintenance_period_alert_text));
		Screens.click(m, R.id.commit_linear);
		// getNextStartedActivity removes the call intent from the queue of started activities
		// while reading it.
		Intent call = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-88886666", call.getDataString());
		// the sample's mileage again, for the other tests
		HttpImpl.getMileageCalibration(new Backend.Reply(), "", ResultLoginEntity.getInstance().getCar_guid(), "15200");
	}

	/** The settings screen as "my car" opens it, with the settings reply (67). */
	private static SetUpActivity openSettings() throws Exception {
		// The settings are fetched through HttpImpl and stored with ResultDao.setResultSetUp
		// before SetUpActivity opens, so the screen starts with the same data it has when reached
		// from my car.
		Backend.Reply settings = new Backend.Reply();
		HttpImpl.getSettingsInfo(settings, "", ResultLoginEntity.getInstance().getCar_guid());
		// The reply's object is cast to String[], the form that ResultDao.setResultSetUp takes.
		ResultDao.setResultSetUp((String[]) settings.success().object);
		return Screens.open(SetUpActivity.class, new Intent());
	}

	@Test
	public void oilPriceShowsTheCitiesPricesAndSaves() throws Exception {
		SetUpActivity setUp = openSettings();
		Screens.click(setUp, R.id.oil_prices_set_relative);
		// The oil price screen shows the sample price and plate taken from the settings stored in
		// openSettings.
		OilPricesSetActivity oil = Screens.awaitNext(setUp, OilPricesSetActivity.class);
		assertEquals("7.85", text(oil, R.id.oil_prices_edit));
		assertEquals("京A12345", text(oil, R.id.plate_number_text));
		// the prices of the cities, fetched on the way
		Screens.click(oil, R.id.city_linear);
		// Picks the second city (index 1) of the city dialog. Its price must already be known,
		// because the assertions that follow are made without waiting.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("上海", text(oil, R.id.city_text));
		assertEquals("7.81", text(oil, R.id.oil_text2));
		// An empty price gives toast_txt39. Either 100 or a lone dot gives toast_txt69. Only 7.9
		// is accepted.
		Screens.type(oil, R.id.oil_prices_edit, "");
		Screens.click(oil, R.id.editor_text);
		assertEquals(oil.getString(R.string.toast_txt39), toast());
		for (String wrong : new String[] { "100", "." }) {
			Screens.type(oil, R.id.oil_prices_edit, wrong);
			Screens.click(oil, R.id.editor_text);
			assertEquals(oil.getString(R.string.toast_txt69), toast());
		}
		Screens.type(oil, R.id.oil_prices_edit, "7.9");
		Screens.click(oil, R.id.editor_text);
		// Waits for the screen to finish itself before checking the success toast and the price
		// now held by ResultSetUpEntity.
		Backend.await(oil::isFinishing);
		assertEquals(oil.getString(R.string.toast_txt9), toast());
		assertEquals("7.9", ResultSetUpEntity.getInstance().getOilPrices());
		// the sample's price again, for the other tests
		HttpImpl.getCarOilprice(new Backend.Reply(), "", ResultLoginEntity.getInstance().getCar_guid(), "7.85", "京A12345", "92");
	}

	@Test
	public void oilPricesOfTheCitiesUnreachableShowsAMessage() throws Exception {
		SetUpActivity setUp = openSettings();
		// Keeps YoujiaDao.HTTP and points it at a path with no service. The finally block puts it
		// back, so a failed await cannot leave later tests using the wrong address.
		String http = YoujiaDao.HTTP;
		YoujiaDao.HTTP = "http://apis.juhe.cn/cnoil/none?";
		try {
			Screens.click(setUp, R.id.oil_prices_set_relative);
			// The city prices are fetched when the oil price row is clicked, so their failure
			// shows toast_txt45 while the settings screen is still in front.
			Backend.await(() -> setUp.getString(R.string.toast_txt45).equals(toast()));
		} finally {
			YoujiaDao.HTTP = http;
		}
	}

	@Test
	public void violationQueryOfCx580() throws Exception {
		// Cell 3 opens the list of cars for this query, and row 0 is the sample car.
		CxViolationIndexActivity cars = Screens.awaitNext(tap(3), CxViolationIndexActivity.class);
		((ListView) cars.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		CxViolationQueriesActivity form = Screens.awaitNext(cars, CxViolationQueriesActivity.class);
		// the form filled in from the car: the plate, the last 4 of the engine and the last 6 of the frame
		assertEquals("京", text(form, R.id.regional_text));
		assertEquals("A12345", text(form, R.id.license_plate_number_edit));
		assertEquals("北京", text(form, R.id.province_text));
		assertEquals("2345", text(form, R.id.engine_number_edit));
		assertEquals("123456", text(form, R.id.frame_number_edit));
		// Submits the form as filled in from the car. The results screen shows the full plate and
		// one record.
		Screens.click(form, R.id.commit_relative);
		CxViolationQueryResultsActivity results = Screens.awaitNext(form, CxViolationQueryResultsActivity.class);
		assertEquals("京A12345", text(results, R.id.car_hphm_text));
		assertEquals(1, ((ListView) results.findViewById(R.id.listView1)).getAdapter().getCount());
		// a plate of Shenzhen has its own record
		Screens.type(form, R.id.regional_text, "粤");
		Screens.type(form, R.id.license_plate_number_edit, "B12345");
		Screens.click(form, R.id.commit_relative);
		// Each submit starts a new results activity, so the results variable is replaced after
		// every query.
		results = Screens.awaitNext(form, CxViolationQueryResultsActivity.class);
		// Shows that the second plate's record comes from its own data and not from the first
		// query's.
		assertEquals("深圳市福田区深南大道", address(results));
		// a plate with no records shows the empty panel, not the records found before
		Screens.type(form, R.id.license_plate_number_edit, "B00000");
		Screens.click(form, R.id.commit_relative);
		results = Screens.awaitNext(form, CxViolationQueryResultsActivity.class);
		assertEquals(View.VISIBLE, results.findViewById(R.id.no_query_relative).getVisibility());
		// A plate of five characters, such as 12345 against the six of A12345, is refused with
		// toast_txt83. The toast is checked straight after the click, with no await.
		Screens.type(form, R.id.license_plate_number_edit, "12345");
		Screens.click(form, R.id.commit_relative);
		assertEquals(form.getString(R.string.toast_txt83), toast());
	}

	/** The place of the first record that a violation query's results show. */
	private static String address(Activity results) {
		// Builds row 0 directly from the adapter, so the list's own children need not exist. The
		// results must hold at least one record.
		ListView list = results.findViewById(R.id.listView1);
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.illegal_address_text)).getText().toString();
	}

	@Test
	public void violationQueryOfSiJiBang() throws Exception {
		// the cars, as the message centre fetches them for a violation message
		Backend.Reply myCars = new Backend.Reply();
		// ViolationIndexActivity is opened directly rather than from the grid, so the user's cars
		// must be stored in ResultDao before it opens.
		HttpImpl.getCarMy(myCars, "");
		ResultDao.setResultMyCarsEntity((String[]) myCars.success().object);
		ViolationIndexActivity cars = Screens.open(ViolationIndexActivity.class, new Intent());
		((ListView) cars.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		ViolationQueriesActivity form = Screens.awaitNext(cars, ViolationQueriesActivity.class);
		assertEquals("A12345", text(form, R.id.license_plate_number_edit));
		Screens.click(form, R.id.commit_relative);
		ViolationQueryResultsActivity results = Screens.awaitNext(form, ViolationQueryResultsActivity.class);
		// The results title shows the province prefix and the plate joined together.
		assertEquals("京A12345", text(results, R.id.car_hphm_text));
		assertEquals(1, ((ListView) results.findViewById(R.id.listView1)).getAdapter().getCount());
		// a plate of Shenzhen: its own record, in its name; a plate with none: the empty panel
		Screens.type(form, R.id.regional_text, "粤");
		Screens.type(form, R.id.license_plate_number_edit, "B12345");
		Screens.click(form, R.id.commit_relative);
		results = Screens.awaitNext(form, ViolationQueryResultsActivity.class);
		// Here the title follows the plate that was asked for: 粤 with B12345 gives 粤B12345, and
		// B00000 below gives 粤B00000.
		assertEquals("粤B12345", text(results, R.id.car_hphm_text));
		assertEquals("深圳市福田区深南大道", address(results));
		Screens.type(form, R.id.license_plate_number_edit, "B00000");
		Screens.click(form, R.id.commit_relative);
		results = Screens.awaitNext(form, ViolationQueryResultsActivity.class);
		assertEquals("粤B00000", text(results, R.id.car_hphm_text));
		// A plate with no records makes no_query_relative visible.
		assertEquals(View.VISIBLE, results.findViewById(R.id.no_query_relative).getVisibility());
	}

	@Test
	public void nearbyCarParkIsListedAndNavigatedTo() throws Exception {
		// Cell 2 opens the car parks. Its title is item_txt3, and row 0 of the adapter is the park
		// named below.
		CarParkActivity parks = Screens.awaitNext(tap(2), CarParkActivity.class);
		assertEquals(parks.getString(R.string.item_txt3), text(parks, R.id.title_text));
		ListView list = parks.findViewById(R.id.listView1);
		View nearest = list.getAdapter().getView(0, null, list);
		assertEquals("市民中心停车场", ((TextView) nearest.findViewById(R.id.car_park_name)).getText().toString());
		// Tapping row 0 starts BNavigatorActivity. The end label carries the park's latitude and
		// longitude.
		list.performItemClick(null, 0, 0);
		BNavigatorActivity navi = Screens.awaitNext(parks, BNavigatorActivity.class);
		assertEquals("终点（22.5445，114.059）", text(navi, R.id.tv_navi_end));
	}

	@Test
	public void noFillingStationNearbyShowsNotFound() throws Exception {
		// The system property standin.location sets the current location to 30.0,100.0, where
		// nothing is found. The finally block clears it so later tests get the default location.
		System.setProperty("standin.location", "30.0,100.0");
		try {
			CarServiceIndexActivity services = tap(1);
			Backend.await(() -> "未找到结果".equals(toast()));
			// When nothing is found, only the toast appears and no activity is started.
			assertEquals(null, shadowOf(services).getNextStartedActivity());
		} finally {
			System.clearProperty("standin.location");
		}
	}

	@Test
	public void roadRescueCallsAndShowsItsHelp() throws Exception {
		// Cell 4 opens road rescue, whose grid holds eight entries.
		RoadRescueActivity rescue = Screens.next(tap(4), RoadRescueActivity.class);
		assertEquals(8, ((GridView) rescue.findViewById(R.id.gridView1)).getAdapter().getCount());
		// The dial row starts an intent whose data is tel: followed by the number in
		// dial_telephone_number_txt.
		Screens.click(rescue, R.id.dial_telephone_relative);
		assertEquals("tel:" + rescue.getString(R.string.dial_telephone_number_txt),
				shadowOf(rescue).getNextStartedActivity().getDataString());
		Screens.click(rescue, R.id.help_image);
		HelpInformationActivity help = Screens.next(rescue, HelpInformationActivity.class);
		// The help reached from the rescue screen opens with group 12 of its expandable list
		// already expanded.
		assertTrue(((ExpandableListView) help.findViewById(R.id.expandableListView_help)).isGroupExpanded(12));
	}
}
