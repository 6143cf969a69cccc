/*
 * Serves as a SAX handler base that parses an XML string and, for subclasses, tracks the qualified
 * name of the open element and the text read since it started. parse hands this handler to a fresh
 * SAX reader. startElement clears the text buffer and records the tag, characters appends to the
 * buffer, endElement drops the tag name, and endDocument resets both so one instance can parse
 * again. parse returns true only when the whole document was read, and false for null or empty
 * input or for any exception.
 */
package com.tb.webservice.api;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XMLBaseHandler extends DefaultHandler {

	
	/**
	 * 当前节点name
	 */
	private String msztagName = null; 
	/**
	 * 存放当前节点文本
	 */
	protected StringBuilder mstringBuilderParmxmlBuffer = new StringBuilder();
	
	public String getTagName() { 
		return msztagName; 
	}
	
	
	/**
	 * 解析XML字串
	 */
	public boolean parse(String xmlString) {
		boolean ret = false;
		try {
			ret = _parserXml(this, xmlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Because the buffer is cleared at every start tag, for <a>x<b>y</b>z</a> it holds y while
		// b is open and yz after </b>, and </a> sees a null tag name.
		mstringBuilderParmxmlBuffer.delete(0, mstringBuilderParmxmlBuffer.length());
		msztagName = qName; 
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Subclasses read the text first; a closing parent tag then matches no field by getTagName.
		msztagName = null;
	}

	
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// The parser may split one text node over several calls, so text is appended, not
		// replaced.
		mstringBuilderParmxmlBuffer.append(ch, start, length);
	}





	@Override
	public void setDocumentLocator(Locator locator) {
		super.setDocumentLocator(locator);
	}


	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		mstringBuilderParmxmlBuffer.delete(0, mstringBuilderParmxmlBuffer.length());
		msztagName = null; 
	}


	
	
	private boolean _parserXml(XMLBaseHandler parmSaxHandler, String parmxmlString) throws IOException, ParserConfigurationException, SAXException {
		boolean ret = false;
		if (parmxmlString == null || parmxmlString.length() == 0) {
			ret = false;
		} else {
			SAXParserFactory sfactory = SAXParserFactory.newInstance();
			SAXParser saxp = sfactory.newSAXParser();
			XMLReader xrd = saxp.getXMLReader();
			xrd.setContentHandler(parmSaxHandler);
			// 外部实体一律解析为空内容，不读取外部资源
			xrd.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			StringReader stReader = new StringReader(parmxmlString);
			InputSource ips = new InputSource(stReader);
			xrd.parse(ips);
			stReader.close();
			ret =  true;
		}
		return ret;
	}
}
