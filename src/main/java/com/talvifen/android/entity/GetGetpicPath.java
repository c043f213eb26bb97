/*
 * Serializable holder for photo-upload parameters: the FTP user name and password, the article
 * picture count and the article picture directory name. All four fields are Strings, including the
 * count. Ret carries one of these as its getGetpicPathList value.
 */
package com.talvifen.android.entity;

import java.io.Serializable;

/**
 * 照片地址参数实体
 */
public class GetGetpicPath implements Serializable{
	private String UpLoadPicFTPUserName;  //照片上传ftp用户名
	private String UpLoadPicFTPPassword; //照片上传ftp密码
	/**
	 * Kept as a String, so callers must parse it before using it as a number.
	 */
	private String UpLoadArticlePicCount; //文章图片数量
	private String UpLoadArticlePicDirectory; //文章图片目录名
	/**
	 * Leaves all four fields null until the setters fill them.
	 */
	public GetGetpicPath()
	{
		
	}
	
	/**
	 * Parameters follow field order: user name, password, picture count, directory.
	 */
	public GetGetpicPath(String upLoadPicFTPUserName,
			String upLoadPicFTPPassword, String upLoadArticlePicCount,
			String upLoadArticlePicDirectory) 
	{
		UpLoadPicFTPUserName = upLoadPicFTPUserName;
		UpLoadPicFTPPassword = upLoadPicFTPPassword;
		UpLoadArticlePicCount = upLoadArticlePicCount;
		UpLoadArticlePicDirectory = upLoadArticlePicDirectory;
	}
	
	public String getUpLoadPicFTPUserName() {
		return UpLoadPicFTPUserName;
	}
	public void setUpLoadPicFTPUserName(String upLoadPicFTPUserName) {
		UpLoadPicFTPUserName = upLoadPicFTPUserName;
	}
	public String getUpLoadPicFTPPassword() {
		return UpLoadPicFTPPassword;
	}
	public void setUpLoadPicFTPPassword(String upLoadPicFTPPassword) {
		UpLoadPicFTPPassword = upLoadPicFTPPassword;
	}
	public String getUpLoadArticlePicCount() {
		return UpLoadArticlePicCount;
	}
	public void setUpLoadArticlePicCount(String upLoadArticlePicCount) {
		UpLoadArticlePicCount = upLoadArticlePicCount;
	}
	public String getUpLoadArticlePicDirectory() {
		return UpLoadArticlePicDirectory;
	}
	public void setUpLoadArticlePicDirectory(String upLoadArticlePicDirectory) {
		UpLoadArticlePicDirectory = upLoadArticlePicDirectory;
	}	
	
}
