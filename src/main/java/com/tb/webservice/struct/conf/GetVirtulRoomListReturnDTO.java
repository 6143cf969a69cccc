/*
 * Result of a virtual room list request. formatFromXml masks "&amp;" and runs a
 * GetVirtualRoomListResultHandler over the text; the handler sets result and error and adds each
 * parsed room through _addVirtualRoom, and the method returns this object.
 */
package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟会议室列表返回结果数据
 *
 */
public class GetVirtulRoomListReturnDTO extends BaseResultDTO
{

    private static final long serialVersionUID = -2592797653763845683L;
    
    /**
     * Stays null until the first room is added, so getVirtualRoomList returns null, not an empty
     * list, when the reply has no rooms.
     */
    private List<VRInfo> listVRInfo = null;

    /**
     * 替换字符串
     */
    private static final String AND_TAG_RESULT = "&";
    /**
     * 替换字符串
     */
    private static final String AND_TAG = "&amp;";
    /**
     * 替换字符串
     */
    private static final String INSTEAD_TAG = "^@^";
    
    /**
     * room标签常量
     */
    private static final String ROOM_TAG = "room";

    /**
     * roomId标签常量
     */
    private static final String ROOMID_TAG = "roomId";
    /**
     * roomPwd标签常量
     */
    private static final String ROOMPWD_TAG = "roomPwd";
    /**
     * roomState标签常量
     */
    private static final String ROOMSTATE_TAG = "roomState";
    /**
     * createTime标签常量
     */
    private static final String CREATETIME_TAG = "createTime";
    /**
     * defaultHostId标签常量
     */
    private static final String DEFAULTHOSTID_TAG = "defaultHostId";
    /**
     * roomName标签常量
     */
    private static final String ROOMNAME_TAG = "roomName";
    /**
     * roomClassId标签常量
     */
    private static final String ROOMCLASSID_TAG = "roomClassId";
    /**
     * roomClassName标签常量
     */
    private static final String ROOMCLASSNAME_TAG = "roomClassName";
    /**
     * hostName标签常量
     */
    private static final String HOSTNAME_TAG = "hostName";
    /**
     * meetingAttendeesNum标签常量
     */
    private static final String MEETINGATTENDEESNUM_TAG = "meetingAttendeesNum";
    
    public GetVirtulRoomListReturnDTO(int result, String error)
    {
        super.setResult(result);
        super.setError(error);
    }
    
    // 获得数据
    public List<VRInfo> getVirtualRoomList()
    {
        // Returns the field itself, so changes made by the caller show up in this object.
        return listVRInfo;
    }
    
    /**
     * Package-private and called by the handler for each room start tag; rooms keep the order they
     * have in the XML.
     */
    final void _addVirtualRoom(VRInfo vrInfo)
    {
        if (listVRInfo == null)
        {
            listVRInfo = new ArrayList<VRInfo>();
        }
        
        listVRInfo.add(vrInfo);
    }
    
    /**
     * <默认构造函数>
     */
    public GetVirtulRoomListReturnDTO()
    {
        
    }

    /**
     * Only the "&amp;" entity is masked as "^@^", to be restored after parsing; a bare '&' is left
     * as is and will still break the parse. A null input goes to the parser unchanged.
     */
    public GetVirtulRoomListReturnDTO formatFromXml(String xmlText)
    {        
        // The list is never reset, so parsing twice on one object appends the rooms of both
        // replies.
        GetVirtualRoomListResultHandler xmlParser = new GetVirtualRoomListResultHandler(this);

        if (xmlText != null)
        {
            // For example "A&amp;B" becomes "A^@^B", which the handler turns back into "A&B" after
            // the parser has read it.
            xmlText = xmlText.replace(AND_TAG, INSTEAD_TAG);
        }
        final boolean isSuccess = xmlParser.parse(xmlText);
        if (!isSuccess)
        {
            // Overwrites any result the handler already set; the error text holds the masked XML,
            // not the original.
            setResult(10002);
            super.setError("parse xml fail" + ",xml = " + xmlText);
        }

        return this;
    }
}
