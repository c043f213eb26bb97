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

	GetGetpicPath getGetpicPath;
	// 当前的解析状态，决定下一段文本写入哪个字段
	final int RSS_TITLE = 1;
	final int RSS_LINK = 2;
	final int RSS_DESCRIPTION = 3;
	final int RSS_CATEGORY = 4;
	final int RSS_PUBDATE = 5;
	int currentstate = 0;
	// 当前字段已收到的文本
	StringBuilder text = new StringBuilder();

	/**
	 * This is null until startDocument has run.
	 */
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
		// The state constants keep their old names but map to different tags: RSS_TITLE means user
		// name, RSS_LINK means picture count, RSS_DESCRIPTION means password, and RSS_CATEGORY
		// means directory.
		text.setLength(0);
		if (localName.equals("Ret")) {
			currentstate = 0;
		} else if (localName.equals("GetGetpicPath")) {
			// A fresh object is made at each opening GetGetpicPath tag, so fields never carry over
			// from an earlier element.
			getGetpicPath = new GetGetpicPath();
		} else if (localName.equals("UpLoadPicFTPUserName")) {
			currentstate = RSS_TITLE;
		} else if (localName.equals("UpLoadPicFTPPassword")) {
			currentstate = RSS_DESCRIPTION;
		} else if (localName.equals("UpLoadArticlePicCount")) {
			currentstate = RSS_LINK;
		} else if (localName.equals("UpLoadArticlePicDirectory")) {
			currentstate = RSS_CATEGORY;
		} else {
			currentstate = 0;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// 在遇到结束标签的时候，调用这个方法
		if (localName.equals("GetGetpicPath")) {
			// The object filled since the matching opening tag is handed to ret here.
			ret.setGetGetpicPathList(getGetpicPath);
		}
		currentstate = 0;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
		String theString = text.toString();
		// Text chunks are accumulated until the closing tag clears the state, so the whitespace
		// or text between other tags is ignored. A value that the parser delivers in several
		// chunks is stored whole.
		switch (currentstate) {
		case RSS_TITLE:
			getGetpicPath.setUpLoadPicFTPUserName(theString);
			break;
		case RSS_LINK:
			getGetpicPath.setUpLoadArticlePicCount(theString);
			break;
		case RSS_DESCRIPTION:
			getGetpicPath.setUpLoadPicFTPPassword(theString);
			break;
		case RSS_CATEGORY:
			getGetpicPath.setUpLoadArticlePicDirectory(theString);
			break;
		}
	}
}
