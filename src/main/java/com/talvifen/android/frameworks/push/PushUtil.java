/*
 * Starts and stops the push service through PushManager, and refreshes the locally stored
 * message-center list. getPushImpl asks HttpImpl for messages up to the current time. On a
 * successful reply with command 149, its callback clears the stored push records. It then inserts
 * one record for each message that setResultMessage parses from a flat string array.
 */
package com.talvifen.android.frameworks.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.jocmgrtwo.entity.ResultMessageEntity;
import com.talvifen.android.jocmgrtwo.entity.SocketPushDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dorreria.config.Constants;
import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.CallBackListener;

public abstract class PushUtil {
	
	/** 启动推送 */
	public static void initWithApiKey(Context context) {
		// Refreshes the cached log text before pushing starts; stopWork repeats this step before
		// stopping.
		Utils.logStringCache = Utils.getLogText(context.getApplicationContext());

		// 0：以 API Key 方式登录
		PushManager.startWork(context.getApplicationContext(), 0,
                Utils.getMetaValue(context, "api_key"));
	}

	/** 停止推送 */
	public static void stopWork(Context context) {
		Utils.logStringCache = Utils.getLogText(context.getApplicationContext());

		PushManager.stopWork(context.getApplicationContext());
	}
	
	/*****************************************************************************************
	 * 	获取消息中心推送信息
	 *****************************************************************************************/
	public static void getPushImpl(final Context context,final String terminalId) {
		// The formatted current time is sent along with terminalId as the query time.
		String selectTime=Constants.Date.DATE_TIME.format(new Date());
		//获取消息中心推送信息
		HttpImpl.getMessageCenterLists(new CallBackListener(){
			@Override
			public void onSuccess(ResultInfo resultInfo) {
				switch (resultInfo.cmd) {
				case 149:
					if(resultInfo.code.equals("success")){
							Log.e("TAG", "STR ="+(String[])resultInfo.object);
							SocketPushDao.deleteSocketPush(context," ");
							List<ResultMessageEntity> messages= setResultMessage((String[])resultInfo.object);
							// An empty ID in the first entry is treated as an empty reply, so
							// nothing is inserted after the delete.
							if(messages!=null&&!messages.isEmpty()&&!"".equals(messages.get(0).getID())){
								for (final ResultMessageEntity message : messages) {
									// Stores the tag converted to text and the owning terminalId;
									// the two remaining fields are always "1".
									SocketPushDao.insertSocketPush(context
											   ,message.getID()
											   ,message.getTag()+""
											   ,message.getStartTime()
											   ,message.getContent()
											   ,"1"
											   ,terminalId
											   ,"1"
											   );
								}
							}
							break;
						}
				}
			}
			@Override
			public void onFailed(ResultInfo resultInfo) {
				
			}
		},terminalId,selectTime);
	}

	public static List<ResultMessageEntity> setResultMessage(String[] ResultMessage) {
		List<ResultMessageEntity> listMessage = new ArrayList<ResultMessageEntity>();
		// Fields come in groups of five: ID, title, content, tag and start time. For example, 12
		// entries give 2 messages and the last 2 entries are dropped. A null array throws.
		int lenght = ResultMessage.length/5;
		for (int i = 0; i < lenght; i++) {
			ResultMessageEntity message = new ResultMessageEntity();
			message.setID(ResultMessage[i*5+0]);
			message.setTitle(ResultMessage[i*5+1]);
			message.setContent(ResultMessage[i*5+2]);
			message.setTag(ResultMessage[i*5+3]);
			message.setStartTime(ResultMessage[i*5+4]);
			
			listMessage.add(message);
		}
		return listMessage;
	}
	
}
