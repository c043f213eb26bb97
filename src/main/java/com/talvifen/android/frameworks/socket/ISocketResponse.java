/*
 * Callback that receives each data message read from a socket as a string.
 */
package com.talvifen.android.frameworks.socket;

public interface ISocketResponse{
	public void onSocketResponse(String message);//socket 返回数据
}
