/*
 * Builds 24-byte socket headers from fixed byte templates that the builders patch in place: setKey
 * copies a key or date from offset 6, setSFunID copies a command from offset 10, and setBodyLen
 * copies a length from offset 18. setPackCheck folds bytes 4 onward into byte 3, so it has to come
 * after every other change to the header. getPackage works on a local array. The login and
 * heartbeat builders also leave their result in the static mHeadData, which getHeadData returns
 * through the getInstance singleton.
 */
package org.dorreria.common;

import org.dorreria.util.ByteCodeUtil;

/**
 * Socket协议头
 * */
public class ProtocolSocket {
	private int mTag;

	private int mVerCode;

	private int mTermType;

	private int mBodyLen;

	private int mCompress;

	private int mEncript;

	private int mChecksum;

	private int mMFunID;
	/**
	 * 功能编号
	 */
	private int mSFunID;
	private static volatile long mReqCode;

	private long mCrtTime;

	private static ProtocolSocket mProtocolSocket;
	
	/** 包头长度 */
	public static int HEADER_LEN = 24;
	
	private static byte[] SYNC = new byte[0];

	/**
	 * 保存包头部分的数据
	 */
	private static byte[] mHeadData;

	/**
	 * mReqCode rises on every call, including the one that creates the instance.
	 */
	public static ProtocolSocket getInstance() {
		synchronized (SYNC) {
			if (mProtocolSocket == null) {
				mProtocolSocket = new ProtocolSocket();
			}
		}
		mReqCode++;
		return mProtocolSocket;
	}

	/**
	 * Null until a login or heartbeat builder has run; getPackage builds a local array and never
	 * changes it.
	 */
	public byte[] getHeadData() {
		return mHeadData;
	}

	/**
	 * 设置包头的魔术字段
	 * 
	 * @param magicNo
	 */
	private void setMagicNo(int magicNo) {
		mTag = magicNo;
		byte[] bTemp = ByteCodeUtil.intToBytes(mTag);
		System.arraycopy(bTemp, 0, mHeadData, 0, 2);
	}

	/**
	 * 设置版本号
	 * 
	 */
	private void setVerCode(int verCode) {
		mVerCode = verCode;
		byte[] bTemp = ByteCodeUtil.intToBytes(mVerCode);
		System.arraycopy(bTemp, 0, mHeadData, 2, 2);
	}

	/**
	 * Copies the whole key in place from offset 6; up to 18 bytes fit in 24, and a longer key
	 * throws ArrayIndexOutOfBoundsException without copying.
	 */
	public static byte[] setKey(byte[] key, byte[] mHeadData) {
		byte[] mSFunID = key;
		System.arraycopy(mSFunID, 0, mHeadData, 6, mSFunID.length);
		return mHeadData;
	}
	
	public static byte[] setPackCheck(byte[] mHeadData){
		byte bCRC = 0;  
		// XORs every byte from index 4 to the end, leaving out bytes 0 to 3 and thus the checksum
		// slot, so recomputing yields the same value; for example, bytes 0x01, 0x02 and 0x04
		// followed by zeros give 0x07.
		for (int i = 4,size=mHeadData.length; i < size; i++) {  
		    bCRC ^= (byte) mHeadData[i];  
		}  
		return ProtocolSocket.setCheck(bCRC, mHeadData);
	}
	
	public static byte[] setCheck(byte crc , byte[] mHeadData) {
		byte[] cheak = new byte[]{crc} ;
		// Writes the single byte at index 3, replacing the template's value there.
		System.arraycopy(cheak, 0, mHeadData, 3, cheak.length);
		return mHeadData;
	}
	
	/**
	 * 设置SFunID
	 * @param sFunID
	 * @param mHeadData
	 * @return
	 */
	private static byte[] setSFunID(byte[] sFunID , byte[] mHeadData) {
		byte[] mSFunID = sFunID ;
		// Writes from offset 10; after setKey, any key bytes beyond the fourth are overwritten
		// here.
		System.arraycopy(mSFunID, 0, mHeadData, 10, mSFunID.length);
		return mHeadData;
	}

	/**
	 * 设置模块ID
	 * 
	 * @param msgType
	 */
	private void setTermType(int msgType) {
		mTermType = msgType;
		byte[] bTemp = ByteCodeUtil.intToBytes(mTermType);
		System.arraycopy(bTemp, 0, mHeadData, 4, 2);
	}

	/**
	 * 设置包体长度
	 * 
	 * @param bodyLen
	 */
	public static byte[] setBodyLen(int bodyLen , byte[] mHeadData) {
		int mBodyLen = bodyLen;
		byte[] bTemp = ByteCodeUtil.intToBytes_(mBodyLen);
		// Copies as many bytes as intToBytes_ returns from offset 18; a 24-byte header leaves room
		// for 6.
		System.arraycopy(bTemp, 0, mHeadData, 18, bTemp.length);
		return mHeadData ;
	}

	/**
	 * 设置压缩标识
	 * 
	 * @param compress
	 */
	private void setCompress(int compress) {
		mCompress = compress;
		byte[] bTemp = ByteCodeUtil.longToBytes(mCompress);
		System.arraycopy(bTemp, 0, mHeadData, 8, 1);
	}

	/**
	 * 设置加密标识
	 * 
	 * @param encript
	 */
	private void setEncript(int encript) {
		mEncript = encript;
		byte[] bTemp = ByteCodeUtil.intToBytes(mEncript);
		System.arraycopy(bTemp, 0, mHeadData, 9, 1);
	}
	/**
	 * 设置校验码
	 */
	private void setCrcCode(int checksum) {
		mChecksum = checksum;
		byte[] bTemp = ByteCodeUtil.intToBytes(mChecksum);
		System.arraycopy(bTemp, 0, mHeadData, 10, 2);
	}
	
	/**
	 * 活动上传的头信息
	 * @param cmd
	 * @return
	 */
	public static byte[] loginSendHeartPackage(byte[] cmd){
		
		// Stored in the static field, so getHeadData returns it until another builder replaces it.
		mHeadData = new byte[HEADER_LEN];
		
		mHeadData[0] = (byte) 0x87;
		mHeadData[1] = (byte) 0xC6;
		mHeadData[2] = (byte) 0XBE;
		mHeadData[3] = (byte) 0X00;
		mHeadData[4] = (byte) 0XA1;
		mHeadData[5] = (byte) 0X11;
		mHeadData[6] = (byte) 0X00;
		mHeadData[7] = (byte) 0X00;
		mHeadData[8] = (byte) 0X00;
		mHeadData[9] = (byte) 0X00;
		mHeadData[10]= (byte) 0X00;
		mHeadData[11]= (byte) 0X00;
		mHeadData[12]= (byte) 0X11;
		mHeadData[13]= (byte) 0X11;
		mHeadData[14]= (byte) 0X11;
		mHeadData[15]= (byte) 0X11;
		mHeadData[16]= (byte) 0X01;
		mHeadData[17]= (byte) 0X01;
		mHeadData[18]= (byte) 0X00;
		mHeadData[19]= (byte) 0X00;
		mHeadData[20]= (byte) 0X00;
		mHeadData[21]= (byte) 0X00;
		mHeadData[22]= (byte) 0X00;
		mHeadData[23]= (byte) 0X00;
		
		// Only the command is patched; bytes 6 to 9 keep the template values.
		mHeadData =  ProtocolSocket.setSFunID(cmd , mHeadData);
		
		return mHeadData;
	}
	
	/**
	 * 拼装上传请求包头
	 * @param date
	 * @param cmd
	 * @return
	 */
	public static byte[] getPackage(byte[] date ,byte[] cmd){
		
		// A local array, so each call returns its own header and getHeadData stays unchanged.
		byte[] mHeadData = new byte[HEADER_LEN];
		
		mHeadData[0] = (byte) 0x87;
		mHeadData[1] = (byte) 0xC6;
		mHeadData[2] = (byte) 0XBE;
		mHeadData[3] = (byte) 0X00;
		mHeadData[4] = (byte) 0XA1;
		mHeadData[5] = (byte) 0X11;
		mHeadData[6] = (byte) 0X00;
		mHeadData[7] = (byte) 0X00;
		mHeadData[8] = (byte) 0X00;
		mHeadData[9] = (byte) 0X00;
		mHeadData[10]= (byte) 0X00;
		mHeadData[11]= (byte) 0X00;
		mHeadData[12]= (byte) 0X11;
		mHeadData[13]= (byte) 0X11;
		mHeadData[14]= (byte) 0X11;
		mHeadData[15]= (byte) 0X11;
		mHeadData[16]= (byte) 0X01;
		mHeadData[17]= (byte) 0X01;
		mHeadData[18]= (byte) 0X00;
		mHeadData[19]= (byte) 0X00;
		mHeadData[20]= (byte) 0X00;
		mHeadData[21]= (byte) 0X00;
		mHeadData[22]= (byte) 0X00;
		mHeadData[23]= (byte) 0X00;
		
		// setKey runs before setSFunID, so a date longer than 4 bytes has its bytes from offset 10
		// replaced by cmd.
		mHeadData = ProtocolSocket.setKey(date, mHeadData);
		
		mHeadData = ProtocolSocket.setSFunID(cmd, mHeadData);
		
		return mHeadData;
	}

	/**
	 * 心跳包
	 */
	public static byte[] sendHeartBeatPackage(byte[] cmd){
		
		mHeadData = new byte[HEADER_LEN];
		mHeadData[0] = (byte) 0x87;
		mHeadData[1] = (byte) 0xC6;
		mHeadData[2] = (byte) 0XBE;
		mHeadData[3] = (byte) 0X00;
		mHeadData[4] = (byte) 0XA1;
		mHeadData[5] = (byte) 0X11;
		mHeadData[6] = (byte) 0X00;
		mHeadData[7] = (byte) 0X00;
		mHeadData[8] = (byte) 0X00;
		mHeadData[9] = (byte) 0X00;
		// Only setKey patches this template, so this byte survives unless cmd is longer than 4
		// bytes and reaches offset 10.
		mHeadData[10]= (byte) 0X03;
		mHeadData[11]= (byte) 0X00;
		mHeadData[12]= (byte) 0X11;
		mHeadData[13]= (byte) 0X11;
		mHeadData[14]= (byte) 0X11;
		mHeadData[15]= (byte) 0X11;
		mHeadData[16]= (byte) 0X01;
		mHeadData[17]= (byte) 0X01;
		mHeadData[18]= (byte) 0X00;
		mHeadData[19]= (byte) 0X00;
		mHeadData[20]= (byte) 0X00;
		mHeadData[21]= (byte) 0X00;
		mHeadData[22]= (byte) 0X00;
		mHeadData[23]= (byte) 0X00;
		mHeadData = ProtocolSocket.setKey(cmd, mHeadData);
		return mHeadData;
	}
	
	
	/**
	 * 组装带key和命令的心跳包
	 */
	public static byte[] theSendHeartBeatPackage(byte[] key ,byte[] cmd){
		
		mHeadData = new byte[HEADER_LEN];
		mHeadData[0] = (byte) 0x87;
		mHeadData[1] = (byte) 0xC6;
		mHeadData[2] = (byte) 0XBE;
		mHeadData[3] = (byte) 0X00;
		mHeadData[4] = (byte) 0XA1;
		mHeadData[5] = (byte) 0X11;
		mHeadData[6] = (byte) 0X00;
		mHeadData[7] = (byte) 0X00;
		mHeadData[8] = (byte) 0X00;
		mHeadData[9] = (byte) 0X00;
		mHeadData[10]= (byte) 0X00;
		// setSFunID writes cmd from offset 10, so a cmd of at least 2 bytes replaces this byte.
		mHeadData[11]= (byte) 0X80;
		mHeadData[12]= (byte) 0X11;
		mHeadData[13]= (byte) 0X11;
		mHeadData[14]= (byte) 0X11;
		mHeadData[15]= (byte) 0X11;
		mHeadData[16]= (byte) 0X01;
		mHeadData[17]= (byte) 0X01;
		mHeadData[18]= (byte) 0X00;
		mHeadData[19]= (byte) 0X00;
		mHeadData[20]= (byte) 0X00;
		mHeadData[21]= (byte) 0X00;
		mHeadData[22]= (byte) 0X00;
		mHeadData[23]= (byte) 0X00;

		mHeadData = ProtocolSocket.setKey(key, mHeadData);
		
		mHeadData = ProtocolSocket.setSFunID(cmd, mHeadData);
		
		return mHeadData;
	}
}
