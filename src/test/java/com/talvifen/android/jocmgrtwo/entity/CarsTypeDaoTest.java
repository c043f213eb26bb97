/*
 * Reads car brands and their series from the cars database the app ships. Before each test the
 * copied database file is deleted, so DatabaseProvider copies the shipped file again and the test
 * cannot read data left by an earlier run. Brands are level "1" rows. Series are level "2" rows
 * whose pid is their brand's sid.
 */
package com.talvifen.android.jocmgrtwo.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.talvifen.android.frameworks.db.DatabaseProvider;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Brands and series read from the cars database that the app ships (res/raw/cars.db). */
@RunWith(RobolectricTestRunner.class)
public class CarsTypeDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshCopy() {
		// DatabaseProvider copies the shipped file under /data/data/<package>, whose parent a
		// device has; a stale copy from an earlier run is removed so the shipped one is read.
		File dir = new File(DatabaseProvider.DATABASE_PATH);
		// The parent folder is created because a Robolectric host does not have the device's data
		// folders.
		dir.getParentFile().mkdirs();
		new File(dir, DatabaseProvider.DATABASE_FILENAME).delete();
	}

	@Test
	public void brandsThenTheirSeries() {
		// Every row getCars returns must be a brand, which is a level "1" row.
		List<CarsEntity> brands = CarsTypeDao.getCars(context);
		assertFalse(brands.isEmpty());
		for (CarsEntity brand : brands) {
			assertEquals("1", brand.getLevel());
		}

		CarsEntity brand = brands.get(0);
		// The series are looked up by the brand's sid, and each one must point back to it through
		// its pid.
		List<CarsEntity> series = CarsTypeDao.getCarsType(context, brand.getSid());
		assertFalse(series.isEmpty());
		for (CarsEntity one : series) {
			assertEquals("2", one.getLevel());
			assertEquals(brand.getSid(), one.getPid());
		}
	}
}
