/*
 * Parses an XML string with SAX into a list of CTBUserEx entries, one for each roomInfo element.
 * parse feeds the string through a reader that uses this instance as its content handler.
 * startElement opens a new entry at each roomInfo and records the current tag, characters collects
 * text, and endElement stores that text into the newest entry according to the recorded tag. The
 * text buffer, current tag and entry list are instance state kept across calls on one instance.
 */
package com.tb.conf.api.app;

import com.tb.conf.api.struct.CTBUserEx;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml 数据解析
 */
public class XMLHandler extends DefaultHandler
{
    /**
     * These are compared with the last opened tag; text under any other tag is dropped.
     */
    private static final String DisplayName_TAG = "displayName";
    private static final String UserType_TAG = "userType";
    private static final String UserName_TAG = "userName";
    private static final String UserID_TAG = "userId";
    private static final String RoomInfo_TAG = "roomInfo";
    protected static final String RESULT_TAG = "result";
    protected static final String ERROR_TAG = "error";

    /**
     * This entry is replaced at each roomInfo start, so child fields land on the most recent
     * roomInfo.
     */
    private CTBUserEx mInfo = null;
    /**
     * This stays null until the first roomInfo, so a document without one yields null rather than
     * an empty list.
     */
    private List<CTBUserEx> mlistRooms = null;

    private String msztagName = null;
    protected StringBuilder mstringBuilderParmxmlBuffer = new StringBuilder();

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);

        // SAX may deliver one text node in several chunks, so they are appended rather than
        // assigned.
        mstringBuilderParmxmlBuffer.append(ch, start, length);
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Text is collected from scratch for each element, so a parent's text never mixes with a
        // child's; characters arriving after a child closes are not routed to any field.
        mstringBuilderParmxmlBuffer.delete(0, mstringBuilderParmxmlBuffer.length());
            
        // endElement routes text by this last opened tag, not by the qName it is passed; the tag
        // is cleared when an element closes, so a closing parent tag matches no field.
        msztagName = qName;

        if (RoomInfo_TAG.equals(qName))
        {
            mInfo = new CTBUserEx();

            // The entry is listed before its fields are read, so fields set later still show in
            // the returned list.
            mInfo.byteInviteFlag = 1;
            addRoom(mInfo);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    {
        String text = "";

        // An element with no text leaves the entry's field untouched.
        if (mstringBuilderParmxmlBuffer != null && mstringBuilderParmxmlBuffer.length() > 0)
        {
            text = mstringBuilderParmxmlBuffer.toString();

            // result and error are matched here only so their text is not stored.
            if (RESULT_TAG.equals(msztagName) || ERROR_TAG.equals(msztagName))
            {

            }
            else if (UserID_TAG.equals(msztagName))
            {
                try
                {
                    // The text is not trimmed, so "42" gives 42 while " 42" or "abc" falls back to
                    // 0.
                    mInfo.nRegId = Integer.valueOf(text).intValue();
                }
                catch (NumberFormatException e)
                {
                    mInfo.nRegId = 0;
                }
            }
            else if (UserName_TAG.equals(msztagName))
            {
                mInfo.szRegUsername = text;
            }
            else if (UserType_TAG.equals(msztagName))
            {
                try
                {
                    // Byte.valueOf also rejects values outside -128..127, so "3" gives 3 while
                    // "300" or "x" falls back to 2.
                    mInfo.nLevel= Byte.valueOf(text);
                }
                catch (NumberFormatException e)
                {
                    mInfo.nLevel = 2;
                }
            }
            else if (DisplayName_TAG.equals(msztagName))
            {
                mInfo.name = text;
            }
        }

        mstringBuilderParmxmlBuffer.delete(0, mstringBuilderParmxmlBuffer.length());
        msztagName = null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#setDocumentLocator(org.xml.sax.Locator)
     */
    @Override
    public void setDocumentLocator(Locator locator)
    {
        super.setDocumentLocator(locator);
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endDocument()
     */
    @Override
    public void endDocument() throws SAXException
    {
        super.endDocument();
        mstringBuilderParmxmlBuffer.delete(0, mstringBuilderParmxmlBuffer.length());
        msztagName = null;
    }

    /**
     * Returns null for null or empty input, when no roomInfo is found, or when parsing threws;
     * errors are only printed.
     */
    public List<CTBUserEx> parse(String szxml)
    {
        XMLHandler handler = this;
        List<CTBUserEx> entities = null;

        try
        {
            entities = _parserXml(handler, szxml);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return entities;
    }

    public void addRoom(CTBUserEx room)
    {
        if (mlistRooms == null)
        {
            mlistRooms = new ArrayList<CTBUserEx>();
        }

        mlistRooms.add(room);
    }

    private List<CTBUserEx> _parserXml(XMLHandler handler, String inSource) throws IOException, ParserConfigurationException, SAXException
    {
        List<CTBUserEx> entities = null;

        // Null or empty input returns before any parser is built.
        if (inSource == null || inSource.length() == 0)
        {
            return entities;
        }

        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        XMLReader namespaceReader = parser.getXMLReader();

        // 禁止解析外部实体
        try
        {
            namespaceReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            namespaceReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
            // 解析器不支持这些特性
        }

        namespaceReader.setContentHandler(handler);

        StringReader reder = new StringReader(inSource);

        namespaceReader.parse(new InputSource(reder));

        reder.close();

        // This returns the field itself, so on a reused instance it also holds entries from
        // earlier parses.
        entities = mlistRooms;

        return entities;
    }
}
