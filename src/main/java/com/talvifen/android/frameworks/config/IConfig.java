/*
 * Holds process-wide mutable state as public static fields that screens read and write directly:
 * login credentials, paging counters, locations, and parsed result lists handed from one screen to
 * the next. Nothing here synchronizes or persists, so every value is lost when the process dies. A
 * reader must expect null lists and zero coordinates until some screen has set them.
 */
package com.talvifen.android.frameworks.config;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvifen.android.jocmgrtwo.entity.ECommentListEntity;
import com.talvifen.android.jocmgrtwo.entity.EDriverListEntity;
import com.talvifen.android.jocmgrtwo.entity.PreferentialRecordingEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultCityEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultDrivingBehaviorEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultDrivingRecordEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultElectronicPolicyEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultFaultCodeEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultInsuranceCompanyEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultInsuranceTypeEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultMyCarsEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultOilWearEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultPreferentialImmediatelyGrabEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultRivingTypeEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultRouteGPSEntity;

import java.util.List;

import org.dorreria.common.RequestParameter;
import org.dorreria.info.CalendarInfo;

/**
 * 进程内共享的状态：登录信息、分页、各界面之间传递的列表和位置
 */
public class IConfig {

	/** 登录账号和密码 */
	public static String USERNAME;
	public static String PASSWORD;

	/** 每页条数 */
	public static String PAGESIZE = "10";
	/** 行程、优惠记录、优惠速抢的当前页 */
	public static int DRIVINGRECORD_PAGE;
	/**
	 * Page counters start at 0, the int default, until a screen sets them.
	 */
	public static int RECORDING_PAGE;
	public static int DISCOUNT_PAGE;

	/** raw/index 的内容，读过一次后缓存 */
	public static String txt;

	/** 选中的代驾司机在 listEDriver 中的位置 */
	public static int choiceID;

	/** 刚添加的车辆ID */
	public static String addVehicle;

	/** 代驾定位的经纬度和城市 */
	public static String longitude;
	public static String latitude;
	/**
	 * These are kept as strings, unlike the double coordinates below.
	 */
	public static String city_name;

	/** 自己当前的位置 */
	public static double currentLongitude;
	/**
	 * These stay at 0.0 until a location has been stored.
	 */
	public static double currentLatitude;

	/** 一键导航的目的地 */
	public static double yika_Longitude;
	public static double yika_Latitude;
	public static String yika_PoiName;

	/** 最近一次违章查询选择的城市 */
	public static int cxviolationCityID = 0;
	/**
	 * Paired with cxviolationCityID; both keep their initial values until a query stores a city.
	 */
	public static String violationCityName = "北京";

	/** ResultDao 解析后保存的列表 */
	public static List<ResultDrivingRecordEntity> listDriving;
	/**
	 * Every list is null until assigned, and a new assignment replaces the list for all readers.
	 */
	public static List<ResultRouteGPSEntity> listRouteGPS;
	public static List<ResultFaultCodeEntity> listCode;
	public static List<ResultDrivingBehaviorEntity> listBehavior;
	public static List<ResultOilWearEntity> listOil;
	public static List<ResultMyCarsEntity> listMyCars;
	public static List<ResultCityEntity> listCity;
	public static List<ResultRivingTypeEntity> listRivingType;
	public static List<ResultElectronicPolicyEntity> listElectronic;
	public static List<ResultInsuranceCompanyEntity> listInsuranceCom;
	public static List<ResultInsuranceTypeEntity> listInsuranceType;
	public static List<ResultPreferentialImmediatelyGrabEntity> listDiscount;
	public static List<PreferentialRecordingEntity> listRecording;

	/** 各城市油价 */
	public static List<CalendarInfo> listCalen;
	/** 代驾司机和评价 */
	public static List<EDriverListEntity> listEDriver;
	public static List<ECommentListEntity> commentlist;
	/** 周边检索的结果 */
	public static List<PoiInfo> mItems;

	/** 登录时得到的终端ID */
	public static String getTerminalId() {
		// Reads RequestParameter.TERMINALID on every call instead of storing a copy, so it
		// reflects the latest value set there.
		return RequestParameter.TERMINALID.getValue();
	}
}
