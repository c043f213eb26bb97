/*
 * Turns SAX events into a Ret object holding a GetGetpicPath whose four text fields come from the
 * UpLoadPicFTPUserName, UpLoadPicFTPPassword, UpLoadArticlePicCount and UpLoadArticlePicDirectory
 * elements. startElement clears the text buffer and picks a state from the element's local name.
 * characters writes the buffered text into the field that state selects. endElement resets the
 * state and, on a closing GetGetpicPath, hands the current object to ret. startDocument creates
 * the objects, so getRet is meaningful only after a parse has started.
 */
package com.talvifen.android.sax.handler;

import com.talvifen.android.entity.GetGetpicPath;
import com.talvifen.android.entity.Ret;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** 解析通用的Ret结构的XML文档，本程序是 getGetpicPath */
public class RetHandler extends DefaultHandler {

	// 解析出来的结构
	Ret ret;

	/**
	 * Replaced by a fresh instance at each opening GetGetpicPath element, so every closing tag
	 * hands ret the object filled since the matching start tag.
	 */
	GetGetpicPath getGetpicPath;
	// 当前的解析状态，决定下一段文本写入哪个字段
	final int STATE_USER_NAME = 1;
	final int STATE_PIC_COUNT = 2;
	final int STATE_PASSWORD = 3;
	final int STATE_PIC_DIRECTORY = 4;
	final int RSS_PUBDATE = 5;
	int currentstate = 0;
	// 当前字段已收到的文本
	StringBuilder text = new StringBuilder();

	public Ret getRet() {
		return ret;
	};

	@Override
	public void startDocument() throws SAXException {
		// 文档开始时，会触发这个方法
		ret = new Ret();
		getGetpicPath = new GetGetpicPath();
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing here gives each element's text an empty start; chunks then accumulate until the
		// next start tag, whatever end tags come between.
		text.setLength(0);
		if (localName.equals("Ret")) {
			currentstate = 0;
		} else if (localName.equals("GetGetpicPath")) {
			getGetpicPath = new GetGetpicPath();
		} else if (localName.equals("UpLoadPicFTPUserName")) {
			currentstate = STATE_USER_NAME;
		} else if (localName.equals("UpLoadPicFTPPassword")) {
			currentstate = STATE_PASSWORD;
		} else if (localName.equals("UpLoadArticlePicCount")) {
			currentstate = STATE_PIC_COUNT;
		} else if (localName.equals("UpLoadArticlePicDirectory")) {
			currentstate = STATE_PIC_DIRECTORY;
		} else {
			// Every other element sets state 0, so characters drops its text.
			currentstate = 0;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// 在遇到结束标签的时候，调用这个方法
		if (localName.equals("GetGetpicPath")) {
			ret.setGetGetpicPathList(getGetpicPath);
		}
		currentstate = 0;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
		// The whole buffer is passed on each chunk, so the setter may run several times and the
		// last call wins; chunks "ab" then "cd" give calls with "ab" and then "abcd".
		String theString = text.toString();
		// Text chunks are accumulated until the closing tag clears the state, so the whitespace
		// or text between other tags is ignored. A value that the parser delivers in several
		// chunks is stored whole.
		switch (currentstate) {
		case STATE_USER_NAME:
			getGetpicPath.setUpLoadPicFTPUserName(theString);
			break;
		case STATE_PIC_COUNT:
			getGetpicPath.setUpLoadArticlePicCount(theString);
			break;
		case STATE_PASSWORD:
			getGetpicPath.setUpLoadPicFTPPassword(theString);
			break;
		case STATE_PIC_DIRECTORY:
			getGetpicPath.setUpLoadArticlePicDirectory(theString);
			break;
		}
	}
}
