/*
 * SAX handler that builds the room list of a GetVirtulRoomListReturnDTO. Each room start tag
 * creates a VRInfo and adds it to the owner at once; the text handler then fills that current
 * object from the child tags, while result and error go to the owner itself.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.api.XMLBaseHandler;

import org.xml.sax.Attributes;

class GetVirtualRoomListResultHandler extends XMLBaseHandler
{
	final GetVirtulRoomListReturnDTO owner; // 所属返回结果
	/**
	 * The room being filled; it stays null until the first room tag, so a room child tag before it
	 * would throw NullPointerException.
	 */
	VRInfo vrInfo = null;
	GetVirtualRoomListResultHandler(GetVirtulRoomListReturnDTO owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void characters(char[] chars, int start, int len)
	{
		// A SAX parser may split one text node over several characters calls, so the chunks are
		// gathered in the base buffer, which each start tag clears, and the field is set from all
		// text read so far.
		mstringBuilderParmxmlBuffer.append(chars, start, len);
		String tag= mstringBuilderParmxmlBuffer.toString().trim();		
		if (tag != null)
		{
		    // Restores the "^@^" placeholder that formatFromXml put in for "&amp;", so "a^@^b"
		    // becomes "a&b".
		    tag =tag.replace("^@^", "&");
		}
		// Whitespace-only text is skipped, so a field is set only once real text arrives.
		if (tag != null && tag.length() > 0)
		{
			if ("result".equals(super.getTagName()))
		    {
		        // Runs once per text chunk, so a number split across calls is first parsed from
		        // the part read so far, then replaced by the full value.
		        owner.setResult(Integer.parseInt(tag));
		    }
		    else if ("error".equals(super.getTagName()))
		    {
		        owner.setError(tag);
		    }
		    else if ("roomId".equals(super.getTagName()))
            {
                vrInfo.roomId = tag;
            }
            else if ("roomPwd".equals(super.getTagName()))
            {
                vrInfo.roomPwd = tag;
            }
            else if ("roomState".equals(super.getTagName()))
            {
                vrInfo.roomState = tag;
            }
            else if ("createTime".equals(super.getTagName()))
            {
                vrInfo.createTime = tag;
            }
            else if ("defaultHostId".equals(super.getTagName()))
            {
                vrInfo.defaultHostId = tag;
            }
            else if ("roomName".equals(super.getTagName()))
            {
                vrInfo.roomName = tag;
            }
            else if ("roomClassId".equals(super.getTagName()))
            {
                vrInfo.roomClassId = tag;
            }
            else if ("roomClassName".equals(super.getTagName()))
            {
                vrInfo.roomClassName = tag;
            }
            else if ("hostName".equals(super.getTagName()))
            {
                vrInfo.hostName = tag;
            }
            else if ("meetingAttendeesNum".equals(super.getTagName()))
            {
                vrInfo.meetingAttendeesNum = tag;
            }
		}
	}
	
	@Override
	public void startElement(String tagUri, String tagLocalName, String tagName, Attributes attributes)
	{
		// The base handler runs before the room check, which reads the tag name through
		// getTagName.
		super.startElement(tagUri, tagLocalName, tagName, attributes);
		if ("room".equals(super.getTagName()))
		{
		    vrInfo = new VRInfo();
		    owner._addVirtualRoom(vrInfo);
		}
	}
}
