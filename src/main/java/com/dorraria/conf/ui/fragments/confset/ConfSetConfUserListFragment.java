/*
 * Lists conference participants and lets the local user change their audio, video, host and
 * presenter roles, or remove them. onCreate registers with EventBus for user-list and host-change
 * events and takes the list and counts from the users event. onViewCreated builds a
 * ConfUsersAdapter over that list, and the adapter calls back through IConfUserCallBack when a row
 * control is tapped. List-update events replace the adapter's data, refresh the counts and close
 * any open popup. onDestroyView releases the adapter and views, so those events are ignored until
 * a view exists again. onDestroy unregisters from EventBus.
 */
package com.dorraria.conf.ui.fragments.confset;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tb.base.enumeration.eventbus.EBHostModified;
import com.tb.base.ui.notification.TbPopwndMenu;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.app.eventbus.EBConfUserListUpdate;
import com.tb.conf.api.struct.CTBUserEx;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.ui.adapter.ConfUsersAdapter;
import com.dorraria.conf.ui.adapter.ConfUsersAdapter.IConfUserCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.R;

public class ConfSetConfUserListFragment extends Fragment implements IConfUserCallBack {
    /**
     * Own user id, read in onViewCreated. onAudioChange and onVideoChange compare it with a row's
     * uid to tell the local user's row from everyone else's.
     */
    private short mselfUid;
    
	private TbConfClientGlobalApp mApp=null;
    TBConfMgr mTbConfMgr=null;
    Logger LOG=LoggerFactory.getLogger(ConfSetConfUserListFragment.class);
    
    private List<CTBUserEx> mlistConfUsers=null;
    
    private int mnCountNormal=0;
    private int mnCountStandBy=0;
    
    /**
     * Mirrors the global audio bit. _updateBtnAllMute sets it from the server option, and the mute
     * button click flips it locally.
     */
    boolean mbAudioAllMute=false;
    
    private ListView mlvConfUsers=null;
    private ConfUsersAdapter madapterUserList=null;
    private TextView mtvUserAccount;
    private TextView mtvUserAccountEdu;
    /**
     * Created on first use and reused for every row's menu.
     */
    private TbPopwndMenu mpopwndMenuControlPermission=null;
    Button mbtnMute;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		mApp=TbConfClientGlobalApp.getInstance();
        mTbConfMgr=mApp.getConfAppMgr().getConfApi().getTbConfMgr();
        
		// Handlers are bound by method name and event type, so both methods must stay public with
		// these exact names and parameter types. Registration is undone in onDestroy.
		EventBus.getDefault().register(this, "onEventConfUserlistUpdate", EBConfUserListUpdate.class);
		EventBus.getDefault().register(this, "onEventModifyHost", EBHostModified.class);

        // The list and counts are taken here so they exist before the view and adapter are built.
        mlistConfUsers=mApp.getConfAppMgr().getConfApi().getConfUsersEvent().getConfUsersList();
        mnCountNormal=mApp.getConfAppMgr().getConfApi().getConfUsersEvent().getNormalUserCount();
        mnCountStandBy=mApp.getConfAppMgr().getConfApi().getConfUsersEvent().getStandByCount();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_conf_settings_user_list, container, false);
        
        if (mApp.getConfAppMgr().getConfApi().getConfConfigEvent().isEDUClient()) {
            root.findViewById(R.id.people_list_listview).setBackgroundColor(getResources().getColor(R.color.black_green));
            root.findViewById(R.id.ll_rt).setVisibility(View.GONE);  //不显示mute all button部分
            root.findViewById(R.id.title_view).setVisibility(View.GONE);
        }else{
        	root.findViewById(R.id.conf_user_list_title_edu).setVisibility(View.GONE);  //EDU布局部分
            root.findViewById(R.id.title_view_edu).setVisibility(View.GONE);
        }
        
		return root;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        
        mlvConfUsers=(ListView)view.findViewById(R.id.people_list_listview);
        
        mtvUserAccount=(TextView)view.findViewById(R.id.people_list_tv_user_account);
        mtvUserAccountEdu=(TextView)view.findViewById(R.id.people_list_tv_user_account_edu);
        
        // Requires getSelfUserInfo to be non-null by the time the view is created.
        mselfUid=mApp.getConfAppMgr().getConfApi().getConfUsersEvent().getSelfUserInfo().uid;
        
        // The counts are read again because onDestroyView zeroes them, and a recreated view must
        // start from current values.
        mnCountNormal=mApp.getConfAppMgr().getConfApi().getConfUsersEvent().getNormalUserCount();
        mnCountStandBy=mApp.getConfAppMgr().getConfApi().getConfUsersEvent().getStandByCount();
        
        // The adapter gets this fragment as its callback target; onDestroyView clears that link.
        madapterUserList=new ConfUsersAdapter(getActivity(), mlistConfUsers, mTbConfMgr);
        madapterUserList.setIConfUserCallBackListener(this);
        
        mlvConfUsers.setAdapter(madapterUserList);
        
        // Must run after both count TextViews are looked up, because _formateUserCount writes to
        // them.
        _formateUserCount();
        
        view.findViewById(R.id.conf_back_id).setOnClickListener(new View.OnClickListener() {

        	@Override
        	public void onClick(View arg0) {
        		getFragmentManager().popBackStack();
        	}
        });
        //标题栏
        view.findViewById(R.id.conf_user_list_title).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
        
        mbtnMute=(Button)view.findViewById(R.id.userlist_btn_all_mute);
        // Must come after mbtnMute is assigned, because _updateBtnAllMute sets its visibility and
        // label.
        _updateBtnAllMute();
        
        mbtnMute.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(android.view.View v) {
				// A click by a non-host is only logged. _updateBtnAllMute already hides the button
				// for non-hosts.
				if(!mTbConfMgr.ConfIsSelfHost()){
					LOG.debug("not host");
				}else{
					LOG.debug("all mute,"+mbAudioAllMute);
					
					// Sends a global permission change, then updates the label and flag at once
					// without waiting for a reply. The labels use the same mapping as
					// _updateBtnAllMute: when muted, the button offers "cancel mute".
					if(mbAudioAllMute){
						mTbConfMgr.ConfSendModifyGlobalPermission(0, 1, true);
						mbtnMute.setText(R.string.conf_set_user_all_mute);
						mbAudioAllMute=false;
					}else{
						mTbConfMgr.ConfSendModifyGlobalPermission(1, 0, true);
						mbtnMute.setText(R.string.conf_set_user_cancel_mute);
						mbAudioAllMute=true;
					}
				}
            }
        });
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
        // Zeroes the counts and releases the view and adapter. With mlvConfUsers and
        // madapterUserList null, onEventConfUserlistUpdate returns early while no view exists.
        mnCountNormal=0;
        mnCountStandBy=0;
        mlvConfUsers=null;
        if (madapterUserList!=null)
        {
            // The callback is detached before IconRecycle so the adapter can no longer call back
            // into this fragment.
            madapterUserList.setIConfUserCallBackListener(null);
            madapterUserList.IconRecycle();
            madapterUserList=null;
        }
        mtvUserAccount=null;
        mtvUserAccountEdu=null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the register calls in onCreate. After this no more events arrive, and the
		// list reference is dropped.
		EventBus.getDefault().unregister(this);
		mlistConfUsers=null;
	}
	
	@Override
	public void onAudioChange(CTBUserEx ex) {
		// On the user's own row, taps toggle their own media. On anyone else's row, taps flip that
		// user's permission to send audio.
		if (mselfUid==ex.uid)
        {
            // A host using phone audio toggles the bound phone user's permission instead of the
            // local microphone. The current permission is inverted: held means revoke, missing
            // means grant.
            if (mTbConfMgr.ConfIsSelfHost()&&ex.IsUsePstnAudioMode())
            {
                if (ex.objBindPstn!=null)
                {
                	if(ex.objBindPstn.HasPermissionSendAudio()){
                		_setUserAudioPermission(ex.objBindPstn, false);
                	}else{
                		_setUserAudioPermission(ex.objBindPstn, true);
                	}
                }
            }
            else if (ex.IsAudioEnabled()||ex.IsAudioReq())
            {
                mTbConfMgr.MediaStopAudio();
            }
            else
            {
                mTbConfMgr.MediaReqAudio();
            }
        }
        else
        {
            // For a non-phone user with a bound phone, the phone's current permission decides the
            // direction. ex is still what gets passed, and _setUserAudioPermission then applies
            // the same change to the bound phone user.
            if(ex.IsUsePstnAudioMode()&&(!ex.IsPstnUser())&&ex.objBindPstn!=null){
            	if(ex.objBindPstn.HasPermissionSendAudio()){
            		_setUserAudioPermission(ex, false);
            	}else{
            		_setUserAudioPermission(ex, true);
            	}
            }else{
            	if(ex.HasPermissionSendAudio()){
            		_setUserAudioPermission(ex, false);
            	}else{
            		_setUserAudioPermission(ex, true);
            	}
            }
        }
	}

	@Override
	public void onVideoChange(CTBUserEx ex) {
		if(mselfUid==ex.uid){
			// Own video is toggled with the same stop-or-request pattern as audio, passing 1 to
			// both calls. For other users, the permission to send video is inverted.
			if(ex.IsVideoEnabled_USB()||ex.IsVideoReq_USB()){
				mTbConfMgr.MediaStopVideo(1);
			}else{
				mTbConfMgr.MediaReqVideo(1);
			}
		}else{
			if(ex.HasPermissionSendVideo()){
				_setUserVideoPermission(ex, false);
			}else{
				_setUserVideoPermission(ex, true);
			}
		}
			
	}

	@Override
	public void onDisplayNameChange(CTBUserEx ex) {
		
	}

	@Override
	public void onHostPermissionChange(View parent, CTBUserEx ex) {
		// Only mobile and Windows clients get a menu; any other client type is just logged.
		if (ex.IsMobileClient()||ex.IsWindowsClient())
        {
            boolean bPresenter=mTbConfMgr.ConfIsPresenterUid(ex.uid);
            boolean bHost=mTbConfMgr.ConfIsHostUid(ex.uid);
            
            // The user's roles are turned into menu flags: bit 1 shows set-host, bit 2
            // set-presenter, bit 4 kick-out. Host and presenter gives no menu, host only gives 2
            // (set presenter), presenter only gives 5 (set host and kick out), and neither gives 7
            // (all three).
            if (bHost&&bPresenter)
            {
                LOG.debug("bHost && bPresenter");
            }
            else if (bHost&&!bPresenter)
            {
                LOG.debug("bHost && !bPresenter");
                _showControlPermissionPopwnd(parent, ex, 2);
            }
            else if (!bHost&&bPresenter)
            {
                LOG.debug("!bHost && bPresenter");
                _showControlPermissionPopwnd(parent, ex, 5);
            }
            else
            {//非主讲&& 非会议主持人  （点击就显示三个权限）
                _showControlPermissionPopwnd(parent, ex, 7);
            }
        }
        else
        {
            LOG.debug("client type not pc and mobile");
        }
	}

	@Override
	public void onPresenterPermissionChange(View parent, CTBUserEx ex) {
		if (ex.IsMobileClient() || ex.IsWindowsClient()) {
        	// A user who is already presenter gets nothing. Otherwise flag 2 shows only the
        	// set-presenter item.
        	if (mTbConfMgr.ConfIsPresenterUid(ex.uid)) {
        		LOG.debug("bPresenter");
            } else {
                _showControlPermissionPopwnd(parent, ex, 2);
            }
        }else{
            LOG.debug("client type not pc and mobile");
        }
	}
	
    public void onEventConfUserlistUpdate(EBConfUserListUpdate eb) {
    	// Returns early when the view has not been created yet or has already been torn down.
    	if(this.mlvConfUsers==null||this.madapterUserList==null){
    		return;
    	}
    	
        madapterUserList.setList(eb.mlistConfUsers);
        madapterUserList.notifyDataSetChanged();
        mlvConfUsers.requestLayout();
        
        //更新计数
        mnCountNormal=eb.mnCountNormal;
        mnCountStandBy=eb.mnCountStandBy;
        this._formateUserCount();
        
        // Any open menu is closed, since the user stored in its tag may no longer match the
        // refreshed list.
        this._dismissControlPermissionPopwnd();
    }
    
    public void onEventModifyHost(EBHostModified eb) {
    	// Visibility and label depend on who is host, so both are worked out again on every host
    	// change.
    	this._updateBtnAllMute();
    }
    
        //格式化消息-----------------------------------------------------与会人数---------------------------------------
    private void _formateUserCount() {
        String strTipJoinHideUser="";
        
        String strTipFormat="";
        // With no standby users the format gets one argument, the list size. Otherwise the
        // observer string is appended to the same format, and the standby count becomes the second
        // argument. For example, 8 listed users and 2 standby give format(account + observer, 8,
        // 2).
        if (mnCountStandBy==0)
        {
            strTipFormat=String.format(getResources().getString(R.string.conf_set_user_account), mlistConfUsers.size());
        }
        else
        {
            strTipJoinHideUser=getResources().getString(R.string.conf_set_observer_user_account);
            
            strTipFormat=String.format(getResources().getString(R.string.conf_set_user_account)+strTipJoinHideUser, mlistConfUsers.size(),mnCountStandBy);
        }
        
        mtvUserAccount.setText(strTipFormat);
        
        // The education label shows normal plus standby as its first number and the list size as
        // its second. For example, 6 + 2 gives 8.
        mtvUserAccountEdu.setText(String.format(getResources().getString(R.string.common_user_list_number), mnCountNormal+mnCountStandBy, mlistConfUsers.size()));
    }
    
    private void _updateBtnAllMute(){
    	// INVISIBLE rather than GONE keeps the button's space in the layout for non-hosts.
    	if(mTbConfMgr.ConfIsSelfHost()){
    		mbtnMute.setVisibility(View.VISIBLE);
    	}else{
    		mbtnMute.setVisibility(View.INVISIBLE);
    	}
    	
    	// all muted when the global audio bit is cleared
    	int global=mTbConfMgr.ConfGetGlobalOption().permission;
    	// Example: permission 3 has bit 1 set, so audio is not muted and the button reads "all
    	// mute". Permission 2 has it cleared, so it is muted and the button reads "cancel mute".
    	mbAudioAllMute=(global&1)!=0?false:true;
    	
    	if(mbAudioAllMute){
			mbtnMute.setText(R.string.conf_set_user_cancel_mute);
		}else{
			mbtnMute.setText(R.string.conf_set_user_all_mute);
		}
    }
    
        //  修改权限
    private void _setUserAudioPermission(CTBUserEx ex,boolean premission) {
        // A null user is ignored. A presenter target goes through the global presenter permission
        // call. Any other user gets a peer message only when their current permission differs from
        // the requested one, so no redundant messages are sent.
        if (ex!=null)
        {
            if (premission)
            {
                if (mTbConfMgr.ConfIsPresenterUid(ex.uid))
                {//若唯一主讲人
                    mTbConfMgr.ConfSendModifyGlobalPresenterPermission(0, 1);
                }
                else
                {//以下不是唯一发言人 全局允许发言
                    if (!ex.HasPermissionSendAudio())
                    {
                        mTbConfMgr.ConfSendMsgToPeer(1, ex.uid);
                    }
                }
                
                // In both branches, a non-phone user in phone-audio mode has their bound phone
                // user changed the same way, but only when that user's state differs.
                if (ex.IsUsePstnAudioMode()&&(!ex.IsPstnUser()))
                {//若含有附属电话用户 则需要添加该附属用户
                    if (ex.objBindPstn!=null&&(!ex.objBindPstn.HasPermissionSendAudio()))
                    {
                        mTbConfMgr.ConfSendMsgToPeer(1, ex.objBindPstn.uid);
                    }
                }
            }
            else
            {//以下提交禁止发言！
                if (mTbConfMgr.ConfIsPresenterUid(ex.uid))
                {//若唯一主讲人
                    mTbConfMgr.ConfSendModifyGlobalPresenterPermission(1, 0);
                }
                else
                {//以下不是唯一主讲人 若有权限则禁止对方发言
                    if (ex.HasPermissionSendAudio())
                    {
                        mTbConfMgr.ConfSendMsgToPeer(2, ex.uid);
                    }
                }
                
                if (ex.IsUsePstnAudioMode()&&(!ex.IsPstnUser()))
                {//若含有附属电话用户 则需要添加该附属用户
                    if (ex.objBindPstn!=null&&ex.objBindPstn.HasPermissionSendAudio())
                    {
                        mTbConfMgr.ConfSendMsgToPeer(2, ex.objBindPstn.uid);
                    }
                }
            }
        }
    }
    
    /**
     * Follows the same pattern as _setUserAudioPermission for video, but has no bound-phone
     * handling.
     */
    void _setUserVideoPermission(CTBUserEx ex,boolean permission) {
        if (ex!=null)
        {
            if (permission)
            {
                if (mTbConfMgr.ConfIsPresenterUid(ex.uid))
                {//若唯一主讲人
                    mTbConfMgr.ConfSendModifyGlobalPresenterPermission(0, 2);
                }
                else
                {//以下不是唯一主讲人 允许视频
                    if (!ex.HasPermissionSendVideo())
                    {
                        mTbConfMgr.ConfSendMsgToPeer(3, ex.uid);
                    }
                }
            }
            else
            {//以下提交禁止视频！
                if (mTbConfMgr.ConfIsPresenterUid(ex.uid))
                {//若唯一主讲人
                    mTbConfMgr.ConfSendModifyGlobalPresenterPermission(2, 0);
                }
                else
                {//以下不是唯一主讲人 若有权限则禁止对方视频
                    if (ex.HasPermissionSendVideo())
                    {
                        mTbConfMgr.ConfSendMsgToPeer(4, ex.uid);
                    }
                }
            }
        }
    }
    
    //IConfUserCallBack end-----------------------------------------------------与会成员提示--------------------------
    private void _showControlPermissionPopwnd(View anchor,CTBUserEx ex,int nFlagMenu) {
        // The popup is built once. It is dismissed before each show so only one menu is open at a
        // time.
        if (mpopwndMenuControlPermission==null)
        {//初始化popwnd
            mpopwndMenuControlPermission=new TbPopwndMenu(getActivity());
        }
        
        _dismissControlPermissionPopwnd();
        
        mpopwndMenuControlPermission.showWnd(anchor,true);
        
        // The target user is stored as the content view's tag. The item listener, which is
        // replaced on every show, reads the user the menu was last opened for from there.
        mpopwndMenuControlPermission.getContentView().setTag(ex);
        
        // Each bit of nFlagMenu shows or hides one item. Because the popup is reused, both cases
        // must be set every time.
        if ((nFlagMenu&4) == 0) {//踢会
        	mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).setVisibility(View.GONE);
        } else {
        	mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).setVisibility(View.VISIBLE);
        }
        
        if ((nFlagMenu&1) == 0) {//设置主持人
        	mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).setVisibility(View.GONE);
        } else {
        	mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).setVisibility(View.VISIBLE);
        }
        if ((nFlagMenu&2) == 0) {//设置主讲人
        	mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).setVisibility(View.GONE);
        } else {
        	mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).setVisibility(View.VISIBLE);
        }
        
        // Sets the separator lines for the three flag values used here. With all items showing
        // (7), both lines are visible. With host and kick-out but no presenter (5), line two is
        // hidden and line one is shown. With presenter alone (2), both are hidden.
        if (mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).getVisibility() == View.VISIBLE) {
        	if (mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).getVisibility() == View.VISIBLE) {
            	if (mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).getVisibility() == View.VISIBLE) {
            		mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_two).setVisibility(View.VISIBLE);
            		mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_one).setVisibility(View.VISIBLE);
            	}
        	}
        	if(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).getVisibility()==View.GONE){
        		if(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).getVisibility()==View.VISIBLE){
        			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_two).setVisibility(View.GONE);
        			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_one).setVisibility(View.VISIBLE);
            	}
        	}
        }
        if(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_host).getVisibility()==View.GONE){
        	if(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_set_presenter).getVisibility() == View.VISIBLE){
        		if(mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_tv_kickout).getVisibility() == View.GONE){
        			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_two).setVisibility(View.GONE);
        			mpopwndMenuControlPermission.getContentView().findViewById(R.id.popwnd_img_separate_line_one).setVisibility(View.GONE);
        		}
        	}
        }
        
        mpopwndMenuControlPermission.setOnActionItemClickListener(new TbPopwndMenu.OnActionItemListener() {
			
            @Override
            public void onItemClick(TbPopwndMenu popwnd, View actionView) {
                CTBUserEx exTemp=(CTBUserEx)popwnd.getContentView().getTag();
                // The action and the dismiss happen only when a user tag is present.
                if (exTemp!=null)
                {                    
                    if (R.id.popwnd_tv_set_host==actionView.getId())
                    {// 将会议主持人移交
                        mTbConfMgr.ConfChangeHost(exTemp.uid, true);
                    }
                    else if (R.id.popwnd_tv_set_presenter==actionView.getId())
                    {// 设为演讲人
                        mTbConfMgr.ConfSetPresenter(exTemp.uid);
                    }
                    else if (R.id.popwnd_tv_kickout==actionView.getId())
                    {//踢会
                        mTbConfMgr.ConfSendMsgToPeer(19, exTemp.uid);
                    }
                    
                    _dismissControlPermissionPopwnd();
                }
            }
            
			@Override
			public void onItemCheckChanged(TbPopwndMenu popwnd, View actionView,
					boolean bCheck) {
				
			}
        });
    }
    
    /**
     * Safe to call before the popup exists or when it is already closed. Called on list updates,
     * after a menu action, and before each show.
     */
    final void _dismissControlPermissionPopwnd() {
        if (mpopwndMenuControlPermission!=null)
        {
            if (mpopwndMenuControlPermission.isShow())
            {
                mpopwndMenuControlPermission.dismiss();
            }
        }
    }
}
