/*
 * Acts as the Application object: onCreate turns on push debug mode, publishes the instance
 * through a static reference and builds one Intent for SocketsImpl that startService and
 * stopService reuse. It also keeps a connection flag and static debug, socket and login-package
 * flags. Its static setters rewrite the server addresses held in Constants.UrlConfig.
 */
package org.dorreria.app;

import android.content.Intent;

import com.baidu.android.pushservice.PushSettings;
import com.baidu.frontia.FrontiaApplication;

import org.dorreria.config.Constants;
import org.dorreria.impl.SocketsImpl;
import org.dorreria.util.MLogUtils;

public class HttpSocketApplication extends FrontiaApplication {
    private static final String TAG = "HttpSocketApplication";

	private static HttpSocketApplication mApp;
	private Intent intent;
	private boolean isConn;

	@Override
	public void onCreate() {
		super.onCreate();
		// 调试应用，设置为true，正式应用，请设置为false
		PushSettings.enableDebugMode(getApplicationContext(), true);
		// Assigned only here, so getApplication returns null until onCreate has run.
		mApp = this;
		// startService and stopService both send this Intent, so they rely on onCreate having run
		// first.
		intent = new Intent(this, SocketsImpl.class);
	}

	/**
	 * 单例获得全局变量
	 * */
	public static HttpSocketApplication getApplication() {
		return mApp;
	}

	public boolean isConn() {
		return isConn;
	}

	public void setConn(boolean isConn) {
		this.isConn = isConn;
	}

	/**
	 * 设置Socket服务器地址
	 */
	public static void setSocketIp(String strIp , int strPort) {
		// Changes process-wide static config and only logs the new values; nothing here restarts a
		// running socket service.
		Constants.UrlConfig.DEFAULT_SOCKET_IP = strIp ;
		Constants.UrlConfig.DEFAULT_SOCKET_PORT = strPort ;
		MLogUtils.printIMsg("Socket_name:"+Constants.UrlConfig.DEFAULT_SOCKET_IP);
		MLogUtils.printIMsg("Socket_port:"+Constants.UrlConfig.DEFAULT_SOCKET_PORT);
	}
	
	/**
	 * 设置Hessian服务地址
	 */
	public static void setHessianIp(String strIp) {
		Constants.UrlConfig.Default_HESSIAN_URL = strIp ;
		MLogUtils.printIMsg("Hessian_name:"+Constants.UrlConfig.Default_HESSIAN_URL);
	}
	
	/**
	 * These static flags default to false; their instance setters still change the single shared
	 * value.
	 */
	private static boolean isDebug;

	public static boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isConn) {
		this.isDebug = isConn;
	}

	private static boolean isSocket;
	
	public static boolean isSocket() {
		return isSocket;
	}

	public void setSocket(boolean isConn) {
		this.isSocket = isConn;
	}

	public static boolean isLoginPackage() {
		return isLoginPackage;
	}

	public void setLoginPackage(boolean isLoginPackage) {
		this.isLoginPackage = isLoginPackage;
	}
	
	private static boolean isLoginPackage;
	
	public void startService() {
		this.startService(intent);
		MLogUtils.printEMsg("SocketImpl 启动了");
	}

	public void stopService() {
		this.stopService(intent);
	}
}
