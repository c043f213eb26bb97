/*
 * Turns JSON replies from the CheXingYi service into entity objects. getCitys walks an array of
 * provinces, each with a Cities array, and builds one CitysCheXingYiList per province that holds
 * its CitysCheXingYi objects. For each city, the length and proxy values are kept both as raw
 * strings and as booleans computed by judge. getQueries reads the top-level status fields and the
 * Records array of a violation query into a CxViolationQueryResultEntity. Both parsers use the
 * throwing org.json getters, so a missing key or a value of the wrong type aborts the whole parse
 * with JSONException instead of skipping that entry.
 */
package com.talvifen.android.jocmgrtwo.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车行易查询结果集处理解析类
 *
 */
public class CheXingYiDao 
{
	/**
	 * 解析省份及城市列表
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<CitysCheXingYiList> getCitys(JSONArray json) throws JSONException {
		
		ArrayList<CitysCheXingYiList> provincelist = new ArrayList<CitysCheXingYiList>();
		// Provinces are added in the same order as the input array. An empty array gives an empty
		// list.
		for(int j = 0; j < json.length() ; j++)
		{
			CitysCheXingYiList citysCheXingYiList = new CitysCheXingYiList();
			// The explicit cast throws ClassCastException if an element is not a JSON object.
			JSONObject provinceValue = (JSONObject)json.get(j);
			JSONArray citysArray = provinceValue.getJSONArray("Cities");
			ArrayList<CitysCheXingYi> citysList = new ArrayList<CitysCheXingYi>();
			// An empty Cities array still produces a province entry, with an empty city list.
			for(int i = 0; i < citysArray.length(); i++)
			{
				 JSONObject citysObject = citysArray.getJSONObject(i);
				 CitysCheXingYi citys = new CitysCheXingYi();
				 citys.setCityID(citysObject.getString("CityID"));
				 citys.setCityName(citysObject.getString("CityName"));
				 citys.setName(citysObject.getString("Name"));
				 citys.setCarNumberPrefix(citysObject.getString("CarNumberPrefix"));
				 //车架号是否必填项
				 citys.setNeedCarCode(judge(citysObject.getString("CarCodeLen")));
				 citys.setCarCodeLen(citysObject.getString("CarCodeLen"));
				 //发动机号是否必填项
				 citys.setNeedCarEngine(judge(citysObject.getString("CarEngineLen")));
				 citys.setCarEngineLen(citysObject.getString("CarEngineLen"));
				 //车主姓名是否必填项
				 citys.setNeedOwnerLen(judge(citysObject.getString("CarOwnerLen")));
				 citys.setCarOwnerLen(citysObject.getString("CarOwnerLen"));
				 //是否需要代理人
				 citys.setNeedProxy(judge(citysObject.getString("ProxyEnable")));
				 citys.setProxyEnable(citysObject.getString("ProxyEnable"));
				 citysList.add(citys);
			}
			citysCheXingYiList.setCities(citysList);// 赋值一个地区的所有车行易城市列表
			citysCheXingYiList.setProvinceID(provinceValue.getString("ProvinceID"));
			citysCheXingYiList.setProvinceName(provinceValue.getString("ProvinceName"));
			citysCheXingYiList.setProvincePrefix(provinceValue.getString("ProvincePrefix"));
			provincelist.add(citysCheXingYiList);// 赋值省份
		}
		return provincelist;
	}

	/**
	 * 判断数据是否 != 0 (0表示false)
	 * @param isOrNo
	 * @return
	 */
	private boolean judge(String isOrNo)
	{
		// The comparison is exact text, so "00" or " 0" count as true. The values passed in come
		// from getString, which throws on a missing key, so isOrNo is not null on those paths.
		if(isOrNo.equals("0"))
		{
			return false;
		}else
		{
			return true;
		}
	}

	
	/**
	 * 处理查询结果
	 * @param json
	 * @return
	 * @throws JSONException 
	 */
	public CxViolationQueryResultEntity getQueries(JSONObject json) throws JSONException 
	{
		String ErrorCode = json.getString("ErrorCode");
		boolean Success = json.getBoolean("Success");
		String ErrMessage = json.getString("ErrMessage");
		boolean HasData = json.getBoolean("HasData");
		String ResultType = json.getString("ResultType");
		String LastSearchTime = json.getString("LastSearchTime");
		String Other = json.getString("Other");
		// Records must exist and be an array. An empty array gives an empty record list.
		JSONArray jsonArr = json.getJSONArray("Records");
		ArrayList<CxViolationRecordQueriesListsEntity> lists = new ArrayList<CxViolationRecordQueriesListsEntity>();
		
		for(int i = 0; i < jsonArr.length(); i++)
		{
			CxViolationRecordQueriesListsEntity quer = new CxViolationRecordQueriesListsEntity();
			// Each setter fetches element i again by index. The keys are case-sensitive and mixed,
			// for example "count", "status" and "department" are lowercase, so they must match the
			// reply exactly.
			quer.setTime(jsonArr.getJSONObject(i).getString("Time"));
			quer.setLocation(jsonArr.getJSONObject(i).getString("Location"));
			quer.setReason(jsonArr.getJSONObject(i).getString("Reason"));
			quer.setCount(jsonArr.getJSONObject(i).getString("count"));
			quer.setStatus(jsonArr.getJSONObject(i).getString("status"));
			quer.setDepartment(jsonArr.getJSONObject(i).getString("department"));
			quer.setDegree(jsonArr.getJSONObject(i).getString("Degree"));
			quer.setCode(jsonArr.getJSONObject(i).getString("Code"));
			quer.setArchive(jsonArr.getJSONObject(i).getString("Archive"));
			quer.setTelephone(jsonArr.getJSONObject(i).getString("Telephone"));
			quer.setExcutelocation(jsonArr.getJSONObject(i).getString("Excutelocation"));
			quer.setExcutedepartment(jsonArr.getJSONObject(i).getString("Excutedepartment"));
			quer.setCategory(jsonArr.getJSONObject(i).getString("Category"));
			quer.setLatefine(jsonArr.getJSONObject(i).getString("Latefine"));
			quer.setPunishmentaccording(jsonArr.getJSONObject(i).getString("Punishmentaccording"));
			quer.setIllegalentry(jsonArr.getJSONObject(i).getString("Illegalentry"));
			quer.setLocationid(jsonArr.getJSONObject(i).getString("Locationid"));
			quer.setLocationName(jsonArr.getJSONObject(i).getString("LocationName"));
			quer.setDataSourceID(jsonArr.getJSONObject(i).getString("DataSourceID"));
			quer.setRecordType(jsonArr.getJSONObject(i).getString("RecordType"));
			quer.setPoundage(jsonArr.getJSONObject(i).getString("Poundage"));
			quer.setCanProcess(jsonArr.getJSONObject(i).getString("CanProcess"));
			quer.setUniqueCode(jsonArr.getJSONObject(i).getString("UniqueCode"));
			quer.setSecondaryUniqueCode(jsonArr.getJSONObject(i).getString("SecondaryUniqueCode"));
			quer.setDegreePoundage(jsonArr.getJSONObject(i).getString("DegreePoundage"));
			quer.setOther(jsonArr.getJSONObject(i).getString("Other"));
			quer.setCanprocessMsg(jsonArr.getJSONObject(i).getString("CanprocessMsg"));
			lists.add(quer);
		}
		//返回值
		CxViolationQueryResultEntity queries = new CxViolationQueryResultEntity(ErrorCode, Success, ErrMessage, HasData, lists, ResultType, LastSearchTime, Other);
		// The record list is placed fifth in the constructor, between HasData and ResultType,
		// which matches the parameter order of CxViolationQueryResultEntity.
		return queries;
	}

}
