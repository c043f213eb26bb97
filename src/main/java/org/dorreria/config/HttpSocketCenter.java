/*
 * Maps server error codes to ErrorInfo messages, converts command ids to and from a one-byte
 * header, and builds HttpInfo request objects; it also holds constant tables of error codes,
 * socket and HTTP command ids, and message-category texts. All helpers are static and share no
 * state, so they can be called in any order without the singleton. getInstance only hands out one
 * lazily created instance, guarded by a static lock.
 */
package org.dorreria.config;

import org.dorreria.info.ErrorInfo;
import org.dorreria.info.HttpInfo;
import org.dorreria.util.ByteCodeUtil;

public final class HttpSocketCenter {

	/**锁*/
	private static byte SYNC[] = new byte[0];
	/**单例*/
	private static HttpSocketCenter mMessageCenter = null;
	
	/**
	 * Every call takes the lock before the null check, so two threads racing on the first call
	 * still create only one instance; later calls pay the lock cost but return the same object.
	 */
	public static HttpSocketCenter getInstance(){
		
		// SYNC is a zero-length array used only as a monitor; its identity is all that matters.
		synchronized (SYNC) {
			if(null == mMessageCenter)
				mMessageCenter = new HttpSocketCenter();
			return mMessageCenter;
		}
	}
	
	
	/**错误ID定义*/
	public static ErrorInfo getSocketInfo(int errorID){
		// A fresh ErrorInfo is built on each call, so callers may modify it freely; codes 0 to 14
		// set errID to the input and errMsg to the literal for that code, e.g. 11 gives the same
		// text as ERR_ILLEGALCMD.
		ErrorInfo ev = new ErrorInfo();
		switch (errorID) {
		case 0:
			ev.errID = 0;
			ev.errMsg = "成功";
			break;
		case 1:
			ev.errID = 1;
			ev.errMsg = "未知错误";
			break;
		case 2:
			ev.errID = 2;
			ev.errMsg = "存储错误";
			break;
		case 3:
			ev.errID = 3;
			ev.errMsg = "数据包类型错误";
			break;
		case 4:
			ev.errID = 4;
			ev.errMsg = "请先登录";
			break;
		case 5:
			ev.errID = 5;
			ev.errMsg = "重复登录";
			break;
		case 6:
			ev.errID = 6;
			ev.errMsg = "用户名或密码错误";
			break;
		case 7:
			ev.errID = 7;
			ev.errMsg = "车辆部存在";
			break;
		case 8:
			ev.errID = 8;
			ev.errMsg = "异地登录";
			break;
		case 9:
			ev.errID = 9;
			ev.errMsg = "通讯秘钥错误";
			break;
		case 10:
			ev.errID = 10;
			ev.errMsg = "非法车辆标识";
			break;
		case 11:
			ev.errID = 11;
			ev.errMsg = "无效请求;请重新登录系统";
			break;
		case 12:
			ev.errID = 12;
			ev.errMsg = "设备离线";
			break;
		case 13:
			ev.errID = 13;
			ev.errMsg = "对方离线";
			break;
		case 14:
			ev.errID = 14;
			ev.errMsg = "客户回复失败";
			break;

		// Any code outside 0 to 14, negatives included, lands here and the ErrorInfo keeps
		// whatever field values its constructor leaves, so errID is not guaranteed to echo the
		// input.
		default:
			break;
		}
		return ev;
	}
	
	/**
	 * 获取cmd类型
	 * @param cmd 2进制
	 */
	public static int getHttpCmd(byte cmd[]){
		
		// Only the first byte is read, masked with 0xff so it counts as unsigned: a byte of 0xB2,
		// which Java stores as -78, yields 178. A null array throws NullPointerException and an
		// empty one throws ArrayIndexOutOfBoundsException.
		int c = cmd[0] & 0xff;
		return c;
	}
	
	/**
	 * 创建消息类型
	 * @param cmd
	 */
	public static byte[] getHttpCmd(int cmd){
		
		byte c[];
		c = new byte[1];
		// The cast keeps only the low 8 bits, so ids 0 to 255 round-trip through
		// getHttpCmd(byte[]) unchanged, while 0x1B2 would come back as 0xB2 (178).
		c[0] = (byte)cmd;
		return c;
	}
	
	/**
	 * 创建消息类型
	 * @param cmd
	 */
	public static byte[] getSocketCmd(int cmd){
		
		byte c[];
		c = new byte[1];
		// Uses the same one-byte encoding as getHttpCmd(int), so both give identical output for
		// the same id.
		c[0] = (byte)cmd;
		return c;
	}
	
	/**
	 * 创建规定类型
	 * @param content
	 */
	public static HttpInfo getHttpInfoASCII(String content,boolean isMD5,boolean isASCII){
		
		// The flags are independent: isMD5 only sets Encript and isASCII only rewrites contnet;
		// when isMD5 is false, Encript keeps the HttpInfo default.
		HttpInfo info = new HttpInfo();
		info.contnet = content;
		if(isMD5)
			info.Encript = true;
		if (isASCII) {
			// Encodes the string with the platform default charset and stores ByteCodeUtil's
			// conversion of the full byte array in place of the original text. A null content
			// throws NullPointerException here, but is stored as-is when isASCII is false.
			info.contnet = ByteCodeUtil.bytesToHexString(content.getBytes(),
					content.getBytes().length);
		}
		return info;
	}
	
	/**
	 * 创建规定类型
	 * @param content
	 */
	public static HttpInfo getHttpInfoASCII(String content,boolean isASCII){
		
		// Behaves like the three-argument overload with isMD5 false, since Encript is never
		// touched here.
		HttpInfo info = new HttpInfo();
		info.contnet = content;
		if (isASCII) {
			info.contnet = ByteCodeUtil.bytesToHexString(content.getBytes(),
					content.getBytes().length);
		}
		return info;
	}
	
	/**
	 * 创建规定类型
	 * @param content
	 */
	public static HttpInfo getHttpInfo(String content,boolean isMD5){
		
		// Keeps the text unchanged in contnet, because this overload does no ASCII conversion.
		HttpInfo info = new HttpInfo();
		info.contnet = content;
		if(isMD5)
			info.Encript = true;
		return info;
	}
	
	/**
	 * 创建规定类型
	 * @param content
	 */
	public static HttpInfo getHttpInfo(String content){
		
		// A plain wrapper: contnet is the given text and every other HttpInfo field keeps its
		// default.
		HttpInfo info = new HttpInfo();
		info.contnet = content;
		return info;
	}
	
	
	/**Socket错误码ID*/
	public static class SocketErrorId{
		
		/**
		 * Codes 0x00 to 0x0E are the same numbers getSocketInfo switches on, and each pairs with
		 * the same-named field in SocketErrorInfo.
		 */
		public static final int ERR_NONE = 0x00;		//成功
		public static final int ERR_UNKNOWN = 0x01;		//未知错误
		public static final int ERR_DATABASE = 0x02;	//存储错误
		public static final int ERR_PACKTYPE = 0x03;	//数据包类型错误
		public static final int ERR_NOLOGIN = 0x04;		//未登陆
		public static final int ERR_RELOGIN = 0x05;		//重复登陆
		public static final int ERR_NOUSER = 0x06;		//帐号错误
		public static final int ERR_NOVEHICLE = 0x07;	//车辆不存在
		public static final int ERR_ANYWHERELOGIN = 0x08;	//异地登陆
		public static final int ERR_ILLEGALSECURE = 0x09;	//通讯密钥错误		
		public static final int ERR_ILLEGALVEHICLE = 0x0A; //非法车辆标识
		public static final int ERR_ILLEGALCMD = 0x0B; //非法之指令
		public static final int ERR_DEVOFFLINE = 0x0C; //设备离线		
		public static final int ERR_CLIENTOFFLINE = 0x0D; //对方离线	
		public static final int ERR_CUSTOMERREPLY = 0x0E; //客户回复失败
	}
	
	/**Socket错误码信息*/
	public static class SocketErrorInfo{
		/**
		 * These texts are repeated as literals in getSocketInfo, so an edit to one set has to be
		 * made in the other too.
		 */
		public static final String ERR_NONE = "成功";		//成功
		public static final String ERR_UNKNOWN = "未知错误";		//未知错误
		public static final String ERR_DATABASE = "存储错误";	//存储错误
		public static final String ERR_PACKTYPE = "数据包类型错误";	//数据包类型错误
		public static final String ERR_NOLOGIN = "请先登录";		//未登陆
		public static final String ERR_RELOGIN = "重复登录";		//重复登陆
		public static final String ERR_NOUSER = "用户名或密码错误";		//帐号错误
		public static final String ERR_NOVEHICLE = "车辆部存在";	//车辆不存在
		public static final String ERR_ANYWHERELOGIN = "异地登录";	//异地登陆
		public static final String ERR_ILLEGALSECURE = "通讯秘钥错误";	//通讯密钥错误		
		public static final String ERR_ILLEGALVEHICLE = "非法车辆标识"; //非法车辆标识
		public static final String ERR_ILLEGALCMD = "无效请求;请重新登录系统"; //非法之指令
		public static final String ERR_DEVOFFLINE = "设备离线"; //设备离线
		public static final String ERR_CLIENTOFFLINE = "对方离线";	
		public static final String ERR_CUSTOMERREPLY = "客户回复失败";	
	}
	
	/**Socket命令ID*/
	public static class SocketId{
		/**
		 * Socket command ids run from 0x01 to 0x08 in order; they fit in one byte, so getSocketCmd
		 * encodes each without loss.
		 */
		public final static int SOCKET_LOGIN		= 0x01;			//登录
		public final static int SOCKET_EDIT			= 0x02;			//数据编辑
		public final static int SOCKET_HEARBEAT		= 0x03;			//心跳包
		public final static int SOCKET_CAR_BING		= 0x04;
		public final static int SOCKET_VTS_CONTENT	= 0x05;			//VTS消息
		public final static int SOCKET_MESSAGE		= 0x06;			//消息中心
		public final static int SOCKET_PUSH			= 0x07;			//推送消息
		public final static int SOCKET_CAR_CONTROL	= 0x08;        //车辆控制
	}
	
	/**Http命令ID*/
	public static class HttpNetId{
		
		/**
		 * HTTP command ids are not listed in numeric order; none exceeds 0x95, so each fits the
		 * one-byte header written by getHttpCmd(int) and read back by getHttpCmd(byte[]).
		 */
		public final static int HTTP_CENTER_CARADDRES_RESULT			= 0x4D;			
		public final static int HTTP_CENTER_BIG_DIPPER_TRAJECTORY = 0x64; //北斗
		public final static int HTTP_CENTER_GPS_RESULT			= 0x62;			
		public final static int HTTP_CENTER_TRIP_GPS_DELETE			= 0x63;			
		public final static int HTTP_CENTER_TRIP_RESULT			= 0x61;			
		public final static int HTTP_CENTER_USER_LOGIN				= 0x11;		//登录帐号
		public final static int HTTP_CENTER_USER_PASSWORD_EDIT		= 0x12;		//已有密码修改
		public final static int HTTP_CENTER_USER_REGISTERED_CODE	= 0x13;    //注册获取校验码
		public final static int HTTP_CENTER_USER_REGISTERED   		= 0x14;    //注册帐号
		public final static int HTTP_CENTER_USER_PASSWORD_SECURITY	= 0x15;		//找回密码校验码
		public final static int HTTP_CENTER_USER_AVATAR				= 0x16;		//更换头像
		public final static int HTTP_CENTER_USER_LICENSE_INFO		= 0x17;		//车牌号
		public final static int HTTP_CENTER_CAR_DEFAULT				= 0x18;		//默认车辆
		public final static int HTTP_CENTER_USER_EDIT_LICENSE_EDIT	= 0x19;		//车牌号编辑
		public final static int HTTP_CENTER_CAR_ARCHIVES			= 0x3A;		//车辆档案
		public final static int HTTP_CENTER_CAR_DEFENSE				= 0x3B;		//车辆布防
		public final static int HTTP_CENTER_CAR_SECURITY_CLOUD_DETECTION_SETTINGS = 0x3D;	//安全云检测
		public final static int HTTP_CENTER_CAR_MY					= 0x42; 
		public final static int HTTP_CENTER_CAR_TYPE_GET				= 0x41;//车辆类型
		public final static int HTTP_CENTER_GET_SETTINGS_INFO		= 0x43;//设置详细信息
		public final static int HTTP_CENTER_GET_CITY_LIST			= 0x44;//城市列表
		public final static int HTTP_CENTER_GET_RIVING_TYPE			= 0x45;//驾驶类型
		public final static int HTTP_CENTER_GET_INSURANCE_CO		= 0x46;//保险公司
		public final static int HTTP_CENTER_GET_INSURANCE_TYPE_LIST	= 0x47;//保险类型列表
		public final static int HTTP_CENTER_GET_INSURANCE_DELETE	= 0x48;//保险删除
		public final static int HTTP_CENTER_MAINTENANCE_REMINDER	= 0x4a;//保养提醒
		public final static int HTTP_CENTER_NIGHTPREVENTSET			= 0x49;//夜里防护
		
		public final static int HTTP_CENTER_USER_OWNER				= 0x21;		//车主队列
		public final static int HTTP_CENTER_USER_LICENSE_ENTRY		= 0x20;		//车辆录入
		public final static int HTTP_CENTER_SETTINGS_4S_SELECT_INFO		= 0x93;		//4s查询
		public final static int HTTP_CENTER_SETTINGS_4S_UPDATE_INFO	= 0x94;		//4s修改
		public final static int HTTP_CENTER_SETTINGS_USER_FEEDBACK	= 0x91;		//用户反馈
		public final static int HTTP_CENTER_CAR_OWNER_INFO_EDIT		= 0x22;		//车主信息编辑
		public final static int HTTP_CENTER_CAR_OWNER_PHONE			= 0x23;		//车主电话验证更改
		public final static int HTTP_CENTER_CAR_OWNER_HISTORY		= 0x24;		//车辆操作记录
		public final static int HTTP_CENTER_CAR_REGISTERED			= 0x31;		//快速注册车辆
		public final static int HTTP_CENTER_CAR_ARCHIVES_SELECT		= 0x32;		//车辆档案查询
		public final static int HTTP_CENTER_CAR_DETAILS				= 0x33;		//车辆档案明细
		public final static int HTTP_CENTER_CAR_LOCATION_SELECT		= 0x39;		//车辆位置查询
		public final static int HTTP_CENTER_CAR_INSURANCE_ENTRY		= 0x34;		//车辆保险录入
		public final static int HTTP_CENTER_CAR_INSURANCE_SELECT	= 0x35;		//车险查询
		public final static int HTTP_CENTER_CAR_OILPRICE			= 0x36;		//油耗路录入
		public final static int HTTP_CENTER_CAR_OILPRICE_SELECT		= 0x37;		//油耗路查询
		public final static int HTTP_CENTER_CAR_PRICACY_SETTINGS	= 0x3C;		//车辆私隐
		public final static int HTTP_CENTER_CAR_DEFENSE_SELECT	= 0x3E;		//安全防护查询
		public final static int HTTP_CENTER_CAR_PRICACY_SETTINGS_SELECT = 0x3F;		//私隐查询
		public final static int HTTP_CENTER_CAR_SECURITY_CLOUD_DETECTION_SETTINGS_SELECT = 0x40;	//安全云检测查询
		public final static int HTTP_CENTER_FIND_PASSWORD			= 0x27;		//找回密码
		public final static int HTTP_CENTER_RESET_PASSWORD			= 0x28;		//重置密码
		public final static int HTTP_CENTER_USER_UPDATE_USER_LOGIN	= 0x26;		//修改登录信息
		public final static int HTTP_CENTER_USER_LOGOUT			= 0x25;		//退出登录
		public final static int HTTP_CENTER_IMMEDIATELY_GRAB		= 0x2B;		//优惠立马抓取
		public final static int HTTP_CENTER_PREFERENTIAL_IMMEDIATELY_GRAB= 0x2A;		//优惠立马抓取
		public final static int HTTP_CENTER_PREFERENTIAL_RECORDING	= 0x2C;		//优惠记录查看
		public final static int HTTP_CENTER_TRIAL_EQUIPMENT			= 0x29;		//试用设备
		public final static int HTTP_CENTER_EQUIPMENT_REGISTERED	= 0x51;	//设备激活
		public final static int HTTP_CENTER_UNBOUND_IMEI			= 0x52;	//解除绑定
		/**统计*/
		public final static int HTTP_CENTER_STATISTICAL_CAR_TRIP	= 0x71;	//统计行程
		public final static int HTTP_CENTER_STATISTICAL_CAR_MILEAGE	= 0x72;	//统计油耗里路
		public final static int HTTP_CENTER_STATISTICAL_CAR_OILPRICE= 0x73;	//统计油耗
		



		public final static int HTTP_CENTER_ZXING_FAULT_CODE		= 0x82;	//故障码
		public final static int HTTP_CENTER_ZXING_RIVING_BEHAVIOR	= 0x83;//驾驶行为
		public final static int HTTP_CENTER_ZXING_OILPRICE	= 0x84;//油耗
		
		
		
		
		public final static int HTTP_CENTER_CAR_MEDICAL	= 0x85;//车辆体检
		
		public final static int HTTP_CENTER_MILEAGE_CALIBRATION = 0x4B;//里程校准
		public final static int HTTP_CENTER_DELETE_CAR			= 0x4C; //删除车辆
		


		public final static int HTTP_CENTER_MESSAGE_CENTER_LISTS= 0x95;//消息中心

		
		
		
		/** 功能模块*/
		public final static int HTTP_SYSTEM_MAIN			= 0x12;
		/**
		 * This id, 0x3F, equals HTTP_CENTER_CAR_PRICACY_SETTINGS_SELECT, and HTTP_SYSTEM_MAIN
		 * above equals HTTP_CENTER_USER_PASSWORD_EDIT at 0x12, so a received byte alone cannot
		 * tell either pair apart.
		 */
		public final static int text		= 0x3F;     //Text
	}
	
	public final static class SocketStateTableID{
		/**
		 * Decimal strings 1 to 16, matching in number the txt1 to txt16 texts of
		 * SocketStateTableTxtInfo.
		 */
		public final static String state1 = "1";
		public final static String state2 = "2";
		public final static String state3 = "3";
		public final static String state4 = "4";
		public final static String state5 = "5";
		public final static String state6 = "6";
		public final static String state7 = "7";
		public final static String state8 = "8";
		public final static String state9 = "9";
		public final static String state10 = "10";
		public final static String state11 = "11";
		public final static String state12 = "12";
		public final static String state13 = "13";
		public final static String state14 = "14";
		public final static String state15 = "15";
		public final static String state16 = "16";
	}
	
	public final static class SocketStateTableInfo{
		/**
		 * These category labels are plain display texts; nothing here ties them to particular
		 * state ids.
		 */
		public final static String POLICE = "安防";
		public final static String FAULT = "故障";
		public final static String DRIVING = "驾驶";
		public final static String REMIND = "到期";
		public final static String ACTION = "活动";
		public final static String ALL = "全部";
	}
	
	public final static class SocketStateTableTxtInfo{
		/**
		 * Every text ends with a full-width colon, so a value can be appended directly after it.
		 */
		public final static String txt1 = "保险到期：";   	//1.保险到期：
		public final static String txt2 = "驾照到期：";   	//2.驾照到期：
		public final static String txt3 = "年审到期：";   	//3.年审到期：
		public final static String txt4 = "保养到期：";   	//4.保养到期：
		public final static String txt5 = "车辆违章：";   	//5.车辆违章：
		public final static String txt6 = "故障告警：";   	//6.故障告警：
		public final static String txt7 = "超高速驾驶：";   	//7.超高速驾驶：
		public final static String txt8 = "异常启动：";   	//8.异常启动：
		public final static String txt9 = "车门未关：";   	//9.车门未关：
		public final static String txt10 = "车窗未完全关闭：";   //10.车窗未完全关闭：
		public final static String txt11 = "尾箱未锁紧：";   	//11.尾箱未锁紧：
		public final static String txt12 = "电瓶欠压：";   	//12.电瓶欠压：
		public final static String txt13 = "胎压过低：";   	//13.胎压过低：
		public final static String txt14 = "长时间怠速：";   //14.长时间怠速：
		public final static String txt15 = "疲劳驾驶：";   	//15.疲劳驾驶：
		public final static String txt16 = "活动发布提醒：";   //16.活动发布提醒：
		
		/**
		 * txt100 and txt200 lie outside the 1 to 16 range of SocketStateTableID.
		 */
		public final static String txt100 = "普通消息：";   	//100.普通消息
		public final static String txt200 = "活动消息：";   	//200.活动消息
	}
	
	
}
