/*
 * Shows a point-picking overlay during route guidance and passes the picked point on as a via
 * point or an end point. The constructor inflates the overlay layout into the container and adds
 * the view of widget b, bound to the map controller, on top of it. It also wires listeners v and w
 * to the two buttons. A single tap handled by a(MotionEvent) turns the screen position into a
 * GeoPoint, labels it by RGCacheStatus.sPickPointType, hands it to the widget and sets flag e. h()
 * then runs g() to forward the widget's point, but only after such a tap. d() registers map
 * observer k and shows the view, e() hides it, and c() removes the view and unregisters k.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.a.a;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class u extends h implements View.OnClickListener {

	/**
	 * Shared by every step: fed a point in a(MotionEvent), read back with a() in g(), and cleared
	 * with c() in g() and f() when b() returns true.
	 */
	private com.baidu.navisdk.ui.routeguide.subview.widget.b f;
	private Activity b_4;
	private View d;
	private ViewGroup c_3;
	private RelativeLayout i;
	private TextView j;
	private ImageButton g, h;
	// set once a point has been picked on the map
	private boolean e = false;

	public u(Activity activity, ViewGroup container,
			b listener) {
		// a_3 is inherited from h and receives the caller's listener.
		this.b_4 = activity;
		this.a_3 = listener;
		this.c_3 = container;
		d = JarUtils.inflate(activity,
				R.layout.nsdk_layout_rg_selectpt_view, null);

		// The overlay must be in c_3 before the findViewById calls below, because every lookup
		// goes through the container rather than through d.
		this.c_3.addView(d);

		f = new com.baidu.navisdk.ui.routeguide.subview.widget.b(activity);
		// The widget's view is added after d, so it sits above the overlay in the container's
		// child order.
		f.a(false);
		f.a(BNMapController.getInstance().getMapController());
		this.c_3.addView(f.d());

		i = (RelativeLayout) this.c_3
				.findViewById(R.id.pickpoint_title_layout);
		j = (TextView) this.c_3
				.findViewById(R.id.pickpoint_title_tv);
		g = (ImageButton) this.c_3
				.findViewById(R.id.btn_pickpoint_back);
		g.setOnClickListener(new v(this));
		h = (ImageButton) this.c_3
				.findViewById(R.id.btn_confirm_pickpoint);
		h.setOnClickListener(new w(this));
	}

	@Override
	protected void d() {
		super.d();
		// Pairs with deleteObserver in c(); k is created as x(this) when the object is built.
		BNMapController.getInstance().addObserver(k);
		if (d != null) {
			d.setVisibility(View.VISIBLE);
		}
		a.b().b(4);
	}

	@Override
	protected void e() {
		super.e();
		if (d != null) {
			d.setVisibility(View.INVISIBLE);
		}
		a.b().b(3);
	}

	public void c() {
		if (c_3 != null && d != null) {
			c_3.removeView(d);
			// Nulling d makes later d() and e() calls skip their visibility changes through the
			// null checks.
			d = null;
		}
		BNMapController.getInstance().deleteObserver(k);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Does nothing unless all four views were found in the constructor; day mode uses the selector
	 * background with dark text 0xFF333333, night mode the night background with light text
	 * 0xFFB2BDC1.
	 */
	public void a(boolean isDayStyle) {
		if (g != null && h != null
				&& i != null && j != null) {
			j.setTextColor(isDayStyle ? 0xFF333333 : 0xFFB2BDC1);
			g
					.setBackgroundDrawable(JarUtils
							.getResources()
							.getDrawable(
									isDayStyle ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
											: R.drawable.nsdk_drawable_common_bg_prj_card_night));
			g
					.setImageDrawable(JarUtils
							.getResources()
							.getDrawable(
									isDayStyle ? R.drawable.nsdk_drawable_common_ic_map_back
											: R.drawable.nsdk_drawable_common_ic_map_back_night));

			h
					.setBackgroundDrawable(JarUtils
							.getResources()
							.getDrawable(
									isDayStyle ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
											: R.drawable.nsdk_drawable_common_bg_prj_card_night));

			// The condition is inverted here but gives the same choice as for g and h: night
			// drawable when isDayStyle is false.
			i
					.setBackgroundDrawable(JarUtils
							.getResources()
							.getDrawable(
									!isDayStyle ? R.drawable.nsdk_drawable_common_bg_prj_card_night
											: R.drawable.nsdk_drawable_common_bg_prj_card_selector));

		}
	}

	void a(MotionEvent e) {
		LogUtil.e("RouteGuide", "handleSingleClick START");
		// The float touch coordinates are truncated to int before the map converts them, so x
		// 120.9 becomes pixel 120.
		GeoPoint uigeopt = BNMapController.getInstance().getGeoPosByScreenPos(
				(int) e.getX(), (int) e.getY());
		RoutePlanModel mRoutePlanModel = (RoutePlanModel) NaviDataEngine
				.getInstance().getModel("RoutePlanModel");
		mRoutePlanModel.getPointSelectNode().setFrom(4);

		String str = JarUtils.getResources().getString(
				R.string.nsdk_string_rg_pick_point);
		// Type 1 selects the via-point label and type 2 the end-point label; any other value keeps
		// the general pick-point label.
		if (RGCacheStatus.sPickPointType == 1) {
			str = JarUtils.getResources().getString(
					R.string.nsdk_string_rg_pick_via_point);
		} else if (RGCacheStatus.sPickPointType == 2) {
			str = JarUtils.getResources().getString(
					R.string.nsdk_string_rg_pick_end_point);
		}

		if (f != null) {
			f.a(uigeopt, str, null, 0, true, null);
		}

		// Set even when f is null, so a later h() will still call g(), which then does nothing.
		this.e = true;
	}

	/**
	 * Acts only when the widget reports b() true; it calls c() before reading the point with a(),
	 * and any type other than 1 or 2 stops after c().
	 */
	final void g() {
		LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
		if (f != null && f.b()) {
			f.c();

			GeoPoint point = f.a();
			switch (RGCacheStatus.sPickPointType) {
			case 2:
				com.baidu.navisdk.ui.routeguide.a.b.a().b(point);
				LogUtil.e("RouteGuide", "PICK_END_POINT ");
				break;

			case 1:
				com.baidu.navisdk.ui.routeguide.a.b.a().a(point);
				LogUtil.e("RouteGuide", "PICK_VIA_POINT");
				break;
			}
		}
	}

	/**
	 * Guards g() so that no point is forwarded before a tap has gone through a(MotionEvent).
	 */
	final void h() {
		if (e) {
			g();
		}
	}

	private BNMapObserver k = new x(this);

	/**
	 * Sends the back-button event string to the guidance state machine, then calls l() and m() on
	 * helper c, then clears the widget if b() is true.
	 */
	public void f() {
		RouteGuideFSM.getInstance().run(
				"[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
		com.baidu.navisdk.ui.routeguide.a.c.a().l();
		com.baidu.navisdk.ui.routeguide.a.c.a().m();
		if (f != null && f.b()) {
			f.c();
		}
	}
}
