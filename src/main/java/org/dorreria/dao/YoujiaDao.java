/*
 * Fetches city fuel prices as JSON and turns each entry of result.data into a CalendarInfo holding
 * the city and the b90, b93, b97 and b0 strings. It returns null when resultcode is not "200".
 */
package org.dorreria.dao;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.dorreria.info.CalendarInfo;

public class YoujiaDao {
	/**
	 * 城市油价查询
	 */
	public static String HTTP = "http://apis.juhe.cn/cnoil/oil_city?";
	private static String KEY = "key=YOUR_JUHE_API_KEY";

	/**
	 * 解析查询结果
	 */
	public ArrayList parse(Context context, String url) throws Exception {
		// KEY is appended directly, so url must already end with "?" or "&", as HTTP does. A
		// missing JSON key makes getString throw JSONException, which leaves parse through its
		// throws clause.
		String httpResult = HttpClientDao.getFromWebByHttpClient(context,url+KEY);
		JSONObject jsonObject = new JSONObject(httpResult.toString());
		String code = jsonObject.getString("resultcode");
		if ("200".equals(code)) {
            JSONArray jsonArray = jsonObject
                    .getJSONObject("result")
				.getJSONArray("data");
            // The list is sized to the array, and entries keep the order of the data array.
            ArrayList list = new ArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                CalendarInfo calendarInfo = new CalendarInfo();
                calendarInfo.city = jsonObject2.getString("city");
                calendarInfo.b90 = jsonObject2.getString("b90");
                calendarInfo.b93 = jsonObject2.getString("b93");
                calendarInfo.b97 = jsonObject2.getString("b97");
                calendarInfo.b0 = jsonObject2.getString("b0");
                list.add(calendarInfo);
            }
            return list;
        } else {
            return null;

        }

    }
}
