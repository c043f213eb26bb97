/*
 * Tests the designated driver screens and the owner offers, reached from cells 5 and 8 of the car
 * services grid, against the Backend. Before each test, the location, city and driver list held in
 * static IConfig fields are cleared. System.out is split so the request parameters the Backend
 * prints can be searched after URL decoding. After each test, System.out is restored. Login goes
 * through the LoginActivity form rather than Screens.logIn. Any test that changes IConfig.PAGESIZE
 * sets it back to 10 in a finally block.
 */
package com.talvifen.android.jocmgrtwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.talvifen.android.frameworks.config.IConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** Designated drivers (e-daijia) and the car owner's offers, reached from the car services tab. */
@RunWith(RobolectricTestRunner.class)
public class DriverOfferJobsTest {

	/**
	 * Holds the System.out in place when the class loads, so the split stream can forward to it
	 * and end() can put it back.
	 */
	private static final PrintStream OUT = System.out;
	/** What the stand-in printed during the test: it logs each request it gets. */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		Screens.start();
		// These static fields would otherwise carry over between tests in the same JVM, so each
		// test starts with no location.
		IConfig.latitude = IConfig.longitude = IConfig.city_name = null;
		IConfig.listEDriver = null;
		// Every byte goes both to the console and to log. Auto-flush is on, so printed lines reach
		// log as they are written.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				OUT.write(b);
				log.write(b);
			}
		}, true));
	}

	@After
	public void settle() throws Exception {
		Backend.settle();
	}

	@After
	public void end() {
		// Without this, later tests would keep writing into this test's buffer and its console
		// stream.
		System.setOut(OUT);
	}

	private String logged() {
		// Decodes the captured bytes as UTF-8 and then URL-decodes them, so encoded parameters can
		// be matched as plain text, for example cityName=上海.
		return URLDecoder.decode(new String(log.toByteArray(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
	}

	/** Logs the sample user in and opens the car services tab, as the main screen shows it. */
	private static CarServiceIndexActivity carServices() throws Exception {
		// Signs in through the real login form with the sample phone and password and waits for
		// MainActivity. The services tab is then opened as an activity of its own.
		LoginActivity login = Screens.open(LoginActivity.class, new Intent());
		Screens.type(login, R.id.login_edit_name, "13800000000");
		Screens.type(login, R.id.login_edit_password, "123456");
		Screens.click(login, R.id.commit_linear);
		Screens.awaitNext(login, MainActivity.class);
		return Screens.open(CarServiceIndexActivity.class, new Intent());
	}

	private static void tapCell(CarServiceIndexActivity services, int position) {
		// Like CarServiceJobsTest.tap, but clicks a cell of an activity that is already open. The
		// position and the id are both the cell index.
		GridView grid = services.findViewById(R.id.gridView1);
		grid.performItemClick(null, position, position);
	}

	/** Waits for the dialog that holds the given view (a progress dialog shows first). */
	private static Dialog awaitDialog(int id) throws InterruptedException {
		// Calls getLatestDialog afresh on each poll, so a progress dialog that was latest at first
		// gives way to the dialog holding the view.
		Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(View parent, int id) {
		// Takes any view tree, so the same helper reads decor views, info windows and list rows.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Opens the e-daijia screen from its cell; its tabs are then opened as the tab host would. */
	private static EDriveMainActivity eDaijia() throws Exception {
		CarServiceIndexActivity services = carServices();
		tapCell(services, 5);
		// Cell 5 starts EDriveMainActivity.
		return Screens.next(services, EDriveMainActivity.class);
	}

	/** Located in Shenzhen (the location stand-in's fix): the drivers and prices of Shenzhen. */
	@Test
	public void nearbyDriversShowOnTheMapAndTheTappedOneCanBeCalled() throws Exception {
		eDaijia();
		// The map tab is opened on its own; locating and loading the drivers start from it.
		EMapDisplayActivity map = Screens.open(EMapDisplayActivity.class, new Intent());
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.baidu_map_view)).getMap();
		// Waits for at least two markers. Index 1 of getOverlays() is the second marker added.
		Backend.await(() -> baiduMap.getOverlays().size() >= 2);
		assertEquals("深圳市", IConfig.city_name);
		// The drivers request carried the located latitude, as the decoded log shows.
		assertTrue(logged().contains("latitude=22.5431"));

		// the second nearest, its distance and its own comments
		baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(1));
		assertEquals("刘师傅", text(baiduMap.getShownInfoWindow().getView(), R.id.tv_name));
		// Clicking the info window starts the detail screen, which requests that driver by its
		// driverID.
		baiduMap.getShownInfoWindow().performClick();
		EDriverDetailActivity detail = Screens.awaitNext(map, EDriverDetailActivity.class);
		assertTrue(logged().contains("driverID=SZ1002"));
		assertEquals("刘师傅", text(detail.getWindow().getDecorView(), R.id.name_text));
		assertEquals("830", text(detail.getWindow().getDecorView(), R.id.distance_text));
		ListView comments = detail.findViewById(R.id.listView1);
		// populateItems makes the ListView create its children, so getChildAt can read them.
		shadowOf(comments).populateItems();
		assertEquals(1, comments.getChildCount());
		assertEquals("服务不错", text(comments.getChildAt(0), R.id.satisfaction_text));

		Screens.click(detail, R.id.commit_linear);
		// The call button starts ACTION_CALL with the driver's number.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13944440000", call.getDataString());

		EServicePriceActivity prices = Screens.open(EServicePriceActivity.class, new Intent());
		// The price screen shows the city without the final 市 that IConfig.city_name has, for
		// example 深圳市 becomes 深圳.
		Backend.await(() -> "深圳".equals(text(prices.getWindow().getDecorView(), R.id.city_text)));
		assertEquals("35元", text(prices.getWindow().getDecorView(), R.id.detail1_text));
	}

	@Test
	public void driverListIsEmptyUntilLocatedThenOpensTheDriver() throws Exception {
		eDaijia();
		EDriveServicesActivity list = Screens.open(EDriveServicesActivity.class, new Intent());
		// Before any location, show_linear is visible in place of the list.
		assertEquals(View.VISIBLE, list.findViewById(R.id.show_linear).getVisibility());

		Screens.open(EMapDisplayActivity.class, new Intent());
		// Opening the map is what fills IConfig.listEDriver, so the list screen is then opened
		// again to read it.
		Backend.await(() -> IConfig.listEDriver != null);
		list = Screens.open(EDriveServicesActivity.class, new Intent());
		ListView drivers = list.findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, drivers.getVisibility());
		shadowOf(drivers).populateItems();
		assertEquals("陈师傅", text(drivers.getChildAt(0), R.id.name_text));
		assertEquals("302", text(drivers.getChildAt(0), R.id.distance_text));
		// Tapping row 0 opens that driver's detail screen.
		drivers.performItemClick(null, 0, 0);
		EDriverDetailActivity detail = Screens.awaitNext(list, EDriverDetailActivity.class);
		assertEquals("陈师傅", text(detail.getWindow().getDecorView(), R.id.name_text));
	}

	@Test
	public void pricesAreAskedAtBeijingsCoordinatesUntilLocatedAndForAChosenCity() throws Exception {
		eDaijia();
		EServicePriceActivity prices = Screens.open(EServicePriceActivity.class, new Intent());
		// With no location set, the prices are requested at the fixed coordinates checked in the
		// log below. The test waits until the time band text is no longer empty.
		Backend.await(() -> text(prices.getWindow().getDecorView(), R.id.title1_text).length() > 0);
		assertEquals("07:00-22:00", text(prices.getWindow().getDecorView(), R.id.title1_text));
		assertEquals("39元", text(prices.getWindow().getDecorView(), R.id.detail1_text));
		assertTrue(logged().contains("latitude=39.90960456049752"));
		assertTrue(logged().contains("longitude=116.3972282409668"));

		// a city without prices
		Screens.click(prices, R.id.city_text);
		ListView cities = awaitDialog(R.id.e_service_city_listview).findViewById(R.id.e_service_city_listview);
		// Choosing row 1 of the city dialog asks by cityName instead of coordinates. That city has
		// no service, and a toast says so.
		cities.performItemClick(null, 1, 1);
		Backend.await(() -> "该城市暂未开通代驾服务".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(logged().contains("cityName=上海"));
	}

	@Test
	public void citiesAreListedWhenTheLocatedCityHasNoPrices() throws Exception {
		eDaijia();
		// Sets a located city that has no prices before the price screen opens, so the toast
		// appears on opening.
		IConfig.city_name = "上海市";
		IConfig.latitude = "31.2304";
		IConfig.longitude = "121.4737";
		EServicePriceActivity prices = Screens.open(EServicePriceActivity.class, new Intent());
		Backend.await(() -> "该城市暂未开通代驾服务".equals(ShadowToast.getTextOfLatestToast()));
		Screens.click(prices, R.id.city_text);
		ListView cities = awaitDialog(R.id.e_service_city_listview).findViewById(R.id.e_service_city_listview);
		// The city dialog still offers more than one city to pick from.
		assertTrue(cities.getAdapter().getCount() > 1);
	}

	/** Opens the offers from their cell of the car services tab. */
	private static PreferentialImmediatelyGrabActivity offers() throws Exception {
		CarServiceIndexActivity services = carServices();
		GridView grid = services.findViewById(R.id.gridView1);
		// Confirms by its label that cell 8 is the offers cell before tapping it.
		assertEquals("车主优惠", text(grid.getAdapter().getView(8, null, grid), R.id.ItemText));
		tapCell(services, 8);
		return Screens.awaitNext(services, PreferentialImmediatelyGrabActivity.class);
	}

	private static DiscountDetailedActivity offer(PreferentialImmediatelyGrabActivity offers, int row) {
		((ListView) offers.findViewById(R.id.listView1)).performItemClick(null, row + 1, row + 1);
		return Screens.next(offers, DiscountDetailedActivity.class);
	}

	@Test
	public void moreOffersLoadBelowTheFirstPage() throws Exception {
		// A page size of 2 gives a first page of two offers. With the header and footer, the
		// adapter counts 4.
		IConfig.PAGESIZE = "2";
		try {
			PreferentialImmediatelyGrabActivity offers = offers();
			ListView list = offers.findViewById(R.id.listView1);
			assertEquals(4, list.getAdapter().getCount());
			// the list is told of the new rows by the adapter it shows
			boolean[] told = { false };
			list.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					told[0] = true;
				}
			});
			// the footer of the pull list asks for the next page
			list.getAdapter().getView(3, null, list).performClick();
			Backend.await(() -> list.getAdapter().getCount() == 6);
			assertTrue(told[0]);
			// After populating, the children are the header, offers 1 to 4 and the footer. So
			// child 1 is the first offer and child 4 is the last offer of the second page.
			shadowOf(list).populateItems();
			assertEquals("免费精洗一次", text(list.getChildAt(1), R.id.discount_title_text));
			assertEquals("空调清洗半价", text(list.getChildAt(4), R.id.discount_title_text));
		} finally {
			// Puts back the page size that the other tests expect.
			IConfig.PAGESIZE = "10";
		}
	}

	@Test
	public void anOfferIsGrabbedAndItsCodeShown() throws Exception {
		PreferentialImmediatelyGrabActivity offers = offers();
		ListView list = offers.findViewById(R.id.listView1);
		// the header and footer of the pull list besides the four offers
		assertEquals(6, list.getAdapter().getCount());
		DiscountDetailedActivity detail = offer(offers, 0);
		assertEquals("免费精洗一次", text(detail.getWindow().getDecorView(), R.id.discount_title_text));
		// Keeps the remaining count so the reload after confirming shows up as a change in this
		// text.
		String left = text(detail.getWindow().getDecorView(), R.id.surplus_text);

		Screens.click(detail, R.id.immediately_grab_linear);
		Dialog dialog = awaitDialog(R.id.confirm_relative);
		assertEquals("恭喜您，抢到了！", text(dialog.getWindow().getDecorView(), R.id.title_text));
		// The code in the dialog is exactly eight digits.
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.content_text1).matches("\\d{8}"));
		// confirming reloads the offers: one fewer is left
		dialog.findViewById(R.id.confirm_relative).performClick();
		Backend.await(() -> !left.equals(text(detail.getWindow().getDecorView(), R.id.surplus_text)));
	}

	@Test
	public void aSoldOutOrExpiredOfferShowsItsDialog() throws Exception {
		PreferentialImmediatelyGrabActivity offers = offers();
		// Row 2 (position 3) is already sold out. Its button reads as such, and pressing it still
		// opens the dialog.
		DiscountDetailedActivity soldOut = offer(offers, 2);
		assertEquals("已抢完", text(soldOut.getWindow().getDecorView(), R.id.immediately_grab_text));
		Screens.click(soldOut, R.id.immediately_grab_linear);
		Dialog dialog = awaitDialog(R.id.confirm_relative);
		assertEquals("很遗憾，优惠券已被抢完了", text(dialog.getWindow().getDecorView(), R.id.content_text1));
		// Closes the first dialog so that awaitDialog below finds the expired offer's dialog.
		dialog.findViewById(R.id.confirm_relative).performClick();

		DiscountDetailedActivity expired = offer(offers, 3);
		Screens.click(expired, R.id.immediately_grab_linear);
		assertEquals("已过期", text(awaitDialog(R.id.confirm_relative).getWindow().getDecorView(), R.id.content_text1));
	}

	@Test
	public void myRecordsShowWhetherAnOfferWasUsed() throws Exception {
		PreferentialImmediatelyGrabActivity offers = offers();
		// The record link starts PreferentialRecordingActivity.
		Screens.click(offers, R.id.record_text);
		PreferentialRecordingActivity records = Screens.awaitNext(offers, PreferentialRecordingActivity.class);
		((ListView) records.findViewById(R.id.listView1)).performItemClick(null, 1, 1);
		DiscountRecordingDetailedActivity record = Screens.next(records, DiscountRecordingDetailedActivity.class);
		assertEquals("四轮定位", text(record.getWindow().getDecorView(), R.id.discount_title_text));
		// A used offer's period ends with the consumed mark, and its grab button is GONE.
		assertTrue(text(record.getWindow().getDecorView(), R.id.consumption_period_text).endsWith("（已消费）"));
		assertEquals(View.GONE, record.findViewById(R.id.immediately_grab_linear).getVisibility());
	}
}
