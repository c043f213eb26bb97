package com.talvifen.android.jocmgrtwo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.dorreria.impl.HttpImpl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.talvifen.android.jocmgrtwo.entity.ResultDao;

import standin.Backend;

/** The car service jobs: maintenance, oil prices, violation queries, car parks and filling stations, road rescue. */
@RunWith(RobolectricTestRunner.class)
public class CarServiceJobsTest {

	@Before
	public void logIn() throws Exception {
		Screens.start();
		Backend.Reply login = new Backend.Reply();
		HttpImpl.getLogin(login, "13800000000", "123456", "jccgj", "1", "", "1", "imei", "");
		ResultDao.setResultLoginEntity((String[]) login.success().object);
	}

	/** Taps a cell of the car service grid. */
	private static CarServiceIndexActivity tap(int position) {
		CarServiceIndexActivity services = Screens.open(CarServiceIndexActivity.class, new Intent());
		GridView grid = services.findViewById(R.id.gridView1);
		grid.performItemClick(grid.getChildAt(position), position, position);
		return services;
	}

	@Test
	public void maintenance() throws Exception {
		MaintenanceReminderActivity m = Screens.awaitNext(tap(6), MaintenanceReminderActivity.class);
		System.out.println("cur " + ((TextView) m.findViewById(R.id.current_mileage_text)).getText());
		System.out.println("alert " + ((TextView) m.findViewById(R.id.maintenance_period_alert_text)).getText());
	}
}
