// Stand-in for the Baidu POI search SDK (com.baidu.mapapi.search.poi.PoiSearch): answers from the local table poi.csv beside it, no network.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

	private static final double EARTH_RADIUS_M = 6371000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Places whose name or keywords hold the keyword within the radius; the answer is posted to the main looper. */
	public boolean searchNearby(final PoiNearbySearchOption option) {
		final List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String[] row : readTable()) {
			PoiInfo poi = new PoiInfo();
			poi.name = row[0];
			poi.address = row[1];
			poi.location = new LatLng(Double.parseDouble(row[2]), Double.parseDouble(row[3]));
			double d = distance(option.location, poi.location);
			// A plain case-sensitive substring test on the name or keywords column, not the Baidu
			// server's search; a null keyword matches every row.
			boolean matches = option.keyword == null || poi.name.contains(option.keyword)
					|| row[4].contains(option.keyword);
			if (matches && d <= option.radius) {
				found.add(poi);
			}
		}
		// Any other sort type keeps the table's row order.
		if (option.sortType == PoiSortType.distance_from_near_to_far) {
			Collections.sort(found, new Comparator<PoiInfo>() {
				@Override
				public int compare(PoiInfo a, PoiInfo b) {
					return Double.compare(distance(option.location, a.location), distance(option.location, b.location));
				}
			});
		}
		final OnGetPoiSearchResultListener target = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (target != null && target == listener) {
					// Only the first page, cut to pageCapacity, is ever delivered; the Baidu SDK
					// serves the page asked for.
					target.onGetPoiResult(new PoiResult(new ArrayList<PoiInfo>(
							found.subList(0, Math.min(option.pageCapacity, found.size())))));
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	/** Rows of name,address,latitude,longitude,keywords. */
	private static List<String[]> readTable() {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					PoiSearch.class.getResourceAsStream("poi.csv"), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					String[] row = line.split(",", -1);
					if (row.length == 5 && !line.startsWith("#")) {
						rows.add(row);
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("poi.csv", e);
		}
		return rows;
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
	}
}
