/*
 * Unpacks server responses, passed as flat String arrays (one method takes a three-level array),
 * by fixed position into app-wide state. Single-record responses are copied into entity singletons
 * reached through getInstance(). List responses are cut into fixed-width records, and each record
 * becomes a new entity added to a static list in IConfig. Those lists are created on first use,
 * then either cleared or appended to, depending on the method. Each method reads indices up to a
 * fixed maximum, so a shorter array throws ArrayIndexOutOfBoundsException after the earlier fields
 * have already been written.
 */
package com.talvifen.android.jocmgrtwo.entity;

import com.talvifen.android.frameworks.config.IConfig;

import java.util.ArrayList;
import java.util.List;

// 保存返回的数据 
public class ResultDao {


	// 登录返回信息
	public static void setResultLoginEntity(String result[]) {

		// The array must hold at least 26 elements (indices 0 to 25). If it is shorter, the
		// exception comes partway through, and the login singleton is left with a mix of new and
		// old values.
		ResultLoginEntity.getInstance().setProcess(result[0]);
		ResultLoginEntity.getInstance().setOil_costs(result[1]);
		ResultLoginEntity.getInstance().setCarbon_emissions(result[2]);
		ResultLoginEntity.getInstance().setOil_wear(result[3]);
		ResultLoginEntity.getInstance().setDriving_time(result[4]);
		ResultLoginEntity.getInstance().setDriving_scores(result[5]);
		ResultLoginEntity.getInstance().setIs_illegal(result[6]);
		ResultLoginEntity.getInstance().setLast_maintenance(result[7]);
		ResultLoginEntity.getInstance().setInsurance_expires(result[8]);
		ResultLoginEntity.getInstance().setLongitude(result[9]);
		ResultLoginEntity.getInstance().setLatitude(result[10]);
		ResultLoginEntity.getInstance().setIs_alarm(result[11]);
		ResultLoginEntity.getInstance().setPhysical_state(result[12]);
		ResultLoginEntity.getInstance().setCar_owner_name(result[13]);
		ResultLoginEntity.getInstance().setCar_owner_phone(result[14]);
		ResultLoginEntity.getInstance().setPassword(result[15]);
		ResultLoginEntity.getInstance().setCar_owner_sex(result[16]);
		ResultLoginEntity.getInstance().setAr_owner_img(result[17]);
		ResultLoginEntity.getInstance().setUser_guid(result[18]);
		ResultLoginEntity.getInstance().setCar_guid(result[19]);
		ResultLoginEntity.getInstance().setCar_addres(result[20]);
		ResultLoginEntity.getInstance().setPhysical_date(result[21]);
		ResultLoginEntity.getInstance().setPlateNumber(result[22]);// 车牌号
		ResultLoginEntity.getInstance().setShoPhone(result[23]);// 4S店电话号码
		ResultLoginEntity.getInstance().setJurisdiction(result[24]);
		ResultLoginEntity.getInstance().setYikaCID(result[25]);// 逸卡ID
	}

	// 行程列表，refreshState为0时清空原列表
	public static void setResultDrivingRecordEntity(String result[], int refreshState) {

		// Each trip takes 12 consecutive elements, and integer division drops a partial tail. For
		// example, 25 elements give a count of 2, so index 24 is never read.
		int count = result.length / 12;
		// The shared list is created lazily, so clear() and add() below never run on null.
		if (IConfig.listDriving == null) {
			IConfig.listDriving = new ArrayList<ResultDrivingRecordEntity>();
		}
		// Only 0 resets the list. Any other value appends, so later pages are added after the
		// trips already loaded.
		if (refreshState == 0) {
			IConfig.listDriving.clear();
		}
		for (int i = 0; i < count; i++) {
			ResultDrivingRecordEntity drivingRecord = new ResultDrivingRecordEntity();
			// Field f of trip r sits at 12*r+f. For r = 1, the trip ID is result[12] and total is
			// result[23].
			drivingRecord.setTripID(result[12 * i + 0]);// 行程ID
			drivingRecord.setTravelStartDate(result[12 * i + 1]);// 行程开始日期
			drivingRecord.setTourStartTime(result[12 * i + 2]);// 行程开始时间
			drivingRecord.setEndDate(result[12 * i + 3]);// 行程结束日期
			drivingRecord.setEndTime(result[12 * i + 4]);// 行程结束时间
			drivingRecord.setTravelTime(result[12 * i + 5]);// 行程时长
			drivingRecord.setNumberKilometers(result[12 * i + 6]);// 行程公里数
			drivingRecord.setFuelBills(result[12 * i + 7]);// 燃油费用
			drivingRecord.setTravelWhetherFailure(result[12 * i + 8]);// 行程是否发生故障
			drivingRecord.setStrokePosition(result[12 * i + 9]);// 行程开始位置
			drivingRecord.setStrokeEndPosition(result[12 * i + 10]);// 行程结束位置
			// Total is read inside every 12-element slice, so each list entry stores its own copy
			// of the value.
			drivingRecord.setTotal(result[12 * i + 11]);// 总数
			IConfig.listDriving.add(drivingRecord);
		}

	}

	// 行程路径列表
	public static void setResultRecordGPSEntity(String result[]) {

		// Points come as longitude/latitude pairs. Seven elements give three points, and the
		// unpaired last value is ignored.
		int count = result.length / 2;
		// Unlike the trip list, this list is always replaced: it is either new or cleared, never
		// appended to.
		if (IConfig.listRouteGPS == null) {
			IConfig.listRouteGPS = new ArrayList<ResultRouteGPSEntity>();
		} else {
			IConfig.listRouteGPS.clear();
		}
		for (int i = 0; i < count; i++) {
			ResultRouteGPSEntity recordGPS = new ResultRouteGPSEntity();
			recordGPS.setLongitude(result[2 * i + 0]);// 经度
			recordGPS.setLatitude(result[2 * i + 1]);// 纬度
			IConfig.listRouteGPS.add(recordGPS);
		}
	}

	// 车辆检测信息列表
	public static void setResultVehicleExaminationEntity(String result[][][]) {

		// All three lists are reset on every call, even when the input holds no rows for one of
		// them. A category missing from the response therefore shows as empty rather than keeping
		// stale data.
		if (IConfig.listCode == null) {
			IConfig.listCode = new ArrayList<ResultFaultCodeEntity>();
		} else {
			IConfig.listCode.clear();
		}
		if (IConfig.listBehavior == null) {
			IConfig.listBehavior = new ArrayList<ResultDrivingBehaviorEntity>();
		} else {
			IConfig.listBehavior.clear();
		}
		if (IConfig.listOil == null) {
			IConfig.listOil = new ArrayList<ResultOilWearEntity>();
		} else {
			IConfig.listOil.clear();
		}
		// The outer index selects the category: group 0 holds fault codes, group 1 driving
		// behaviour and group 2 oil wear. Groups at index 3 or above are walked but add nothing.
		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[i].length; j++) {

				if (i == 0) {
					// The first element of each row is a tag, and a row is kept only when the tag
					// matches its group. A row tagged "10" inside group 0 is skipped silently. The
					// row and its tag must be non-null, because equals is called on the tag, and a
					// kept fault row needs at least six elements.
					if (result[i][j][0].equals("9")) {
						ResultFaultCodeEntity faultCode = new ResultFaultCodeEntity();
						faultCode.setFaultCodeNumber(result[i][j][1]);// 故障代码编号
						faultCode.setFaultCodeName(result[i][j][2]);// 故障代码名称
						faultCode.setFaultCodeType(result[i][j][3]);// 故障代码类型
						faultCode.setFaultCodeLevel(result[i][j][4]);// 故障代码级别
						faultCode.setFaultCodeDescription(result[i][j][5]);// 故障代码描述

						IConfig.listCode.add(faultCode);
					}

				} else if (i == 1) {
					// Behaviour rows need three elements. The tag itself is not copied, so the
					// entity's codeNumber stays unset.
					if (result[i][j][0].equals("10")) {
						ResultDrivingBehaviorEntity drivingBehavior = new ResultDrivingBehaviorEntity();
						drivingBehavior.setDrivingBehaviorType(result[i][j][1]);// 驾驶行为类型
						drivingBehavior.setDrivingBehaviorDescription(result[i][j][2]);// 驾驶行为描述
						IConfig.listBehavior.add(drivingBehavior);
					}

				} else if (i == 2) {
					// Oil-wear rows also need three elements: the tag, a type and a description.
					if (result[i][j][0].equals("11")) {
						ResultOilWearEntity oilWear = new ResultOilWearEntity();
						oilWear.setOilWearType(result[i][j][1]);// 油耗排放类型
						oilWear.setOilWearDescription(result[i][j][2]);// 油耗排放描述

						IConfig.listOil.add(oilWear);
					}

				}

			}
		}

	}

	// 车主详细信息
	public static void setResultOwnerAccountEntity(String result[]) {

		// Needs at least six elements. Owner details overwrite the singleton in place rather than
		// building a new object.
		ResultOwnerAccountEntity.getInstance().setUserImg(result[0]);
		ResultOwnerAccountEntity.getInstance().setUserName(result[1]);
		ResultOwnerAccountEntity.getInstance().setLoginAccount(result[2]);
		ResultOwnerAccountEntity.getInstance().setLoginPhoneNumber(result[3]);
		ResultOwnerAccountEntity.getInstance().setSex(result[4]);
		ResultOwnerAccountEntity.getInstance().setBirthday(result[5]);

	}

	// 我的车辆列表
	public static void setResultMyCarsEntity(String[] result) {
		if (IConfig.listMyCars == null) {
			IConfig.listMyCars = new ArrayList<ResultMyCarsEntity>();
		} else {
			IConfig.listMyCars.clear();
		}
		// Each car takes nine elements, and any leftover elements past the last full car are
		// ignored.
		int lenght = result.length / 9;
		for (int i = 0; i < lenght; i++) {
			ResultMyCarsEntity entity = new ResultMyCarsEntity();
			entity.setCarGUID(result[i * 9 + 0]);
			entity.setCompletePlateNumber(result[i * 9 + 1]);
			entity.setPlateNumberAbbreviation(result[i * 9 + 2]);
			entity.setPlateNumber(result[i * 9 + 3]);
			entity.setFrameNumber(result[i * 9 + 4]);
			entity.setEngineNumber(result[i * 9 + 5]);
			entity.setCarBrand(result[i * 9 + 6]);
			entity.setCrtificateNumber(result[i * 9 + 7]);
			entity.setIdentification(result[i * 9 + 8]);
			IConfig.listMyCars.add(entity);
		}
	}

	// 车型列表
	public static List<ResultCarBrandEntity> setResultCarBrand(String result[]) {
		// Unlike the other list setters, this builds a fresh local list and leaves IConfig
		// untouched. Each call returns its own independent list.
		List<ResultCarBrandEntity> listCarsBrand = new ArrayList<ResultCarBrandEntity>();
		int lenght = result.length / 4;
		for (int i = 0; i < lenght; i++) {
			ResultCarBrandEntity cars = new ResultCarBrandEntity();
			cars.setTypeID(result[i * 4 + 0]);// 车型编号
			cars.setCarName(result[i * 4 + 1]);// 车型名称
			cars.setImgURL(result[i * 4 + 2]);// 车型图片
			cars.setTypeAlias(result[i * 4 + 3]);// 车型别名
			listCarsBrand.add(cars);
		}
		return listCarsBrand;
	}

	// 云检测
	public static void setResultCloudDetection(String result[]) {
		// Only indices 0 to 2 are read, and extra elements are ignored.
		ResultCloudDetectionEntity.getInstance().setEngineCode(result[0]);//发动机故障码
		ResultCloudDetectionEntity.getInstance().setDrivingBehaviorCode(result[1]);//驾驶行为码
		ResultCloudDetectionEntity.getInstance().setAutomaticProtectionCode(result[2]);//自动防护码
	}

	// 安防时间设置
	public static void setResultSecurityDate(String result[]) {

		ResultSecurityDateEntity.getInstance().setSecurity(result[0]);
		ResultSecurityDateEntity.getInstance().setSetTime(result[1]);
		ResultSecurityDateEntity.getInstance().setStartTime(result[2]);
		ResultSecurityDateEntity.getInstance().setEndTime(result[3]);

	}

	// 隐私设置
	public static void setResultrivacySettings(String result[]) {

		// Only the first element is used.
		ResultPrivacySettingsEntity.getInstance().setGpsCode(result[0]);

	}

	// 提醒设置
	public static void setResultSetUp(String result[]) {

		// Needs four elements: plate number, expiry reminder, electronic expiry reminder and oil
		// price.
		ResultSetUpEntity.getInstance().setPlateNumber(result[0]);//当前车牌号
		ResultSetUpEntity.getInstance().setExpiryTime(result[1]);//到期提醒
		ResultSetUpEntity.getInstance().setElectronicExpiry(result[2]);//电子到期提醒
		ResultSetUpEntity.getInstance().setOilPrices(result[3]);//当前油价

	}

	// 车辆档案
	public static void setResultVehicleFiles(String result[]) {

		// Needs eight elements, with the car type GUID at index 6 and the equipment IMEI at index
		// 7.
		ResultVehicleFilesEntity.getInstance().setPlateNumber(result[0]);// 牌照号码
		ResultVehicleFilesEntity.getInstance().setModels(result[1]);// 型号
		ResultVehicleFilesEntity.getInstance().setFrameNumber(result[2]);// 车架号
		ResultVehicleFilesEntity.getInstance().setEngineNumber(result[3]);// 发动机号
		ResultVehicleFilesEntity.getInstance().setRegistrationDate(result[4]);// 上牌日期
		ResultVehicleFilesEntity.getInstance().setNextInspection(result[5]);// 下次年检
		ResultVehicleFilesEntity.getInstance().setCarTypeGUID(result[6]);
		ResultVehicleFilesEntity.getInstance().setEquipmentIMEI(result[7]);
	}

	// 我的驾照
	public static void setResultMyDrivingLicense(String result[]) {

		// Needs ten elements. The city ID and licence-type ID at indices 8 and 9 come after the
		// display values.
		ResultMyDrivingLicenseEntity.getInstance().setDriver(result[0]);//司机
		ResultMyDrivingLicenseEntity.getInstance().setDrivingLicense(result[1]);//驾照
		ResultMyDrivingLicenseEntity.getInstance().setDriversLicenseTypes(result[2]);//驾照类型
		ResultMyDrivingLicenseEntity.getInstance().setCity(result[3]);//城市
		ResultMyDrivingLicenseEntity.getInstance().setEvidenceBeginningDay(result[4]);//领证日
		ResultMyDrivingLicenseEntity.getInstance().setStartDate(result[5]);//开始日期
		ResultMyDrivingLicenseEntity.getInstance().setExpiryDate(result[6]);//有效截至日
		ResultMyDrivingLicenseEntity.getInstance().setExpirationDate(result[7]);//到期提醒
		ResultMyDrivingLicenseEntity.getInstance().setCityID(result[8]);
		ResultMyDrivingLicenseEntity.getInstance().setDriversLicenseTypesID(result[9]);
	}

	// 行政区划列表
	public static List<ResultCityEntity> setResultCity(String result[]) {
		// The same shared list is stored in IConfig.listCity and returned. A caller holding the
		// returned list will see it cleared and refilled by the next call.
		if (IConfig.listCity == null) {
			IConfig.listCity = new ArrayList<ResultCityEntity>();
		} else {
			IConfig.listCity.clear();
		}
		// Cities come as ID/name pairs, and an odd trailing element is dropped.
		int lenght = result.length / 2;
		for (int i = 0; i < lenght; i++) {
			ResultCityEntity entity = new ResultCityEntity();
			entity.setCityID(result[i * 2 + 0]);
			entity.setCityName(result[i * 2 + 1]);
			IConfig.listCity.add(entity);
		}
		return IConfig.listCity;
	}

	// 油价设置
	public static void setResultOilPrices(String result[]) {

		// Needs three elements: oil price, plate number and fuel.
		ResultOilPricesEntity.getInstance().setOilPrices(result[0]);
		ResultOilPricesEntity.getInstance().setPlateNumber(result[1]);
		ResultOilPricesEntity.getInstance().setFuel(result[2]);

	}

	// 我的4S店设置
	public static void setResultMy4SShopSetUp(String result[]) {

		// Needs six elements, ending with the car image URL.
		ResultMy4SShopSetUpEntity.getInstance().setShop4SName(result[0]);
		ResultMy4SShopSetUpEntity.getInstance().setShop4SPhone(result[1]);
		ResultMy4SShopSetUpEntity.getInstance().setShop4SAddres(result[2]);
		ResultMy4SShopSetUpEntity.getInstance().setSalesmanName(result[3]);
		ResultMy4SShopSetUpEntity.getInstance().setSalesmanPhone(result[4]);
		ResultMy4SShopSetUpEntity.getInstance().setCarImgURL(result[5]);

	}

	// 驾驶类型列表
	public static List<ResultRivingTypeEntity> setResultRivingType(
			String result[]) {
		// Like setResultCity, this returns the shared IConfig list itself rather than a copy.
		if (IConfig.listRivingType == null) {
			IConfig.listRivingType = new ArrayList<ResultRivingTypeEntity>();
		} else {
			IConfig.listRivingType.clear();
		}
		int lenght = result.length / 2;
		for (int i = 0; i < lenght; i++) {
			ResultRivingTypeEntity entity = new ResultRivingTypeEntity();
			entity.setRivingTypeID(result[i * 2 + 0]);
			entity.setRivingTypeName(result[i * 2 + 1]);
			IConfig.listRivingType.add(entity);
		}
		return IConfig.listRivingType;
	}

	// 我的电子保单
	public static void setResultElectronicPolicy(String result[]) {
		if (IConfig.listElectronic == null) {
			IConfig.listElectronic = new ArrayList<ResultElectronicPolicyEntity>();
		} else {
			IConfig.listElectronic.clear();
		}
		// Each policy spans eleven elements. The three IDs at offsets 8 to 10 follow the display
		// fields.
		int lenght = result.length / 11;
		for (int i = 0; i < lenght; i++) {
			ResultElectronicPolicyEntity entity = new ResultElectronicPolicyEntity();
			entity.setElectronicPolicyID(result[i * 11 + 0]);
			entity.setInsuranceCompany(result[i * 11 + 1]);
			entity.setInsuranceName(result[i * 11 + 2]);
			entity.setRecognizee(result[i * 11 + 3]);
			entity.setEffectiveDate(result[i * 11 + 4]);
			entity.setExpirationTime(result[i * 11 + 5]);
			entity.setContentsInsured(result[i * 11 + 6]);
			entity.setCustomerTelephone(result[i * 11 + 7]);
			entity.setInsuranceCompanyID(result[i * 11 + 8]);
			entity.setInsuranceNameID(result[i * 11 + 9]);
			entity.setElectronicPolicyIDID(result[i * 11 + 10]);
			IConfig.listElectronic.add(entity);
		}
	}

	// 保险公司列表
	public static void setResultInsuranceCompany(String result[]) {
		if (IConfig.listInsuranceCom == null) {
			IConfig.listInsuranceCom = new ArrayList<ResultInsuranceCompanyEntity>();
		} else {
			IConfig.listInsuranceCom.clear();
		}
		// Companies come in triples of ID, name and phone.
		int lenght = result.length / 3;
		for (int i = 0; i < lenght; i++) {
			ResultInsuranceCompanyEntity entity = new ResultInsuranceCompanyEntity();
			entity.setInsuranceCompanyID(result[i * 3 + 0]);
			entity.setInsuranceName(result[i * 3 + 1]);
			entity.setInsurancePhone(result[i * 3 + 2]);

			IConfig.listInsuranceCom.add(entity);
		}
	}

	// 保险名称列表
	public static void setResultInsuranceType(String result[]) {

		// The list is replaced on every call, with entries built from ID/name pairs.
		if (IConfig.listInsuranceType == null) {
			IConfig.listInsuranceType = new ArrayList<ResultInsuranceTypeEntity>();
		} else {
			IConfig.listInsuranceType.clear();
		}
		int lenght = result.length / 2;
		for (int i = 0; i < lenght; i++) {
			ResultInsuranceTypeEntity entity = new ResultInsuranceTypeEntity();
			entity.setInsuranceID(result[i * 2 + 0]);
			entity.setInsuranceName(result[i * 2 + 1]);
			IConfig.listInsuranceType.add(entity);
		}
	}

	// 保养提醒
	public static void setResultMaintenanceReminder(String result[]) {

		// Needs five elements. The appointment phone number at index 4 is the last one read.
		ResultMaintenanceReminderEntity.getInstance().setCurrentMileage(
				result[0]);//当前里程
		ResultMaintenanceReminderEntity.getInstance().setPastMaintenancePeriod(
				result[1]);//过去的保养期
		ResultMaintenanceReminderEntity.getInstance()
				.setRecentMaintenancePeriod(result[2]);//最近保养期
		ResultMaintenanceReminderEntity.getInstance().setFutureMaintenancePeriod(
				result[3]);//未来保养期
		ResultMaintenanceReminderEntity.getInstance().setTelephoneAppointment(
				result[4]);

	}

	// 优惠速抢，refreshState为0或1时清空原列表
	public static void setResultPreferentialImmediatelyGrabEntity(
			String result[], int refreshState) {
		if (IConfig.listDiscount == null) {
			IConfig.listDiscount = new ArrayList<ResultPreferentialImmediatelyGrabEntity>();
		}
		// 0 resets the list, as in the other paged setters; 1 (load more) appends.
		if (refreshState == 0) {
			IConfig.listDiscount.clear();
		}
		// Discounts are ten elements each. For record r, the image field is result[10*r+5].
		int lenght = result.length / 10;
		for (int i = 0; i < lenght; i++) {
			ResultPreferentialImmediatelyGrabEntity entity = new ResultPreferentialImmediatelyGrabEntity();
			entity.setDiscountID(result[i * 10 + 0]);// 优惠编号
			entity.setDiscountName(result[i * 10 + 1]);// 优惠名称
			entity.setOriginalPrice(result[i * 10 + 2]);// 原价
			entity.setDiscountPrice(result[i * 10 + 3]);// 折后价
			entity.setNumber(result[i * 10 + 4]);// 剩余数量
			// Field 5 holds comma-separated image paths: the first goes to imgURL, the second to
			// imgURLS, and any further paths are dropped. For example, "a.jpg,b.jpg,c.jpg" gives
			// a.jpg and b.jpg. With a single path, imgURLS is not set at all. Because String.split
			// discards trailing empty strings, "a.jpg," also yields only one path.
			if (result[i * 10 + 5].length() != 0) {
				String str[] = result[i * 10 + 5].split(",");
				for (int k = 0; k < str.length; k++) {
					if (k == 0) {
						entity.setImgURL(str[0]);// 优惠图片路径
					} else if (k == 1) {
						entity.setImgURLS(str[1]);// 优惠图片路径S
					}
				}
			} else {
				// An empty field sets both URLs to empty strings rather than leaving them unset.
				entity.setImgURL("");
				entity.setImgURLS("");
			}
			entity.setExpirationTime(result[i * 10 + 6]);// 到期时间
			entity.setDiscountContent(result[i * 10 + 7]);// 优惠详情
			entity.setBookPhone(result[i * 10 + 8]);// 预约电话
			entity.setTotalCount(result[i * 10 + 9]);// 总数量

			IConfig.listDiscount.add(entity);
		}
	}

	// 优惠记录，refreshState为0时清空原列表
	public static void setPreferentialRecording(String result[], int refreshState) {
		if (IConfig.listRecording == null) {
			IConfig.listRecording = new ArrayList<PreferentialRecordingEntity>();
		}
		// Only 0 clears the list. Other values append the new page after the existing records.
		if (refreshState == 0) {
			IConfig.listRecording.clear();
		}
		int lenght = result.length / 10;
		for (int i = 0; i < lenght; i++) {
			PreferentialRecordingEntity entity = new PreferentialRecordingEntity();

			entity.setDiscountID(result[i * 10 + 0]);// 优惠编号
			entity.setDiscountName(result[i * 10 + 1]);// 优惠名称
			entity.setOriginalPrice(result[i * 10 + 2]);// 原价
			entity.setDiscountPrice(result[i * 10 + 3]);// 折后价
			entity.setNumber(result[i * 10 + 4]);// 剩余数量
			// Images are parsed the same way as in the quick-grab list. This record differs only
			// at offset 8, which is the consumed flag instead of a booking phone.
			if (result[i * 10 + 5].length() != 0) {
				String str[] = result[i * 10 + 5].split(",");
				for (int k = 0; k < str.length; k++) {
					if (k == 0) {
						entity.setImgURL(str[0]);// 优惠图片路径
					} else if (k == 1) {
						entity.setImgURLS(str[1]);// 优惠图片路径S
					}
				}
			} else {
				entity.setImgURL("");
				entity.setImgURLS("");
			}
			entity.setExpirationTime(result[i * 10 + 6]);// 到期时间
			entity.setDiscountContent(result[i * 10 + 7]);// 优惠详情
			entity.setIsConsume(result[i * 10 + 8]);// 是否已消费
			entity.setTotalCount(result[i * 10 + 9]);// 总数量

			IConfig.listRecording.add(entity);
		}
	}

	// 当前位置地址
	public static void setResultCarAddresEntity(String result[]) {
		
		// Needs three elements: car GUID, time and address.
		ResultCarAddresEntity.getInstance().setCar_guid(result[0]);
		ResultCarAddresEntity.getInstance().setCar_time(result[1]);
		ResultCarAddresEntity.getInstance().setCar_addres(result[2]);
		
	}
}
