/*
 * Fetches the city list over HTTP and turns the JSON into a map from province name to that
 * province's cities.
 */
package org.dorreria.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import android.content.Context;

import org.dorreria.https.CustomHttpURLConnection;
import org.dorreria.info.CityInfo;
import org.json.JSONArray;
import org.json.JSONObject;

/** 违章查询 */
public class ViolationImpl {

	/** 支持违章查询的省份与城市 */
	private static final String CITYS_URL = "http://sijibang.example/violation/citys";

	/** 按省份名取得城市列表，失败时返回 null（阻塞，需在子线程调用） */
	public static HashMap<String, ArrayList<CityInfo>> getCitys(Context context) {
		try {
			JSONObject json = new JSONObject(CustomHttpURLConnection.getFromWebByHttpUrlConnection(CITYS_URL));
			HashMap<String, ArrayList<CityInfo>> provinceMap = new HashMap<String, ArrayList<CityInfo>>();
			// Expected shape: an object whose values are objects with a province name and a citys
			// array of entries holding city_code, city_name and abbr.
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				JSONObject province = json.getJSONObject(it.next());
				JSONArray citys = province.getJSONArray("citys");
				ArrayList<CityInfo> list = new ArrayList<CityInfo>();
				for (int i = 0; i < citys.length(); i++) {
					JSONObject city = citys.getJSONObject(i);
					CityInfo info = new CityInfo();
					info.city_code = city.getString("city_code");
					info.city_name = city.getString("city_name");
					info.abbr = city.getString("abbr");
					list.add(info);
				}
				// Keyed by the province field, not by the outer key; a repeated name overwrites
				// the earlier list.
				provinceMap.put(province.getString("province"), list);
			}
			return provinceMap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
