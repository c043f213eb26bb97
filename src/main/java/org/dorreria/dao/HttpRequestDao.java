package org.dorreria.dao;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.dorreria.app.HttpSocketApplication;
import org.dorreria.common.ProtocolHTTP;
import org.dorreria.common.RequestParameter;
import org.dorreria.config.Constants;
import org.dorreria.config.HttpSocketCenter;
import org.dorreria.config.SubCmdEnumConstant;
import org.dorreria.config.resolve.enumcfg.MainJsonEnum;
import org.dorreria.info.CalendarInfo;
import org.dorreria.info.HttpInfo;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.BaseNetInerface;
import org.dorreria.net.CallBackListener;
import org.dorreria.net.ThreadPoolHelper;
import org.dorreria.util.ArrayUtil;
import org.dorreria.util.ByteCodeUtil;
import org.dorreria.util.HttpUtils;
import org.dorreria.util.MD5Util;
import org.dorreria.util.MLogUtils;

public abstract class HttpRequestDao extends BaseNetInerface {
	private static String TAG = "BaseRequestDom";

	protected static final int METHOD_POST = 1;
	protected static final int METHOD_YOU = 2;
	private static final String PARSE_NULL = "parse_failed";
	public static final String SUCCESS = "success";
	public static final String FAILED_IO = "io failed";
	public static final String FAILED_IO_DEBUG = "io failed DEBUG";
	private static final String FAILED_NULL = "null_failed";
	private static final String PARSE_TIMOUT = "parse_timout";
	public static final String INDEXOUTOF = "IndexOutOf";

	protected ResultInfo result = new ResultInfo();

	public HttpRequestDao(CallBackListener listener) {
		super(listener);
	}

	public void onExecutor(final int method) {

		final Context context = HttpSocketApplication.getApplication()
				.getApplicationContext();

		ThreadPoolHelper.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				if (HttpUtils.isWifiActive(context)) {
					if (!HttpUtils.isWifiDataEnable(context)) {
						result.message = "你当前的WiFi不能正常使用，请检查WiFi是否可用。";
						result.code = FAILED_IO;
						onFailed(result);
						return;
					}
				} else {
					if (!HttpUtils.isMobileDataEnable(context)) {

						result.message = "你当前的网络不能正常使用，请检查网络是否可用。";
						result.code = FAILED_IO;
						onFailed(result);
						return;
					}
				}

				hand(method, getCmdByte(), getCmd_Byte(), getHttpInfoValuePairs());

			}
		});

	}

	/**
	 * 连接网络的正式执行
	 */
	private void hand(int method, byte[] f_byte, byte[] e_byte,
			List<HttpInfo> pair) {
		switch (method) {

		case METHOD_POST:

			String baseHttp = Constants.UrlConfig.Default_HESSIAN_URL;

			doPostNow(baseHttp, f_byte, e_byte, pair);

			break;
		case METHOD_YOU:
			ArrayList<CalendarInfo> list;
			try {
				list = new YoujiaDao().parse(HttpSocketApplication
						.getApplication().getApplicationContext(),
						YoujiaDao.HTTP);

				result.object = list;
				result.code = SUCCESS;

				onSuccess(result);
			} catch (Exception e) {
				e.printStackTrace();
				result.code = FAILED_IO;
				onFailed(result);
			}

			break;

		default:
			break;
		}
	}

	private void doPostNow(String baseHttp, byte[] f_byte, byte[] e_byte,
			List<HttpInfo> list) {

		try {

			byte[] head_byte = ProtocolHTTP.sendHeartPackage(f_byte, e_byte);
			byte[] data_byte = new byte[0];

			for (int i = 0; i < list.size(); i++) {
				String content = null;
				if (list.get(i).Encript) {

					content = MD5Util.getMD5(list.get(i).contnet.getBytes())
							+ '\u0000';
				} else {
					content = list.get(i).contnet + '\u0000';
				}

				data_byte = ByteCodeUtil.byteMerger(data_byte,
						ByteCodeUtil
								.hexStr2Bytes_(ByteCodeUtil.str2HexStr(content)));
			}

			byte[] dataAndHead = ByteCodeUtil.byteMerger(head_byte, data_byte);// 拼接头部与主体

			byte[] new_data_byte = ProtocolHTTP.setBodyLen(dataAndHead.length
					- head_byte.length, dataAndHead);// 设置后的byte
			MLogUtils.printIMsg("发送http请求: "
					+ ByteCodeUtil.byte2HexStr(new_data_byte));
			String httpOutString = HttpUtils.postByHttpURLConnectionString(
					baseHttp, new_data_byte);
			if (httpOutString != null) {

				unparsedData(httpOutString,
						HttpSocketCenter.getHttpCmd(e_byte), new String(
								new_data_byte));
			}

		} catch (TimeoutException e) {

			result.message = "连接服务器超时，请联系开发人员";
			result.code = PARSE_TIMOUT;

			onFailed(result);

		} catch (UnsupportedEncodingException e) {

			result.message = "解析返回数据失败，请联系开发人员";
			result.code = PARSE_NULL;

			onFailed(result);

		} catch (ConnectException e) {

			result.message = "连接服务器超时，请联系开发人员";
			result.code = PARSE_TIMOUT;

			onFailed(result);

		} catch (IOException e) {

			if (HttpSocketApplication.isDebug()) {
				result.message = "程序当前连接的是测试服务器，请确认当前网络能访问测试服务器";
				result.code = FAILED_IO_DEBUG;

				onFailed(result);

			} else {
				result.message = "连接服务器失败，请联系开发人员";
				result.code = FAILED_IO;

				onFailed(result);
			}
		} catch (ArrayIndexOutOfBoundsException e) {

			result.message = "数组越界，网络异常请联系开发人员";
			result.code = INDEXOUTOF;
			onFailed(result);
		} catch (Exception e) {

			result.message = "请求错误，请重试";
			result.code = FAILED_IO;
			e.printStackTrace();
			onFailed(result);
		}
	}

	private void unparsedData(String httpOutString, int cmd, String requestKey) {
		MLogUtils.printEMsg("requestKey--" + requestKey);
		MLogUtils.printEMsg("httpOutString--" + httpOutString);

		result.cmd = cmd;
		try {
			String json = httpOutString.trim();
			JsonElement jsonElement = new JsonParser().parse(json);
			JsonObject jsonObject = jsonElement.getAsJsonObject();

			int State = (Integer) MainJsonEnum.State.parse(jsonObject);

			if (State == 99) {

				result.message = "请求服务器数据时执行数据库错误，请联系开发人员";
				result.code = FAILED_NULL;
				onFailed(result);

			} else {
				result.message = (String) (MainJsonEnum.Message
						.parse(jsonObject));

				int dataCount = (Integer) (MainJsonEnum.dataCount
						.parse(jsonObject));

				if ((cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_INSURANCE_SELECT
						|| cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_LICENSE_INFO
						|| cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_SETTINGS_4S_SELECT_INFO
						|| cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_OILPRICE_SELECT)
						&& (State == 7)) {

					State = setNullVal(cmd, State);
				} else if (dataCount == 0 && State == 0) { // 无数据时填充空值
					State = setNullVal(cmd, State);
				} else if (cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_MEDICAL && dataCount > 0) {
					String[][][] datas = new String[3][][];

					datas[0] = (String[][]) MainJsonEnum.datagzm
							.parse(jsonObject);
					datas[1] = (String[][]) MainJsonEnum.datajsxw
							.parse(jsonObject);
					datas[2] = (String[][]) MainJsonEnum.datayh
							.parse(jsonObject);

					result.object = datas;
				} else {
					if (dataCount > 0) {
						result.object = (MainJsonEnum.data.parse(
								jsonObject, new Integer[] { cmd }));

						if (cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_LOGIN) {

							String[] strArr = (String[]) result.object;

							RequestParameter.TERMINALID
									.setValue(strArr[RequestParameter.TERMINALID
											.getOrd()]);
							strArr = ArrayUtil.addArrayItem(strArr, "", 18);
							result.object = strArr;
						} else if (cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_UPDATE_USER_LOGIN) {
							String[] strArr = (String[]) result.object;
							strArr = ArrayUtil.addArrayItem(strArr, "", 18);
							result.object = strArr;
						} else if (cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_CARADDRES_RESULT) {

							String[] strArr = (String[]) result.object;
							strArr = ArrayUtil.addArrayItem(strArr, "", 0);
							result.object = strArr;
						}

						MLogUtils.printEMsg(dataCount + "--"
								+ Arrays.toString((String[]) result.object));
					}
				}

				if (State == 0) {
					result.code = SUCCESS;
					onSuccess(result);

				} else {
					result.code = String.valueOf(State);
					onFailed(result);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			result.message = "服务器返回数据有误，请联系开发人员";
			result.code = FAILED_NULL;
			onFailed(result);
		}
	}

	/**
	 * 将value置为空
	 */
	private int setNullVal(final int cmd, int State) {
		Map<Integer, Enum> cmdMap = SubCmdEnumConstant.getEnumMap().get(cmd);
		if (cmdMap != null) {

			if (!cmdMap.isEmpty() && cmdMap.size() > 0) {
				State = 0;
				String[] datas = new String[cmdMap.size()];
				for (int i = 0; i < datas.length; i++) {
					datas[i] = "";
				}
				result.object = datas;
			}

		}
		return State;
	}

	private void parseByteArrayOut(ByteArrayOutputStream temp)
			throws UnsupportedEncodingException {

		byte[] sumData = temp.toByteArray();

		if (sumData.length > 18) {

			if (sumData[0] == 213 || sumData[1] == 248) {
				result.message = "服务器返回数据为空，请联系开发人员";
				result.code = FAILED_NULL;
				onFailed(result);
				return;
			}

			int contentLength = sumData.length - 18;

			if (contentLength > 0) {
				byte[] prefix = new byte[1];
				System.arraycopy(sumData, 16, prefix, 0, prefix.length);

				// 16进制转换成的10进制
				int prefix_int = Integer.parseInt(
						ByteCodeUtil.byte2HexStr(prefix), 16);
				result.cmd = prefix_int;

				byte Sub_cmd = sumData[18];
				// 赋值result
				switch (Sub_cmd) {
				case 99:
					result.message = "请求服务器数据时执行数据库错误，请联系开发人员";
					result.code = FAILED_NULL;
					onFailed(result);
					break;

				default:
					switch (prefix_int) {

					// 这些命令的数据从第21字节开始
					case 17:
					case 23:
					case 38:
					case 42:
					case 44:
					case 50:
					case 51:
					case 53:
					case 57:
					case 65:
					case 66:
					case 68:
					case 69:
					case 70:
					case 71:
					case 97:
					case 98:
					case 100:
					case 147:
						parsingDate(21, sumData, Sub_cmd);
						break;

					case 130:
					case 131:
					case 132:
						parsingDate(18, sumData, Sub_cmd);
						break;

					case 133:
						parsingDate(19, sumData, Sub_cmd);

						break;

					default:
						parsingDate(19, sumData, Sub_cmd);
						break;
					}
					break;
				}

			} else {

				result.message = "服务器返回数据不够，请联系开发人员";
				result.code = FAILED_NULL;
				onFailed(result);
			}
		} else {
			result.message = "服务器返回数据有误，请联系开发人员";
			result.code = FAILED_NULL;
			onFailed(result);

		}

	}

	public void parsingDate(int contentInfoLength, byte[] sumData, byte Sub_cmd) {
		int contentLength;
		byte[] contentDate;
		contentLength = sumData.length - contentInfoLength;
		contentDate = new byte[contentLength];

		if (contentDate.length > 0) {

			System.arraycopy(sumData, contentInfoLength, contentDate, 0,
					sumData.length - contentInfoLength);
			try {
				// 去掉末尾的\0
				byte[] temp = contentDate;
				if (contentDate[contentDate.length - 1] == 0x00) {

					temp = new byte[contentDate.length - 1];

					System.arraycopy(contentDate, 0, temp, 0,
							contentDate.length - 1);
				}

				if (result.cmd == HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_MEDICAL) {
					String[][][] data = parsingCar(temp);

					if (data != null) {

						if (Sub_cmd == 0) {
							result.object = data;
							result.code = SUCCESS;
							onSuccess(result);

						} else {
							result.code = String.valueOf(Sub_cmd);
							result.message = "解析失败，请联系开发人员";
							onFailed(result);
						}
					}

					else {
						result.code = String.valueOf(Sub_cmd);
						result.message = "解析失败，请联系开发人员";
						onFailed(result);
					}

				} else {

					String[] date = (new String(temp, "gbk").split("\0", -1));
					if (Sub_cmd == 0) {
						result.object = date;
						result.code = SUCCESS;
						onSuccess(result);

					} else {
						result.code = String.valueOf(Sub_cmd);
						result.message = date[0];
						onFailed(result);

					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			result.message = "服务器返回数据为空，请联系开发人员";
			result.code = FAILED_NULL;
			onFailed(result);

		}
	}

	public String[][][] parsingCar(byte[] contentDate) {
		String re;
		try {
			re = new String(contentDate, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		String[] arr = re.split("\\$");

		String[][][] Arr = new String[arr.length][][];
		for (int k = 0; k < Arr.length; k++) {

			if (k == 0) {

				if (contentDate[1] > 1) {
					int size = contentDate[1];
					String[] pCodeArr = arr[k].split("\0", -1);

					String[][] code = new String[size][];

					for (int i = 0; i < size; i++) {

						String[] pCode = new String[6];

						pCode[0] = String.valueOf(contentDate[0]);

						for (int j = 1; j < 6; j++) {
							if (i < 1) {

								pCode[j] = (pCodeArr[i * 6 + j]);
							} else {

								pCode[j] = (pCodeArr[i * 6 + j - i]);
							}
						}
						code[i] = pCode;
					}
					Arr[k] = code;
				} else {
					String[] pCodeArr = arr[0].split("\0", -1);
					String[][] code = new String[1][];
					String[] pCode = new String[] { String.valueOf(contentDate[0]),
							pCodeArr[1], pCodeArr[2], pCodeArr[3],
							pCodeArr[4], pCodeArr[5] };
					code[0] = pCode;
					Arr[k] = code;

				}

			} else {
				if (k == 1) {
					String[] pCodeArr;

					byte[] kDate = null;
					int key = 0;
					pCodeArr = arr[k].split("\0", -1);
					for (int i = 0; i < pCodeArr.length; i++) {
						if (pCodeArr[i].length() >= 1) {
							key = i;
							kDate = ByteCodeUtil.hexStr2Bytes(ByteCodeUtil
									.str2HexStr(pCodeArr[i]));
							break;
						}
					}

					int da;
					if (kDate.length >= 2) {
						da = kDate[1];
					} else {
						da = kDate[0];
					}

					if (da > 1 && kDate.length >= 2) {

						int size = kDate[1];
						String[][] code = new String[size][];

						for (int i = 0; i < size; i++) {

							String[] pCode = new String[3];

							pCode[0] = String.valueOf(kDate[0]);

							for (int j = 2; j < 4; j++) {
								if (i < 1) {

									pCode[j - 1] = (pCodeArr[i * 2 + j]);
								} else {

									pCode[j - 1] = (pCodeArr[i * 2 + j]);

								}
							}
							code[i] = pCode;
						}
						Arr[k] = code;
					} else {
						String[][] code = new String[1][];
						String[] pCode = new String[] { "0",
								pCodeArr[key + 1], pCodeArr[key + 2] };
						code[0] = pCode;
						Arr[k] = code;
					}

				} else if (k == 2) {

					String[] pCodeArr;

					byte[] kDate = null;
					int key = 0;
					pCodeArr = arr[k].split("\0", -1);
					for (int i = 0; i < pCodeArr.length; i++) {
						if (pCodeArr[i].length() >= 1) {
							key = i;
							kDate = ByteCodeUtil.hexStr2Bytes(ByteCodeUtil
									.str2HexStr(pCodeArr[i]));
							break;
						}
					}

					int da;
					if (kDate.length >= 2) {
						da = kDate[1];
					} else {
						da = kDate[0];
					}

					if (da > 1 && kDate.length >= 2) {

						int size = kDate[1];
						String[][] code = new String[size][];

						for (int i = 0; i < size; i++) {

							String[] pCode = new String[3];

							pCode[0] = String.valueOf(kDate[0]);

							for (int j = 2; j < 4; j++) {
								if (i < 1) {

									pCode[j - 1] = (pCodeArr[i * 2 + j]);
								} else {

									pCode[j - 1] = (pCodeArr[i * 2 + j]);

								}
							}
							code[i] = pCode;
						}
						Arr[k] = code;
					} else {
						String[][] code = new String[1][];
						String[] pCode = new String[] { "0",
								pCodeArr[key + 1], pCodeArr[key + 2] };
						code[0] = pCode;
						Arr[k] = code;
					}

				}
			}
		}
		return Arr;
	}

	public abstract byte[] getCmdByte();

	public abstract byte[] getCmd_Byte();

	public abstract List<HttpInfo> getHttpInfoValuePairs();
}
