/*
 * Started service that owns one static socket client per process, created on the first start
 * command and torn down in onDestroy, with a timer sending heartbeats at a fixed period. Incoming
 * packages reach onReceived, which keeps their key for the next heartbeat and maps the error or
 * command to a broadcast action; unknown commands are dropped.
 */
package org.dorreria.impl;

import java.util.Timer;
import java.util.TimerTask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.dorreria.app.HttpSocketApplication;
import org.dorreria.config.Constants;
import org.dorreria.config.HttpSocketCenter;
import org.dorreria.dao.SocketClientDao;
import org.dorreria.info.JPackageInfo;
import org.dorreria.socket.MessageListener;
import org.dorreria.socket.SocketsHelper;

/**
 * 推送服务：保持与服务器的 Socket 连接并定时发送心跳，把收到的包按命令转成广播
 * （push、vtsContent、login 等，附带 "package" 与 "keyflag"），异地登录时发送 ownerout。
 */
public class SocketsImpl extends Service implements MessageListener {

	/**
	 * Static so sendMsg can reach the connection from anywhere; null means the service is not
	 * started or is already destroyed.
	 */
	private static SocketClientDao client;
	private static boolean onlyOne;
	private Timer heartbeat;
	/**
	 * Key echoed in each heartbeat; it is replaced by the key of every received package.
	 */
	private byte[] key = new byte[4];

	/** 经当前连接发送，未连接时返回 false */
	public static boolean sendMsg(byte[] data) {
		// Read into a local once, so a concurrent onDestroy that nulls client between the check
		// and the call cannot cause a null dereference.
		SocketClientDao current = client;
		return current != null && current.sendData(data);
	}

	/** 广播发出后只由第一个接收者处理 */
	public static boolean isOnlyOne() {
		return onlyOne;
	}

	public static void setOnlyOne(boolean one) {
		onlyOne = one;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start command while a client exists does nothing, so there is never more than
		// one client or heartbeat timer.
		if (client == null) {
			// 连接成功后发送登录时保存的登录包
			HttpSocketApplication.getApplication().setLoginPackage(true);
			client = new SocketClientDao(this);
			client.start();
			heartbeat = new Timer();
			heartbeat.schedule(new TimerTask() {
				@Override
				public void run() {
					SocketsHelper.sendHeartbeatPackage(key);
				}
			}, Constants.UrlConfig.RECONN_TIME, Constants.UrlConfig.RECONN_TIME);
		}
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (client != null) {
			heartbeat.cancel();
			client.stopConnect();
			client = null;
		}
		super.onDestroy();
	}

	@Override
	public void onConnSuccess() {
	}

	@Override
	public void onConnLost() {
	}

	@Override
	public void onReceived(JPackageInfo packageInfo) {
		key = packageInfo.key;
		String action;
		// The error check comes first, so a remote-login error becomes ownerout whatever the
		// command is.
		if (packageInfo.errorinfo.errID == HttpSocketCenter.SocketErrorId.ERR_ANYWHERELOGIN) {
			action = "ownerout";
		} else {
			switch (packageInfo.cmd) {
			case HttpSocketCenter.SocketId.SOCKET_LOGIN:
				action = "login";
				break;
			case HttpSocketCenter.SocketId.SOCKET_EDIT:
				action = "edit";
				break;
			case HttpSocketCenter.SocketId.SOCKET_VTS_CONTENT:
				action = "vtsContent";
				break;
			case HttpSocketCenter.SocketId.SOCKET_MESSAGE:
				action = "message";
				break;
			case HttpSocketCenter.SocketId.SOCKET_PUSH:
				action = "push";
				break;
			case HttpSocketCenter.SocketId.SOCKET_CAR_CONTROL:
				action = "carContent";
				break;
			default:
				return;
			}
		}
		Intent intent = new Intent(action);
		intent.putExtra("package", packageInfo);
		intent.putExtra("keyflag", packageInfo.errorinfo.errMsg);
		// Raised before every broadcast; nothing in this class lowers it again.
		setOnlyOne(true);
		sendBroadcast(intent);
	}
}
