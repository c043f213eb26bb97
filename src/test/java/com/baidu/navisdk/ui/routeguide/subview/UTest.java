/*
 * Robolectric tests that build u over a FrameLayout set as a fresh activity's content. They call
 * d() on it before each test and c() after, and drive it with single taps sent through the
 * BNMapController singleton and with clicks on buttons found by id in the container. Results are
 * read back from b.a() and from the container's last child. RGCacheStatus.sPickPointType is set by
 * each test before it taps.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.a.b;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pick-point view as the navigation SDK drives it: shown in a container, taps come through the map controller. */
@RunWith(RobolectricTestRunner.class)
public class UTest {

	private FrameLayout container;
	private u pickView;

	@Before
	public void showInContainer() {
		// setup() runs the activity through create, start and resume, so the container is attached
		// before u is built on it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		activity.setContentView(container);
		pickView = new u(activity, container, null);
		pickView.d();
	}

	@After
	public void close() {
		pickView.c();
		// The field is static, so without this reset the value one test set would still be in
		// place for the next.
		RGCacheStatus.sPickPointType = 0;
	}

	private GeoPoint tap(int x, int y) {
		// The GeoPoint returned is the controller's own mapping of the same screen point, so the
		// assertions compare against whatever the map reports instead of fixed coordinates.
		BNMapController.getInstance().onSingleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		return BNMapController.getInstance().getGeoPosByScreenPos(x, y);
	}

	/** The marker the widget adds above the layout. */
	private TextView marker() {
		// Relies on the marker being the last child added to the container; any child added after
		// it would be read instead.
		return (TextView) container.getChildAt(container.getChildCount() - 1);
	}

	private void click(int id) {
		View button = container.findViewById(id);
		assertNotNull(button);
		button.performClick();
	}

	@Test
	public void confirmHandsThePickedPointOnAsViaOrEndPoint() {
		RGCacheStatus.sPickPointType = 1;
		GeoPoint via = tap(120, 300);
		assertEquals(View.VISIBLE, marker().getVisibility());
		assertEquals("途经点", marker().getText().toString());
		click(R.id.btn_confirm_pickpoint);
		assertEquals(via, b.a().getViaPoint());
		assertNotEquals(via, b.a().getEndPoint());
		assertEquals(View.GONE, marker().getVisibility());

		// A second round with type 2 and a different point checks that the next confirm sets the
		// end point while the via point from the first round stays.
		RGCacheStatus.sPickPointType = 2;
		GeoPoint end = tap(40, 80);
		assertEquals("终点", marker().getText().toString());
		click(R.id.btn_confirm_pickpoint);
		assertEquals(end, b.a().getEndPoint());
		assertEquals(via, b.a().getViaPoint());
	}

	@Test
	public void confirmBeforeATapOrAfterBackHandsNothingOn() {
		RGCacheStatus.sPickPointType = 2;
		GeoPoint before = b.a().getEndPoint();
		click(R.id.btn_confirm_pickpoint);
		assertEquals(before, b.a().getEndPoint());

		GeoPoint picked = tap(200, 20);
		click(R.id.btn_pickpoint_back);
		assertEquals(View.GONE, marker().getVisibility());
		click(R.id.btn_confirm_pickpoint);
		assertNotEquals(picked, b.a().getEndPoint());
	}
}
