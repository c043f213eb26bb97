/*
 * Builds outgoing protocol packets and hands them to SocketsImpl.sendMsg, returning its result.
 * Each method takes a header from ProtocolSocket. Where there is a body, it records the body
 * length in the header with setBodyLen and then appends the body with byteMerger. setPackCheck is
 * applied last to the complete array, and its output is what gets logged and sent, so the body
 * must be in place before that step.
 */
package org.dorreria.socket;

import org.dorreria.common.ProtocolSocket;
import org.dorreria.config.HttpSocketCenter;
import org.dorreria.impl.SocketsImpl;
import org.dorreria.util.ByteCodeUtil;
import org.dorreria.util.MLogUtils;

public class SocketsHelper {
		 
	/**
	 * 登陆发送数据
	 * @param pid
	 * @param guid
	 */
	public static boolean loginPackage(int pid, String guid){
		// pid is mapped to command bytes by HttpSocketCenter.getSocketCmd before the header is
		// built.
		byte[] headerData = ProtocolSocket.loginSendHeartPackage(HttpSocketCenter.getSocketCmd(pid));
		// The guid text is turned into body bytes by a round trip through hex.
		byte[] content = ByteCodeUtil.hexStr2Bytes_(ByteCodeUtil.str2HexStr(guid));
		// The length given to setBodyLen must be the length of the bytes appended on the next
		// line, or the header will not describe the body.
		byte[] contentLen = ProtocolSocket.setBodyLen(content.length, headerData);
		byte[] contentData = ByteCodeUtil.byteMerger(contentLen, content); 
		byte[] data = ProtocolSocket.setPackCheck(contentData);
		MLogUtils.printWMsg("发送:"+ByteCodeUtil.bytesToHexString(data, data.length).toUpperCase());
		return SocketsImpl.sendMsg(data);
		 
	}
	
	/**
	 * 管理员发送数据
	 * @param key
	 * @param cmd
	 */
	public static boolean editPackage(byte[] key, byte[] cmd){
		// No body here: the header alone goes to setPackCheck, and setBodyLen is never called.
		byte[] headerData = ProtocolSocket.getPackage(key,cmd);
		byte[] data = ProtocolSocket.setPackCheck(headerData);
		MLogUtils.printWMsg("发送:"+ByteCodeUtil.bytesToHexString(data, data.length).toUpperCase());
		return SocketsImpl.sendMsg(data);
	 
	}
	
	/**
	 * 心跳包
	 * @param cmd
	 */
	public static boolean sendHeartbeatPackage(byte[] cmd){
		byte[] headerData = ProtocolSocket.sendHeartBeatPackage(cmd);
		byte[] data = ProtocolSocket.setPackCheck(headerData);
		MLogUtils.printWMsg("发送:"+ByteCodeUtil.bytesToHexString(data, data.length).toUpperCase());
		return SocketsImpl.sendMsg(data);
	 
	}
	 
	/**
	 * 中控
	 * @param key
	 * @param cmd
	 * @param guid
	 * @param state
	 * @param content
	 */
	public static boolean sendCarControlPackage(byte[] key, byte[] cmd, String guid, int state, String content){
		byte[] headerData = ProtocolSocket.getPackage(key,cmd);
		// The body layout comes from getStrDate, and its byte length is recorded before it is
		// appended.
		byte[] content2 = getStrDate(guid, state, content);
		byte[] contentLen = ProtocolSocket.setBodyLen(content2.length, headerData);
		byte[] contentData = ByteCodeUtil.byteMerger(contentLen, content2); 
		byte[] data = ProtocolSocket.setPackCheck(contentData);
		MLogUtils.printWMsg("发送:"+ByteCodeUtil.bytesToHexString(data, data.length).toUpperCase());
		return SocketsImpl.sendMsg(data);
	}
	
	
	/**
	 * 设置车主号码>>6(发送响应码)
	 * @param key
	 * @param cmd
	 * @param logo
	 */
	public static boolean theSendHeartPackage(byte[] key, byte[] cmd,String logo){
		// Builds the response header. The logo text, converted through hex, becomes the body.
		byte[] headerData = ProtocolSocket.theSendHeartBeatPackage(key, cmd);
		byte[] content = ByteCodeUtil.hexStr2Bytes_(ByteCodeUtil.str2HexStr(logo));
		byte[] contentLen = ProtocolSocket.setBodyLen(content.length, headerData);
		byte[] contentData = ByteCodeUtil.byteMerger(contentLen, content); 
		byte[] data = ProtocolSocket.setPackCheck(contentData);
		MLogUtils.printWMsg("发送响应码:"+ByteCodeUtil.bytesToHexString(data, data.length).toUpperCase());
		return SocketsImpl.sendMsg(data);
	}
	
	
	
	/**
	 * 设置车主号码>>6
	 * @param guid
	 * @param state
	 * @param content
	 */
	
	public static byte[] getStrDate(String guid, int state,String content){
		// The body is the guid bytes, then the bytes from getSocketCmd(2), then the content bytes,
		// with no separators or lengths between them.
		byte[] guidbyte = ByteCodeUtil.hexStr2Bytes_(ByteCodeUtil.str2HexStr(guid));
		byte[] cmd = ByteCodeUtil.hexStr2Bytes_(ByteCodeUtil.str2HexStr(content));
		byte[] stateData = HttpSocketCenter.getSocketCmd(2);
		byte[] merger1 = ByteCodeUtil.byteMerger(guidbyte, stateData);
		byte[] merger2 = ByteCodeUtil.byteMerger(merger1, cmd);
		return merger2;	 
	}
	
	
}
