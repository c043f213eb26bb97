/*
 * Turns raw socket bytes into JPackageInfo objects. proc converts the valid bytes to upper-case
 * hex, splits the text on the frame marker and rebuilds each frame with the marker in front. From
 * each frame it reads key bytes 6–9, command byte 10 and status byte 24, and maps the status to an
 * ErrorInfo through HttpSocketCenter. The command picks the body parser: PushInfoDate,
 * VTSParsingDate or carControlDate. Each parser converts the hex string back to bytes and reads
 * from ProtocolSocket.HEADER_LEN onward. The remaining static helpers convert between hex text and
 * values.
 */
package org.dorreria.socket;

import android.util.Log;

import java.util.ArrayList;

import org.dorreria.common.ProtocolSocket;
import org.dorreria.config.HttpSocketCenter;
import org.dorreria.info.ErrorInfo;
import org.dorreria.info.JPackageInfo;
import org.dorreria.info.PoliceInfo;
import org.dorreria.info.PushInfo;
import org.dorreria.util.ByteCodeUtil;
import org.dorreria.util.MLogUtils;

public class SocketDataProc  {
	private static String TAG = "接收:";
	
	/**
	 * 多次接受处理
	 * 
	 * @param dataStr
	 *            接收到的原始数据
	 * @param size
	 *            有效数据长度
	 * @return 处理好之后的数据集合
	 */
	public static ArrayList<JPackageInfo> proc(byte[] dataStr, int size){
		// Each frame in this call gets its own JPackageInfo, which is added to the list.
		ArrayList<JPackageInfo> packageList = new ArrayList<JPackageInfo>();
		JPackageInfo packageInfo;
		byte[] data;
		// Only the first size bytes are converted. Upper-casing lets the split match the
		// upper-case marker whatever case bytesToHexString emits.
		String strDate = ByteCodeUtil.bytesToHexString(dataStr, size).toUpperCase();
		// With limit -1, a buffer that starts with the marker yields an empty first element, which
		// is skipped below. For example, "87C6BEAA87C6BEBB" splits into "", "AA" and "BB".
		String[] arr = strDate.split("87C6BE",-1 );
		for(int i = 0; i < arr.length; i++){
			if(arr[i]!= null && "".equals(arr[i])){
				
			}else{
				// split removed the marker, so it is put back, and byte offsets then count from
				// the marker's first byte.
				String str = ("87C6BE"+arr[i]);

				MLogUtils.printEMsg(TAG+str);
				data = ByteCodeUtil.hexStr2Bytes_(str);
				// A short frame ends the whole call with null, so frames already parsed from this
				// buffer are not returned.
				if(data.length<24){
					return null;
				}
				if(data[0] == 0x87 || data[1] == 0xC6){
					return null;
				}
				// A frame of exactly 24 bytes gives 0 here and also returns null. This guarantees
				// that data[24] exists.
				int msgLength = data.length - 24;
				if(msgLength <= 0){
					return null;
				} 
				
				ErrorInfo errInfo = HttpSocketCenter.getSocketInfo(data[24]);
				packageInfo = new JPackageInfo();
				packageInfo.errorinfo = errInfo;
				byte[] pidBuffer = new byte[4];
				pidBuffer[0] = data[6];
				pidBuffer[1] = data[7];
				pidBuffer[2] = data[8];
				pidBuffer[3] = data[9];
				packageInfo.key = pidBuffer;
				packageInfo.cmd = data[10];
				// Commands not listed below are still added, carrying only key, cmd and errorinfo.
				switch (packageInfo.cmd) {
				case HttpSocketCenter.SocketId.SOCKET_PUSH:
					if(errInfo.errID == HttpSocketCenter.SocketErrorId.ERR_NONE){
						packageInfo.pushinfo = PushInfoDate(str);
					}
					
					break;
				case HttpSocketCenter.SocketId.SOCKET_VTS_CONTENT:
					if(errInfo.errID == HttpSocketCenter.SocketErrorId.ERR_NONE){
						packageInfo.policeInfo = VTSParsingDate(str);
					}
					
					break;
				case HttpSocketCenter.SocketId.SOCKET_CAR_CONTROL:
					if(errInfo.errID == HttpSocketCenter.SocketErrorId.ERR_NONE){
						packageInfo.message = carControlDate(str);
					}else{
						// errInfo is the same object as packageInfo.errorinfo, so on error the
						// body text reaches the caller as errorinfo.errMsg.
						errInfo.errMsg = carControlDate(str);
					}
					 
					break;	
				default:
					break;
				}
				packageList.add(packageInfo);
				
			}
		}
		
		return packageList;
	}
	
	/**
	 * 报警数据解析GBK
	 * @param str
	 * @return
	 */
	public static PoliceInfo VTSParsingDate(String str){
		PoliceInfo pinfo = new PoliceInfo();
		try {
			byte[]	date = ByteCodeUtil.hexStr2Bytes_(str);
			// Body starts at ProtocolSocket.HEADER_LEN; a shorter frame gives a negative array
			// size, which the catch below swallows, returning an empty PoliceInfo.
			byte[] contentBuffer = new byte[date.length - ProtocolSocket.HEADER_LEN];
			for (int i = 0; i < contentBuffer.length; i++) {
				contentBuffer[i] = date[ProtocolSocket.HEADER_LEN + i];
			}
			String content = new String(contentBuffer, "utf-8");
			// The first NUL-separated field is the logo. The original byte array is then
			// re-sliced, instead of the decoded fields being used.
			String[] arr =content.split("\0");   
			if(arr.length > 4){
				return null;
			}
			pinfo.logo = arr[0];
			// Converting the logo back to bytes gives its length in bytes, which is used to skip
			// past it in contentBuffer.
			byte[] arrStrDate = ByteCodeUtil.hexStr2Bytes_(ByteCodeUtil.str2HexStr(arr[0]));
			byte[] contentDate = new byte[contentBuffer.length - arrStrDate.length];
			for (int i = 0; i < contentDate.length; i++) {//（数据解析）很重要
				contentDate[i] = contentBuffer[arrStrDate.length + i];
			}
			// Index 0 of contentDate is skipped. When a NUL followed the logo, that index is the
			// NUL.
			pinfo.type = contentDate[1];
			pinfo.level = contentDate[2];
			
			// The text runs from index 3 and leaves out the last byte. For example, a 10-byte
			// contentDate gives 6 text bytes, indices 3 to 8.
			byte[] arr3 = new byte[contentDate.length-4];
			for (int i = 0; i < arr3.length; i++) {//（数据解析）很重要
				arr3[i] = contentDate[i+3];
			}
			
			pinfo.content = new String(arr3, "gbk");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return pinfo;
	}
	
	public static String carControlDate(String str){
		String content = null;
		try {
			byte[]	date = ByteCodeUtil.hexStr2Bytes_(str);
			// The body skips one byte after the header and leaves out the final byte. A frame of
			// HEADER_LEN+10 bytes yields 8 text bytes. Any exception leaves content null.
			byte[] contentBuffer = new byte[date.length - (ProtocolSocket.HEADER_LEN + 1 + 1)];
			for (int i = 0; i < contentBuffer.length; i++) {
				contentBuffer[i] = date[ProtocolSocket.HEADER_LEN + i + 1];
			}
			content = new String(contentBuffer, "gbk");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return content;
	}
	
	/**
	 * 推送消息解析GBK
	 * @param str
	 * @return
	 */
	public static PushInfo PushInfoDate(String str){
		PushInfo pinfo = new PushInfo();
		try {
			byte[]	date = ByteCodeUtil.hexStr2Bytes_(str);
			
			byte[] contentBuffer = new byte[date.length - ProtocolSocket.HEADER_LEN];
			for (int i = 0; i < contentBuffer.length; i++) {
				contentBuffer[i] = date[ProtocolSocket.HEADER_LEN + i];
			}
			 
			String content = new String(contentBuffer, "gbk");
			String[] arr =content.split("\0");   
			if(arr.length > 4){
				return null;
			}
			pinfo.logo = arr[0];
			byte[] arrStrDate = ByteCodeUtil.hexStr2Bytes_(ByteCodeUtil.str2HexStr(arr[0]));
			byte[] contentDate = new byte[contentBuffer.length - arrStrDate.length];
			for (int i = 0; i < contentDate.length; i++) {
				contentDate[i] = contentBuffer[arrStrDate.length + i];
			}
			Log.e(TAG, "sendData hex=: "+ByteCodeUtil.byte2HexStr(contentDate));
			
			pinfo.type = contentDate[1];
			// Text starts at index 2, right after type, and leaves out the last byte. For example,
			// 10 bytes give content2 indices 2 to 8.
			byte[] content2 = new byte[contentDate.length-3];
			for (int i = 0; i < content2.length; i++) {//（数据解析）很重要
				content2[i] = contentDate[i+2];
			}
		  
			pinfo.content = new String(content2, "gbk");
			
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return pinfo;
			
	}
 
	
	
	public byte[] testProc(byte[] data, int size){
		String str = ByteCodeUtil.bytesToHexString(data, size);
		MLogUtils.printEMsg("cmd:"+str);
		// Returns the input array itself or null. size only limits the logged hex.
		if(data[0] == 0x87 || data[1] == 0xC6 || data[2] == 0xBE ){ //87 C6BE
			return data;  
		}	
	
		return null;
	}
	
	public static int hexStringToInt(String str) {
	    str = str.toUpperCase();
	    // Reads only the first two characters. For example, "1f" becomes "1F", which gives 1<<4 |
	    // 15 = 31.
	    int high = charToByte(str.charAt(0)) << 4;
	    byte low = (byte) charToByte(str.charAt(1));
	    return high | low;
	}

	private static byte charToByte(char c) {
	    return (byte) "0123456789ABCDEF".indexOf(c);
	}

	
	public static String hexStringToString(String s) {   
	    byte[] baKeyword = new byte[s.length()/2];   
	    for(int i = 0; i < baKeyword.length; i++) {   
	        try {   
	            // A pair that fails to parse leaves 0 at that position, and the loop continues. An
	            // odd final character is ignored.
	            baKeyword[i] = (byte)(0xff & Integer.parseInt(s.substring(i*2, i*2+2),16));   
	        }catch(Exception e) {   
	            e.printStackTrace ();   
	        }   
	    }   
	    try {   
	        s = new String(baKeyword, "utf-8");//使用指定的字符集构造新的字符串   
	    }catch(Exception e1) {   
	        e1.printStackTrace();   
	    }   
	    // If UTF-8 decoding throws, the original hex input is returned unchanged.
	    return s;   
	}   
}
