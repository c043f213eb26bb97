/*
 * Relays request results to a wrapped CallBackListener on the Android main thread. It is itself a
 * CallBackListener, so worker code can call onSuccess or onFailed, and each of those posts a
 * Runnable to a main-looper Handler. The wrapped listener is called inside that Runnable, and a
 * null listener skips both delivery and logging.
 */
package org.dorreria.net;

import android.os.Handler;
import android.os.Looper;

import org.dorreria.info.ResultInfo;
import org.dorreria.util.MLogUtils;

public class BaseNetInerface implements CallBackListener {
	
	/**
	 * Bound to the main Looper when the object is built, so results are delivered on the UI thread
	 * whichever thread reports them.
	 */
	private Handler mHandler = new Handler(Looper
			.getMainLooper());
	private CallBackListener mCallBackListener;

	public BaseNetInerface(CallBackListener callBackListener) {
		this.mCallBackListener = callBackListener;
	}

	@Override
	public void onSuccess(ResultInfo result) {
		postSuccess(mCallBackListener, result);
	}

	@Override
	public void onFailed(ResultInfo result) {
		postFailed(mCallBackListener, result);
	}

	public void postSuccess(final CallBackListener callBackListener,
			final ResultInfo result) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (callBackListener != null) {
					callBackListener.onSuccess(result);
					MLogUtils.printWMsg("success");
				}
			}
		});
	}

	public void postFailed(final CallBackListener callBackListener,
			final ResultInfo result) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (callBackListener != null) {
					callBackListener.onFailed(result);
					// This runs after the listener has been called, so at call time the listener
					// sees the original, possibly null, message.
					if(result.message == null){
						result.message = "null";
					}
					MLogUtils.printWMsg("failed:"+result.message +" -- "+ result.code);
				}
			}
		});

	}

}
