/*
 * Builds 18-byte request headers for the HTTP side of the protocol. sendHeartPackage fills a new
 * array from a fixed byte template, then patches a command from offset 14 and a sub-function ID
 * from offset 16. setBodyLen can later write a length into a header from offset 6.
 * testsendHeartPackage fills a template of the same size into the static mHeadData, which
 * getHeadData reads through the singleton from getInstance.
 */
package org.dorreria.common;

import org.dorreria.util.ByteCodeUtil;

/**
 * HTTP协议头
 * */
public class ProtocolHTTP {
	/**
	 * 协议魔术字
	 */
	public static final int MAGIC_NO = 63701;

	/**
	 * JSON格式
	 */
	public static final int MSG_TYPE_JSON = 1;
	
	private int mTag;

	private int mVerCode;

	private int mTermType;

	private int mBodyLen;

	private int mCompress;

	private int mEncript;

	private int mChecksum;

	private int mMFunID;
	private int mSFunID;
	private static volatile long mReqCode;
	private long mCrtTime;

	private static ProtocolHTTP mProtocolCF;
	
	private static byte[] SYNC = new byte[0];

	/**
	 * 保存包头部分的数据
	 */
	private static byte[] mHeadData;

	/**
	 * Creation is guarded by the SYNC lock so racing first calls make one instance; mReqCode is
	 * bumped on every call, after the lock is released.
	 */
	public static ProtocolHTTP getInstance() {
		synchronized (SYNC) {
			if (mProtocolCF == null) {
				mProtocolCF = new ProtocolHTTP();
			}
		}
		mReqCode++;
		return mProtocolCF;
	}

	/**
	 * 通用的设置信息
	 * 3邮件模块    10订单数据   17邮件服务     22订单服务
	 */
	public static byte[] sendHeartPackage(byte[] cmd , byte[] cmd_){
		
		// Each call builds its own header, so requests sent from several threads at once do not
		// share one buffer.
		byte[] mHeadData = new byte[18];
		
		/** 设置邮件编号为17*/
		mHeadData[0] = (byte) 0xD5;
		mHeadData[1] = (byte) 0xF8;
		mHeadData[2] = (byte) 0x01;
		mHeadData[3] = (byte) 0x10;
		mHeadData[4] = (byte) 0x01;
		mHeadData[5] = (byte) 0x00;
		mHeadData[6] = (byte) 0x14;
		mHeadData[7] = (byte) 0x00;
		mHeadData[8] = (byte) 0x00;
		mHeadData[9] = (byte) 0x00;
		mHeadData[10]= (byte) 0xCC;
		mHeadData[11]= (byte) 0xCC;
		mHeadData[12]= (byte) 0xCC;
		mHeadData[13]= (byte) 0xCC;
		mHeadData[14]= (byte) 0x10;
		mHeadData[15]= (byte) 0x00;
		mHeadData[16]= (byte) 0x11;
		mHeadData[17]= (byte) 0x00;
		
		
		// setOdrCode runs first, so cmd fills bytes from 14 and cmd_ then overwrites from 16; a
		// cmd longer than 2 bytes loses its tail to cmd_.
		mHeadData =  ProtocolHTTP.setOdrCode(cmd , mHeadData);
		mHeadData =  ProtocolHTTP.setSFunID(cmd_ , mHeadData);
		
		return mHeadData;
	}
	
	/**
	 * 测试用的订单服务包头
	 * */
	public static byte[] testsendHeartPackage(){
		
		// Assigns the static buffer, so getHeadData returns this array until the next call
		// replaces it.
		mHeadData = new byte[18];
		mHeadData[0] = (byte) 0xD5;
		mHeadData[1] = (byte) 0xF8;
		mHeadData[2] = (byte) 0x01;
		mHeadData[3] = (byte) 0x10;
		mHeadData[4] = (byte) 0x01;
		mHeadData[5] = (byte) 0x00;
		mHeadData[6] = (byte) 0x14;
		mHeadData[7] = (byte) 0x00;
		mHeadData[8] = (byte) 0x00;
		mHeadData[9] = (byte) 0x00;
		mHeadData[10]= (byte) 0xCC;
		mHeadData[11]= (byte) 0xCC;
		mHeadData[12]= (byte) 0xCC;
		mHeadData[13]= (byte) 0xCC;
		mHeadData[14]= (byte) 0x10;
		mHeadData[15]= (byte) 0x00;
		mHeadData[16] = (byte) 0x16;
		mHeadData[17] = (byte) 0x00;
		
		return mHeadData;
	}

	/**
	 * Null until testsendHeartPackage has run; headers from sendHeartPackage never reach this
	 * field.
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
	 * 设置Odr命令ID
	 * @param cmd
	 * @param mHeadData
	 * @return
	 */
	public static byte[] setOdrCode(byte[] cmd , byte[] mHeadData) {
		byte[] mOdrCode = cmd ;
		// Copies in place and returns the same array; an 18-byte header holds at most 4 bytes from
		// offset 14, and a longer cmd throws ArrayIndexOutOfBoundsException before anything is
		// copied.
		System.arraycopy(mOdrCode, 0, mHeadData, 14, mOdrCode.length);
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
		// In-place copy from offset 16, so at most 2 bytes fit in an 18-byte header.
		System.arraycopy(mSFunID, 0, mHeadData, 16, mSFunID.length);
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
		// Copies as many bytes as intToBytes_ returns, starting at offset 6, so the array must
		// have that much room after it.
		byte[] bTemp = ByteCodeUtil.intToBytes_(mBodyLen);
		System.arraycopy(bTemp, 0, mHeadData, 6, bTemp.length);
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
	 * 设置创建时间戳
	 * 
	 * @param crtTime
	 *            (秒)
	 */
	private void setCrtTime(long crtTime) {
		mCrtTime = crtTime;
		byte[] bTemp = ByteCodeUtil.longToBytes(mCrtTime);
		System.arraycopy(bTemp, 0, mHeadData, 12, 2);
	}
}
