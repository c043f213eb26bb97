package org.dorreria.net;

import org.dorreria.info.ResultInfo;

/**
 * Callback contract for network requests; BaseNetInerface forwards both methods to the main
 * thread.
 */
public interface CallBackListener {

	/**
	 * 请求成功  保存返回数据至result
	 * @param result
	 */
	void onSuccess(ResultInfo result);
	
	/**
	 * 请求失败  保存返回数据至msg
	 * @param result
	 * 
	 */
	void onFailed(ResultInfo result);
	
	
}
