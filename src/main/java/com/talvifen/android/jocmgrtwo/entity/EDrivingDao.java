/*
 * Static parsers that turn JSON replies from a driver service into entity objects. getDriverList
 * maps each driverList element to an EDriverListEntity. getCommentList reads up to ten comments
 * from a commentList object keyed "0", "1" and so on. getPriceList builds an EPriceEntity from
 * top-level fields, a memo object keyed from "1" upward and the priceList array. getCityList turns
 * every key of cityList into an ECityListEntity. All of them use the throwing org.json getters, so
 * a missing key or an unconvertible value aborts the parse with JSONException.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EDrivingDao {

	private static final String TAG = "EDrivingDao";
	/**
	 * 获取司机列表
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static List<EDriverListEntity> getDriverList(JSONObject json) throws JSONException {
		List<EDriverListEntity> listEDriver = new ArrayList<EDriverListEntity>();
		// Throws if driverList is missing. An empty array gives an empty list.
		JSONArray driverListJSON = json.getJSONArray("driverList");
		for (int i = 0; i < driverListJSON.length(); i++) {
			String driver_id = driverListJSON.getJSONObject(i).getString("driver_id");
			String id = driverListJSON.getJSONObject(i).getString("id");
			String name = driverListJSON.getJSONObject(i).getString("name");
			String picture = driverListJSON.getJSONObject(i).getString("picture");
			String phone = driverListJSON.getJSONObject(i).getString("phone"); 
			String idCard = driverListJSON.getJSONObject(i).getString("idCard"); 
			String domicile = driverListJSON.getJSONObject(i).getString("domicile");
			String card = driverListJSON.getJSONObject(i).getString("card"); 
			String year = driverListJSON.getJSONObject(i).getString("year"); 
			// level and recommand are read with getInt, which throws if the value cannot be turned
			// into a number. The other fields are kept as strings.
			int level = driverListJSON.getJSONObject(i).getInt("level"); // 等级
			String new_level = driverListJSON.getJSONObject(i).getString("new_level"); // 等级
			String goback = driverListJSON.getJSONObject(i).getString("goback");
			String state = driverListJSON.getJSONObject(i).getString("state");
			String price = driverListJSON.getJSONObject(i).getString("price");
			String order_count = driverListJSON.getJSONObject(i).getString("order_count");
			String comment_count = driverListJSON.getJSONObject(i).getString("comment_count");
			int recommand = driverListJSON.getJSONObject(i).getInt("recommand");
			String longitude = driverListJSON.getJSONObject(i).getString("longitude");
			String latitude = driverListJSON.getJSONObject(i).getString("latitude"); 
			String distance = driverListJSON.getJSONObject(i).getString("distance"); 
			String picture_small = driverListJSON.getJSONObject(i).getString("picture_small");
			String picture_middle = driverListJSON.getJSONObject(i).getString("picture_middle");
			String picture_large = driverListJSON.getJSONObject(i).getString("picture_large"); 
			// The arguments follow the order of the locals above, with level and recommand as the
			// two int positions.
			EDriverListEntity edriver = new EDriverListEntity(driver_id, 
																id, 
																name, 
																picture, 
																phone, 
																idCard, 
																domicile, 
																card, 
																year, 
																level, 
																new_level,
																goback, 
																state, 
																price, 
																order_count, 
																comment_count, 
																recommand,
																longitude, 
																latitude, 
																distance, 
																picture_small, 
																picture_middle, 
																picture_large);
			listEDriver.add(edriver);
		}
		
		return listEDriver;
	}

	/**
	 * 获取评论列表
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static List<ECommentListEntity> getCommentList(JSONObject json) throws JSONException {
		List<ECommentListEntity> commentList = new ArrayList<ECommentListEntity>();
		JSONObject commentListJSON = json.getJSONObject("commentList");
		int count;  // 循环的个数
		// total is read as text and then parsed. Non-numeric text throws NumberFormatException
		// here, not JSONException.
		int total = Integer.valueOf(json.getJSONObject("commentList").getString("total")); 
		// Caps the loop at ten. For example, a total of 25 gives count 10 and reads keys "0" to
		// "9", and a total of 3 reads "0", "1" and "2". A negative total skips the loop and
		// returns an empty list.
		if (total > 10) {
			count = 10;
		}else {
			count = total;
		}
		for (int i = 0; i < count; i++) {      // 最多10条
			// Comments are members of an object, not array elements, so i+"" turns the index into
			// its key. A key missing below count throws.
			String name = commentListJSON.getJSONObject(i+"").getString("name");
			String level = commentListJSON.getJSONObject(i+"").getString("level");
			String status = commentListJSON.getJSONObject(i+"").getString("status");
			String insert_time = commentListJSON.getJSONObject(i+"").getString("insert_time");
			String uuid = commentListJSON.getJSONObject(i+"").getString("uuid"); 
			String employee_id = commentListJSON.getJSONObject(i+"").getString("employee_id"); 
			String comments = commentListJSON.getJSONObject(i+"").getString("comments");
			String new_level = commentListJSON.getJSONObject(i+"").getString("new_level"); 
			
			// The constructor order differs from the read order: new_level comes second and
			// comments fourth.
			ECommentListEntity comment = new ECommentListEntity(name, 
																new_level, 
																level, 
																comments, 
																insert_time, 
																employee_id, 
																uuid, 
																status);
			commentList.add(comment);
		}
		
		return commentList;
	}

	public static EPriceEntity getPriceList(JSONObject json) throws JSONException {
		List<EMemoListEntity> memoList = new ArrayList<EMemoListEntity>();
		List<EPriceListEntity> priceList = new ArrayList<EPriceListEntity>();
		int code = json.getInt("code");
		String message = json.getString("message");
		String expireAt = json.getString("expireAt");
		String city = json.getString("city");
		JSONObject memo = json.getJSONObject("memo");
		JSONArray priceArray = json.getJSONArray("priceList");
		// memo total is read again on each pass. List entry i gets the zero-based num i but the
		// text of key i+1. For example, a total of 2 gives ("0", memo["1"]) and ("1", memo["2"]).
		for (int i = 0; i < memo.getInt("total"); i++) {
			String num = i+"";
			String str = memo.getString((i+1)+"");
			
			EMemoListEntity memoEntity = new EMemoListEntity(num, str);
			memoList.add(memoEntity);
		}
		// Every priceList element is included, starting from the first.
		for (int i = 0; i < priceArray.length(); i++) {
			// Every priceList element must have both title and detail, or the parse throws.
			String title = priceArray.getJSONObject(i).getString("title");
			String detail = priceArray.getJSONObject(i).getString("detail");
			EPriceListEntity priceEntity = new EPriceListEntity(title, detail);
			priceList.add(priceEntity);
		}
		
		// The arguments go in the constructor's order (code, priceList, memoList, expireAt, city,
		// message), not the order in which they were read.
		EPriceEntity price = new EPriceEntity(code, priceList, memoList, expireAt, city, message);
		return price;
	}

	public static ECityEntity getCityList(JSONObject json) throws JSONException {
		List<ECityListEntity> cityList = new ArrayList<ECityListEntity>();
		int code = json.getInt("code");
		String message = json.getString("message");
		JSONObject cityJSON = json.getJSONObject("cityList");
		// Every key of cityList becomes one entry, and list order follows the keys() iterator.
		// Each value is read with getString.
		for (Iterator<?> it = cityJSON.keys(); it.hasNext(); )
		{
			String num = it.next().toString();
			String cityName = cityJSON.getString(num);
			// The key is kept as num and its value as the city name.
			ECityListEntity cityEntity = new ECityListEntity(num,cityName);
			cityList.add(cityEntity);
		}
		ECityEntity city = new ECityEntity(code, message, cityList);
		return city;
	}

}
