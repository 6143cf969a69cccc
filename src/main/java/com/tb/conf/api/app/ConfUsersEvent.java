/*
 * Keeps the local conference member list, the self user and the counts of normal and bystander
 * users, and updates them from conference callbacks. Most handlers find the entry by uid, change
 * it in place or replace it, then call _sort, which reorders the list with UserCompareSort and
 * posts an EBConfUserListUpdate with the list and counts on the default EventBus. Entries with uid
 * 0 are matched by registration name instead. Invited students are kept in a second list and
 * merged into the member list by that name. cleanData resets all of this state.
 */
package com.tb.conf.api.app;

import android.text.TextUtils;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.eventbus.EBConfUserListUpdate;
import com.tb.conf.api.app.eventbus.EBUserVideoStatusChanged;
import com.tb.conf.api.struct.CTBUserEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfUsersEvent 
{
	private List<CTBUserEx> mlistConfUsers = new ArrayList<CTBUserEx>();	//与会用户列表
	private List<CTBUserEx> mlistInviteStudents = new ArrayList<CTBUserEx>();	//被邀请学员列表
	
	/**
	 * The two counts are kept up by join, leave and modifySelfUserCount, not recomputed from the
	 * list, and _sort sends them with each list update.
	 */
	private int 			mnCountNormal = 0;								//非旁听用户个数
	private int 			mnCountStandBy = 0;								//旁听用户个数
	/**
	 * Set by addSelfUser; every onRecvMy and OnMy handler dereferences it, so none of them may run
	 * before addSelfUser or after cleanData.
	 */
	private CTBUserEx 		mselfUserInfo = null;							//self user info
	TBConfMgr 				mTBconfMgr = null;
	
	public ConfUsersEvent(TBConfMgr mTBconfMgr)
	{
		this.mTBconfMgr = mTBconfMgr;
	}
	

	public boolean onRecvMyWeightChanged(int weightNew) 
	{
		// The cast keeps only the low 8 bits, so 200 is stored as -56.
		mselfUserInfo.weight = (byte)weightNew;
		//通知界面更新(所有人)
		_sort();
		return true;
	}

	public boolean onRecvMyStatusChanged(int statusOld, int statusNew,  int nHandupTimestamp) 
	{
		mselfUserInfo.status = statusNew;
		// XOR keeps the bits that changed; the timestamp is copied only when bit 0x4 flipped, e.g.
		// old 0x1 and new 0x5 give 0x4.
		if(((statusOld ^ statusNew)  &  0x4) != 0)
		{
			mselfUserInfo.nHandupTimestamp = nHandupTimestamp;
		}
		//通知界面更新(所有人)
		_sort();
		return true;
	}

	public boolean onRecvMyPermissionChanged(int permissionNew) 
	{
		mselfUserInfo.permission = permissionNew;
		//通知界面更新(所有人)
		_sort();
		return true;
	}

	public boolean onRecvMyNicknameChanged(String strNickname) 
	{
		//更新数据
		mselfUserInfo.name = strNickname;
		//通知界面更新(所有人)
		_sort();
		return true;
	}
	public boolean OnMyVideoStatusChanged(byte devType,	int channelID, int statusOld, int statusNew) 
	{
		//更新数据
		int nStatusChanged = statusOld ^ statusNew;
		// The first mask keeps bits that were set and are now cleared, the second keeps newly set
		// bits: old 0b0110 and new 0b0011 give changed 0b0101, cleared 0b0100 and set 0b0001.
		mselfUserInfo.ModifyVideoStatus(channelID, nStatusChanged & statusOld, nStatusChanged & statusNew);
		//通知界面更新（自己/主持人）
		_sort();
		return true;
	}

	public boolean OnMyMicDeviceInsert() 
	{
		// The self device insert and remove handlers change status or video but never call _sort,
		// so no list update is posted for them.
		mselfUserInfo.ModifyStatus(0, 16);
		return true;
	}

	public boolean OnMyMicDeviceRemove() 
	{
		mselfUserInfo.ModifyStatus(16, 0);
		return true;
	}
	

	public boolean OnMySpeakerDeviceInsert() 
	{
		mselfUserInfo.ModifyStatus(0, 524288);
		return true;
	}

	public boolean OnMySpeakerDeviceRemove() 
	{
		mselfUserInfo.ModifyStatus(524288, 0);
		return true;
	}

	public boolean OnMyVideoDeviceInsert(byte devType, int channelID) 
	{
		mselfUserInfo.AddVideo(devType, channelID, 32, mselfUserInfo.name);
		return true;
	}

	public boolean OnMyVideoDeviceRemove(byte devType, int channelID) 
	{
		//更新数据
		mselfUserInfo.RemoveVideo(channelID);
		return true;
	}

	public boolean onRecvModifyHost()
	{
		_sort();
		return true;
	}

	public boolean onRecvModifyPresenter()
	{
		_sort();
		return true;
	}

	public void onRecvUserJoin(CTBUserEx user) 
	{
		boolean bupdate = false;
		// A new uid is appended; a match with uid 0, found by registration name, is replaced by
		// the joining user, which inherits its level and invite flag. A match with a nonzero uid
		// changes nothing and leaves the counts as they are.
		CTBUserEx userInfo = getUserByUidOrUserName(user.uid, user.szRegUsername);
		if(userInfo == null)
		{
			bupdate = true;
			mlistConfUsers.add(user);
		}
		else if(userInfo.uid == 0)
		{
			bupdate = true;
			_updateEduUserData(user, userInfo);
		}
		
		if(bupdate)
		{
			//更新数据
			if (user.IsBystander()) 
			{
				mnCountStandBy++;
			} 
			else 
			{
				mnCountNormal++;
			}
			//通知界面更新（所有人）
			_sort();
		}
		
	}

	public void onRecvUserLeft(CTBUserEx user) 
	{
		onRecvUserLeft(user, true);
	}
	
	public void onRecvSelfLeft(CTBUserEx user)
	{
		onRecvUserLeft(user, false);
	}
	
	/**
	 * With bupdate false, as onRecvSelfLeft passes, the list and counts stay unchanged.
	 */
	public void onRecvUserLeft(CTBUserEx user, boolean bupdate)
	{
		if(bupdate)
		{
			for (CTBUserEx userInfo : mlistConfUsers) 
			{
				if (user.uid == userInfo.uid) 
				{
					// Invited users are not dropped: the entry is replaced by a new object that
					// keeps only the registration id and name, level, display name and invite
					// flag.
					if(userInfo.byteInviteFlag == 0)
					{
						mlistConfUsers.remove(userInfo);
					}
					else
					{
						CTBUserEx userEx = new CTBUserEx();
						userEx.nRegId = userInfo.nRegId;
						userEx.szRegUsername = userInfo.szRegUsername;
						userEx.nLevel = userInfo.nLevel;
						userEx.name = userInfo.name;
						userEx.byteInviteFlag = userInfo.byteInviteFlag;
						mlistConfUsers.set(mlistConfUsers.indexOf(userInfo), userEx);
					}
					// The count to decrement is chosen from the argument's bystander flag, not
					// from the stored entry's.
					if(user.IsBystander())
					{
						mnCountStandBy--;
					}
					else
					{
						mnCountNormal--;
					}
					//通知界面更新（所有人）
					_sort();
					// Breaking right after remove or set keeps the for-each iterator from running
					// on the changed list.
					break;
				}
			}
		}
	}

	public boolean onRecvUserWeightChanged(CTBUserEx user) 
	{
		//更新数据
		for (CTBUserEx userInfo : mlistConfUsers) 
		{
			if (user.uid == userInfo.uid) 
			{
				userInfo.weight = user.weight;
				//通知界面更新（所有人）
				_sort();
				break;
			}
		}
		
		return true;
	}

	public boolean onRecvUserStatusChanged(CTBUserEx user, int statusOld) 
	{
		//更新数据
		for (CTBUserEx userInfo : mlistConfUsers) 
		{
			if (user.uid == userInfo.uid) 
			{
				userInfo.status = user.status;
				if(((statusOld ^ user.status)  &  0x4) != 0)
				{
					userInfo.nHandupTimestamp = user.nHandupTimestamp;
				}
				//通知界面更新（所有人）
				_sort();
				break;
			}
		}
		return true;
	}

	public boolean onRecvUserPermissionChanged(CTBUserEx user)
	{
		//更新数据
		for (CTBUserEx userInfo : mlistConfUsers) 
		{
			if (user.uid == userInfo.uid) 
			{
				userInfo.permission = user.permission;
				//通知界面更新（所有人）
				_sort();
				break;
			}
		}

		return true;
	}
	
	public boolean onRecvUserNicknameChanged(CTBUserEx user) 
	{
		//更新数据
		for (CTBUserEx userInfo : mlistConfUsers) 
		{
			if (user.uid == userInfo.uid) 
			{
				userInfo.name = user.name;
				//通知界面更新（所有人）
				_sort();
				break;
			}
		}
		
		return true;
	}



	public boolean OnUserVideoStatusChanged(CTBUserEx user, byte devType,
			int channelID, int statusOld, int statusNew) 
	{
		//更新数据
		for (CTBUserEx userInfo : mlistConfUsers) 
		{
			if (user.uid == userInfo.uid) 
			{
				// The stored entry is swapped for the incoming user object, which first takes over
				// the stored level and invite flag.
				_updateEduUserData(user, userInfo);
				//通知界面更新（所有人）
				_sort();
				EventBus.getDefault().post(new EBUserVideoStatusChanged());	// 成员列表视频个数
				break;
			}
		}
	    return true;
	}

	public boolean OnUserAudioDeviceInsert(CTBUserEx user) 
	{
		//更新数据
		return _updateUserDate(user);
	}

	public boolean OnUserAudioDeviceRemove(CTBUserEx user) 
	{
		//更新数据
		return _updateUserDate(user);
	}


	public boolean OnUserVideoDeviceInsert(CTBUserEx user, byte devType,
			int channelID) 
	{
		//更新数据
		return _updateUserDate(user);
	}

	public boolean OnUserVideoDeviceRemove(CTBUserEx user, byte devType,
			int channelID) 
	{
		//更新数据
		return _updateUserDate(user);
	}

	
	public CTBUserEx getConfUserInfoByUid(short uid)
	{
		CTBUserEx user = null;
		for (CTBUserEx confuserinfo : mlistConfUsers) 
		{
			if(uid == confuserinfo.uid)
			{
				user = confuserinfo;
				break;
			}
		}
		return user;
	}
	public CTBUserEx getConfUserInfoByUserName(String szRegUsername)
	{
		CTBUserEx user = null;
		if(!TextUtils.isEmpty(szRegUsername))
		{
			for (CTBUserEx confuserinfo : mlistConfUsers) 
			{
				if(!TextUtils.isEmpty(confuserinfo.szRegUsername))
				{
					if(confuserinfo.szRegUsername.equals(szRegUsername))
					{
						user = confuserinfo;
						break;
					}
				}
			}
		}
		
		return user;
	}
	
	public CTBUserEx getConfPresenter() 
	{
		CTBUserEx user = null;
		for (CTBUserEx confuserinfo : mlistConfUsers) 
		{
			if(mTBconfMgr.ConfIsPresenterUid(confuserinfo.uid))
			{
				user = confuserinfo;
				break;
			}
		}
		return user;
	}
	
	
	public CTBUserEx getUserByUidOrUserName(short uid, String szRegUsername) 
	{
		CTBUserEx userInfoRet = null;
		for (CTBUserEx cTBUserEx : mlistConfUsers) {
			if (cTBUserEx.uid != 0)
			{
				if(cTBUserEx.uid == uid)
				{
					userInfoRet = cTBUserEx;
					break;
				}
			}
			else
			{
				// 无用户名时停止查找
				if(TextUtils.isEmpty(szRegUsername))
				{
					break;
				}
				if(!TextUtils.isEmpty(cTBUserEx.szRegUsername) && cTBUserEx.szRegUsername.equals(szRegUsername))
				{
					userInfoRet = cTBUserEx;
					break;
				}
			}
		}
		
		return userInfoRet;
	}
	
	
	public int getConfUserCount()
	{
		return mlistConfUsers.size();
	}
	
	/**
	 * The live list is returned; _sort reorders it in place and the update event carries the same
	 * list.
	 */
	public List<CTBUserEx> getConfUsersList()
	{
		return mlistConfUsers;
	}
	
	public boolean addInviteStudents(List<CTBUserEx> userList)
	{
		boolean bRet = false;
		if(userList != null)
		{
			// The return value is the result of addAll, which is true whenever the given list is
			// non-empty.
			bRet = mlistInviteStudents.addAll(userList);
			for (CTBUserEx user : userList) 
			{
				// Students whose registration name is already in the member list get their level
				// and invite flag copied onto that entry; unmatched ones are appended; students
				// without a name only go into the invite list.
				if(!TextUtils.isEmpty(user.szRegUsername))
				{
					CTBUserEx userInfo =  getConfUserInfoByUserName(user.szRegUsername);
					if(userInfo != null)
					{
						userInfo.nLevel = user.nLevel;
						userInfo.byteInviteFlag = user.byteInviteFlag;
						_updateEduUserData(userInfo, userInfo);
					}
					else
					{
						mlistConfUsers.add(user);
					}
				}
			}
			_sort();
		}
		return bRet;
	}
	
	public void clearInviteStuends()
	{
		mlistInviteStudents.clear();
	}
	public List<CTBUserEx> getInviteStudentsList()
	{
		return mlistInviteStudents;
	}
	
	
	/**
	 * The counts are not changed here; modifySelfUserCount adds the self user to them separately.
	 */
	public void addSelfUser(CTBUserEx uservalue)
	{
		mselfUserInfo = uservalue;
		mlistConfUsers.add(mselfUserInfo);
	}
	
	void modifySelfUserCount()
	{
		if (mselfUserInfo.IsBystander()) 
		{
			mnCountStandBy++;
		} 
		else 
		{
			mnCountNormal++;
		}
	}
	
	public CTBUserEx getSelfUserInfo()
	{
		return mselfUserInfo;
	}

	public int getNormalUserCount() 
	{
		return mnCountNormal;
	}

	public int getStandByCount() 
	{
		return mnCountStandBy;
	}
	
	
	/**
	 * Counts are reset here, so they do not carry into the next session.
	 */
	public void cleanData()
	{
		mselfUserInfo = null;
		mnCountNormal = 0;
		mnCountStandBy = 0;
		mlistConfUsers.clear();
		clearInviteStuends();
	}

	private void _sort() 
	{
		Collections.sort(mlistConfUsers, new ConfUsersEvent$UserCompareSort(this)); 
		EventBus.getDefault().post(new EBConfUserListUpdate(mlistConfUsers, mnCountNormal, mnCountStandBy));
	}

	
	/**
	 * Returns true only when an entry with the user's uid was found, replaced and re-sorted.
	 */
	private boolean _updateUserDate(CTBUserEx user)
	{
		boolean bupdate = false;
		for (CTBUserEx userInfo : mlistConfUsers) 
		{
			if(user.uid == userInfo.uid)
			{
				_updateEduUserData(user, userInfo);
				_sort();
				bupdate = true;
				break;
			}
		}
		return bupdate;
	}

	
	private void _updateEduUserData(CTBUserEx user, CTBUserEx userInfo)
	{
		user.nLevel = userInfo.nLevel;
		user.byteInviteFlag = userInfo.byteInviteFlag;
		// userInfo must be in the list, because indexOf returns -1 otherwise and set then throws
		// IndexOutOfBoundsException.
		mlistConfUsers.set(mlistConfUsers.indexOf(userInfo), user);
	}

}
