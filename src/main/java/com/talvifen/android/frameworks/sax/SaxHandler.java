/*
 * Parses an XML stream with SAX into a handler chosen by saxCode, then returns that handler so the
 * caller can read what it collected. Any failure is logged and yields null.
 */
package com.talvifen.android.frameworks.sax;

import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.sax.handler.RetHandler;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SaxHandler  {
	
	/**
	 * 根据接口  返回相应的解析类
	 * @param inStream
	 * @param saxCode
	 * @return
	 */
	public static DefaultHandler getDefaultHandler(InputStream inStream,String saxCode){
		DefaultHandler df = null;
		 try {
			    SAXParserFactory factory = SAXParserFactory.newInstance();
			    SAXParser parser = factory.newSAXParser();
			    XMLReader reader = parser.getXMLReader();
			    // 不加载外部实体
			    reader.setEntityResolver(new EntityResolver() {
			    	@Override
			    	public InputSource resolveEntity(String publicId, String systemId) {
			    		return new InputSource(new StringReader(""));
			    	}
			    });
			    
			    // Only this exact base address selects RetHandler; any other code leaves df null.
			    if(saxCode.equals("http://tsp.example:9090/ecar/tsp/")){
			    	df = new RetHandler();
			    }
			    
			    reader.setContentHandler(df);
			    InputSource is = new InputSource(inStream);
			    reader.parse(is);
		}  catch (Exception e) {
			Log.e("SaxHandler",e.getMessage());
			df=null;
		}
		return df;
	}
}
