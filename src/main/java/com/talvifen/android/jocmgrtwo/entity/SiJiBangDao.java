/*
 * Turns JSON responses into entity objects. getCitys maps province names to lists of city entries
 * with their requirement flags. getQueries builds one ViolationQueriesEntity holding a list of
 * violation records. Fields are read with getString, getJSONObject and getJSONArray, so a missing
 * key makes the call throw JSONException and no partial result is returned. The class keeps no
 * state, so its methods can be called in any order.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiJiBangDao {

	/* 获取支持的城市剖析信息 */
	public HashMap<String, ArrayList<CitysSiJiBang>> getCitys(JSONObject  json) throws JSONException{
		HashMap<String, ArrayList<CitysSiJiBang>> provinceMap = new HashMap<String, ArrayList<CitysSiJiBang>>();
		// Each top-level key is one province entry, but the map is keyed by the inner "province"
		// name rather than by this key. If two entries share a name, only the list put last is
		// kept, and iteration follows HashMap order, not JSON order.
		Iterator<String> it = json.keys();
		while(it.hasNext()){
			String provinceKey = it.next();
			
			JSONObject provinceValue = json.getJSONObject(provinceKey);
			String provinceName = provinceValue.getString("province");
			JSONArray citysArray = provinceValue.getJSONArray("citys");
			ArrayList<CitysSiJiBang> citysList = new ArrayList<CitysSiJiBang>();
			
			for(int i=0;i<citysArray.length();i++){
				JSONObject citysObject = citysArray.getJSONObject(i);
				CitysSiJiBang citys = new CitysSiJiBang();
				citys.setCity_code(citysObject.getString("city_code"));
				citys.setCity_name(citysObject.getString("city_name"));
				citys.setAbbr(citysObject.getString("abbr"));
				citys.setEngine(citysObject.getString("engine"));
				// Each flag comes from the string just stored: "1" gives true, and any other text
				// gives false. For example, engine "1" sets needEngine true and "0" sets it false;
				// class sets needFrame and regist sets needRegist the same way.
				citys.setNeedEngine(judge(citysObject.getString("engine")));
				citys.setEngineno(citysObject.getString("engineno"));
				citys.set_class(citysObject.getString("class"));
				citys.setNeedFrame(judge(citysObject.getString("class")));
				citys.set_classno(citysObject.getString("classno"));
				citys.setRegist(citysObject.getString("regist"));
				citys.setNeedRegist(judge(citysObject.getString("regist")));
				citys.setRegistno(citysObject.getString("registno"));
				citysList.add(citys);
			}
			provinceMap.put(provinceName, citysList);
		}
		return provinceMap;
	}
	
	/**
	 * 判断是否
	 * @param isOrNo 是否是1
	 * @return 是true 否false
	 */
	private boolean judge(String isOrNo){
		return isOrNo.equals("1");
	}
	
	/* 获取查询车辆违章情况json格式化 */
	public ViolationQueriesEntity getQueries(JSONObject json) throws JSONException{
		String status = json.getString("status");		// 查询结果状态
		String message = json.getString("message");		// 查询结果状态中文
		String province = json.getString("province");	// 省份
		String city = json.getString("city");			// 城市 
		String hphm = json.getString("hphm");			// 车牌号
		String count = json.getString("count");			// 违章总数
		
		// An empty lists array gives an empty list rather than null.
		JSONArray jsonArr = json.getJSONArray("lists");
		ArrayList<QueriesListsEntity> lists = new ArrayList<QueriesListsEntity>();
		for(int i=0;i<jsonArr.length();i++){
			QueriesListsEntity quer = new QueriesListsEntity();
			quer.setDate(jsonArr.getJSONObject(i).getString("date"));		// 违章日期
			quer.setArea(jsonArr.getJSONObject(i).getString("area"));		// 违法地点
			quer.setAct(jsonArr.getJSONObject(i).getString("act"));			// 违法行为
			quer.setCode(jsonArr.getJSONObject(i).getString("code"));		// 违法编号	
			quer.setFen(jsonArr.getJSONObject(i).getString("fen"));			// 计分标准
			quer.setMoney(jsonArr.getJSONObject(i).getString("money"));		// 罚款金额	
			quer.setChuli(jsonArr.getJSONObject(i).getString("chuli"));		// 违章状态	罚款、处理中、已处理
			quer.setJiaokuan(jsonArr.getJSONObject(i).getString("jiaokuan"));// 是否缴款
			lists.add(quer);
		}
		// The arguments follow the constructor's positional order: status, message, province,
		// city, hphm, count, lists. All but lists are Strings, so swapping two of them would still
		// compile but mix up the fields.
		ViolationQueriesEntity queries = new ViolationQueriesEntity(status, message, province, city, hphm, count, lists);
		return queries;
	}
}
