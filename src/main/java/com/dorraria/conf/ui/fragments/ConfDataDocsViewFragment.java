/*
 * Shows the conference's shared documents as a grid of thumbnails with labels, highlights the one
 * matching the module type and doc id passed in the arguments, and lets the user open a document
 * by tapping it. A presenter can long-press a non-whiteboard item to reveal its delete icon and
 * then tap that icon to remove the share. The list comes from TBConfMgr.AntGetDocList() and is
 * fetched again by showData and the onEvent* handlers. The fragment and ImageAdapter share the
 * list, mselectPosition and mnPreSelectedToDelPosition. Highlight and delete-icon state live in
 * the adapter's two position-keyed arrays, so every list reload must re-seed those arrays before
 * notifyDataSetChanged. onCreate must run before onViewCreated, because the adapter is built from
 * the list and image options that onCreate prepares.
 */
package com.dorraria.conf.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tb.base.enumeration.eventbus.EBBgPicAmountsChanged;
import com.tb.base.enumeration.eventbus.EBConfSynchrChanged;
import com.tb.base.enumeration.eventbus.EBDocAmountsChanged;
import com.tb.base.enumeration.eventbus.EBPresenterModified;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.ant.CAntThumbnail;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.ui.activitys.ConfDataBrowserActivity;

import app.conf.resource.ColorRes;
import app.conf.resource.DrawableRes;
import app.conf.resource.LayoutIds;
import app.conf.resource.MenuIds;
import app.conf.resource.StringIds;
import app.conf.resource.ViewIds;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class ConfDataDocsViewFragment extends Fragment {

    GridView listView = null;
    ImageAdapter madapterImg = null;
    DisplayMetrics mdisplayMetrics = null;
    /**
     * The same list object is handed to the adapter through its constructor or setList; grid
     * positions index into it, and the reload paths replace it.
     */
    List<CAntThumbnail> mlistThumbnail = null;
    //当前选中的文档的界面类型,用于判断哪个项需要高亮
    private byte mnModuleType =0;
    /**
     * Together with mnModuleType, identifies the linked document; _findCurrentSelectDocs needs
     * both to match, and onEventDocPageChange updates both.
     */
    private int mnDocId = 0;
    // 选择要删除的图片是哪一个
    int mnPreSelectedToDelPosition = -1;
    /**
     * Kept so onDestroy can remove exactly the listener instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;
    TbConfClientGlobalApp mApp = null;
    TBConfMgr mTbConfMgr = null;
    /**
     * Position of the linked document in mlistThumbnail, or -1 when no thumbnail matches; that
     * item keeps its highlight when delete markers are cleared.
     */
    int mselectPosition;

    //image
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Three display option sets: moptions shows stub/empty/error drawables, moptionsWB falls back
     * to a white picture for whiteboards, and moptionsAS falls back to the desktop-sharing icon
     * for share items without a file.
     */
    DisplayImageOptions moptions;
    DisplayImageOptions moptionsWB;
    DisplayImageOptions moptionsAS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        mApp = TbConfClientGlobalApp.getInstance();
        mTbConfMgr = mApp.getConfAppMgr().getConfApi().getTbConfMgr();
        // Screen metrics used by the global-layout listener to size the grid columns.
        mdisplayMetrics = mApp.getConfAppMgr().getConfApi().getConfConfigEvent().getDisplayMetrics();
        Bundle bundle = getArguments();
        // Without arguments both keys stay 0, so only a thumbnail with moduleType 0 and docId 0
        // would be highlighted.
        if(bundle!=null)
        {
            mnModuleType = bundle.getByte("module_type");
            mnDocId = bundle.getInt("doc_id");
        }

        // Must be loaded before _findCurrentSelectDocs, which iterates this list.
        mlistThumbnail = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetDocList();
        //获取「关联」的item的position
        mselectPosition = _findCurrentSelectDocs();

        moptions = new DisplayImageOptions.Builder().showImageOnLoading(DrawableRes.ic_stub).showImageForEmptyUri(DrawableRes.ic_empty).showImageOnFail(DrawableRes.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        moptionsWB = new DisplayImageOptions.Builder().showImageForEmptyUri(DrawableRes.white_picture).showImageOnFail(DrawableRes.white_picture).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        moptionsAS = new DisplayImageOptions.Builder().showImageForEmptyUri(DrawableRes.ic_desktop_sharing).showImageOnFail(DrawableRes.ic_desktop_sharing).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();

        // EDU clients get a different title string for the same screen.
        if(mApp.getConfAppMgr().getConfApi().getConfConfigEvent().isEDUClient()) {
            getActivity().setTitle(getResources().getString(StringIds.conf_doc_list_for_deu));
        }else {
            getActivity().setTitle(getResources().getString(StringIds.doc_list));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_conf_confdata_browser,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (GridView) view.findViewById(ViewIds.gridview);
        // Order matters: initBgState clears every highlight before setSelectBg marks the linked
        // item, and the delete markers start all false.
        madapterImg = new ImageAdapter(mlistThumbnail);
        madapterImg.initBgState();
        madapterImg.initSelectedToDelPosition();

        madapterImg.setSelectBg(mselectPosition);
        listView.setAdapter(madapterImg);
        madapterImg.setonItemClickListener(new IConfDataCocsCallBack() {
            @Override
            public boolean onItemLongClickListener(View view) {
                boolean ret = false;
                // getView stores the bound thumbnail under tag_second and its position under
                // tag_first on the container view passed here.
                CAntThumbnail pCAntThumbnail =(CAntThumbnail) view.getTag(ViewIds.tag_second);
                // 白板不让删除
                if(pCAntThumbnail.moduleType == 2)
                {
                    return ret;
                }

                // Re-long-pressing the item that already shows its delete icon changes nothing and
                // returns false.
                int nPosition = (int) view.getTag(ViewIds.tag_first);
                // 已经有这个条目的删除图标
                if (mnPreSelectedToDelPosition == nPosition) {
                    return ret;
                }
                // 如果之前有选择的,先清除
                else {
                    // The previous delete candidate loses its highlight unless it is the linked
                    // document, which must stay highlighted.
                    if (mnPreSelectedToDelPosition != mselectPosition) {
                        madapterImg.setSelectBg(mnPreSelectedToDelPosition, false);
                    }
                    madapterImg.setSelectBg(nPosition);
                    // Moves the delete marker from the previous candidate to the pressed item, so
                    // at most one delete icon is marked at a time.
                    madapterImg.setSelectToDelPosition(mnPreSelectedToDelPosition, false);
                    madapterImg.setSelectToDelPosition(nPosition, true);
                    mnPreSelectedToDelPosition = nPosition;
                    madapterImg.notifyDataSetChanged();
                    ret = true;
                }
                return ret;
            }

            @Override
            public void onItemClickListener(View view) {
                // Assumes the host activity is ConfDataBrowserActivity; the cast throws otherwise.
                CAntThumbnail pCAntThumbnail =(CAntThumbnail) view.getTag(ViewIds.tag_second);
                ((ConfDataBrowserActivity)getActivity()).showConfDataPage((byte) pCAntThumbnail.moduleType,pCAntThumbnail.docId,pCAntThumbnail.curPageId);

                //单击 清空删除现场
                if (mnPreSelectedToDelPosition != -1) {
                    if (mnPreSelectedToDelPosition != mselectPosition) {
                        madapterImg.setSelectBg(mnPreSelectedToDelPosition, false);
                    }
                    madapterImg.initSelectedToDelPosition();
                    madapterImg.notifyDataSetChanged();
                    mnPreSelectedToDelPosition = -1;
                }

            }

            @Override
            public void onItemIvDelClickListener(View view) {
                // The target comes from the stored candidate position, not from the clicked view,
                // since the delete icon view carries no tags of its own.
                CAntThumbnail pCAntThumbnail = mlistThumbnail.get(mnPreSelectedToDelPosition);
                // The share is only removed via AntDelDocShare when AntDelWhiteboardPage returns
                // 0.
                if (pCAntThumbnail != null && mTbConfMgr.AntDelWhiteboardPage(pCAntThumbnail.curPageId) == 0) {
                    mTbConfMgr.AntDelDocShare(pCAntThumbnail.docId);

                    madapterImg.setSelectToDelPosition(mnPreSelectedToDelPosition, false);
                    mnPreSelectedToDelPosition = -1;
                }
            }

        });
        //根据屏幕宽度计算每项的宽高
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Example: widthPixels 1080 and left padding 10 give listSpacing 60 + 20 = 80 and
                // columnWidth (1080 - 80) / 4 = 250, so each cell is 250 by 250.
                int horizontalSpacing = 60;
                int listSpacing = horizontalSpacing + (listView.getPaddingLeft() * 2);
                int columnWidth = (mdisplayMetrics.widthPixels - listSpacing) / 4;
                // Fires on every layout pass; setItemSize ignores unchanged sizes, so repeated
                // passes do not trigger endless refreshes.
                madapterImg.setItemSize(columnWidth, columnWidth);

            }
        };
        listView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // 滚动到选中位置
        listView.setSelection(mselectPosition);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (madapterImg != null) {
            // clean() also resets mnPreSelectedToDelPosition on the fragment.
            madapterImg.clean();
            madapterImg = null;
        }
        // Relies on listView having been set in onViewCreated.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        // Empties the list object the adapter was also holding.
        mlistThumbnail.clear();
        EventBus.getDefault().unregister(this);
        moptionsWB = null;
        moptions = null;
        mTbConfMgr = null;
        mApp = null;
        mdisplayMetrics = null;
        mOnGlobalLayoutListener = null;
        mnPreSelectedToDelPosition = -1;
        mApp = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.doc_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the Up button and the doc_list_menu chosen item close the activity; the call still
        // falls through to the superclass.
        if (item.getItemId() == android.R.id.home ||item.getItemId() == ViewIds.menu_doc_chooesd) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the list and rebuilds all adapter state; the title is set to doc_list here
     * regardless of the EDU flag that onCreate checks.
     */
    public void showData() {
        //重新加载数据
        getActivity().setTitle(getResources().getString(StringIds.doc_list));
        mlistThumbnail = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetDocList();
        //重新查找位置
        mselectPosition = _findCurrentSelectDocs();
        madapterImg.setList(mlistThumbnail);
        madapterImg.initBgState();
        madapterImg.initSelectedToDelPosition();
        madapterImg.setSelectBg(mselectPosition);
        madapterImg.notifyDataSetChanged();
    }

    /**
     * Reloads on a change in the number of documents; an empty list closes the whole activity.
     */
    public void onEventDocAmountsChanged(EBDocAmountsChanged ebDocAmountsChanged) {
        //如果文档图片数据发生变化，则重新加载，并刷新
        mlistThumbnail = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetDocList();
        if (mlistThumbnail.size() <= 0) {
            getActivity().finish();
        } else {
            //重新查找位置
            mselectPosition = _findCurrentSelectDocs();
            // Only the highlight array is re-seeded here; the delete-marker array is left as it
            // was.
            if (madapterImg != null && listView != null) {
                madapterImg.setList(mlistThumbnail);
                madapterImg.initBgState();
                madapterImg.setSelectBg(mselectPosition);
                madapterImg.notifyDataSetChanged();
            }
            //设置选中项当前位置
            listView.setSelection(mselectPosition);
        }
    }

    /**
     *背景改变，修改ListView数据并刷新
     *
     * @param ebBgPicAmountsChanged 背景改变
     */
    public void onEventBgPicAmountsChanged(EBBgPicAmountsChanged ebBgPicAmountsChanged) {
        // Reloads only when the event's page id is 1; highlight and delete state are kept by
        // position.
        if (ebBgPicAmountsChanged.mantBgPicinfo.nPageId == 1) {
            mlistThumbnail = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetDocList();
            if (madapterImg != null && listView != null) {
                madapterImg.setList(mlistThumbnail);
                madapterImg.notifyDataSetChanged();
            }
        }
    }

    /**
     * A presenter change may revoke delete rights, so any visible delete icon is cleared.
     */
    public void onEventPresenterModified(EBPresenterModified ebPresenterModified) {
        _clearGridViewIvDelState();
    }
    //同步事件
    public void onEventDocPageChange(EBConfSynchrChanged ebConfSynchrChanged) {
        // Reacts only when the synchronized module type or doc id differs from the currently
        // linked one.
        if(ebConfSynchrChanged.mnModuleType != mnModuleType || ebConfSynchrChanged.mnDocId !=mnDocId) {
            if (mlistThumbnail != null)
            {
                mlistThumbnail.clear();
            }
            mlistThumbnail = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetDocList();
            madapterImg.setList(mlistThumbnail);
            // The new sync point becomes the linked document before its position is searched.
            mnModuleType = ebConfSynchrChanged.mnModuleType;
            mnDocId = ebConfSynchrChanged.mnDocId;
            //添加同步点的位置
            mselectPosition = _findCurrentSelectDocs();
            madapterImg.initBgState();
            madapterImg.initSelectedToDelPosition();
            madapterImg.setSelectBg(mselectPosition);
            madapterImg.notifyDataSetChanged();
        }
    }

    /**
     * 清除GridView中IvDel的状态
     */
    private void _clearGridViewIvDelState() {
        // A current presenter keeps the delete icon; others lose it and the candidate highlight,
        // except on the linked item.
        if (!mTbConfMgr.ConfIsSelfPresenter()) {
            if (mnPreSelectedToDelPosition != -1) {
                if (mnPreSelectedToDelPosition != mselectPosition) {
                    madapterImg.setSelectBg(mnPreSelectedToDelPosition, false);
                }
                mnPreSelectedToDelPosition = -1;
                madapterImg.initSelectedToDelPosition();
                madapterImg.notifyDataSetChanged();
            }
        }
    }
    /**
     * 找到关联文档的位置
     */
    private int _findCurrentSelectDocs()
    {
        // Linear scan that returns the first match; for example, with module types [2, 4, 4], doc
        // ids [0, 7, 9], mnModuleType 4 and mnDocId 9, the result is 2; no match gives -1.
        int ret = -1;
        for(int i=0;i<mlistThumbnail.size();i++)
        {
            if(mlistThumbnail.get(i).moduleType == mnModuleType && mlistThumbnail.get(i).docId == mnDocId)
            {
                ret = i;
                return ret;
            }
        }
        return ret;
    }

    /**
     * Binds thumbnails to grid cells; msparseBgState holds highlight per position and
     * msparseSelectedToDelPosition holds delete-icon visibility per position, with missing keys
     * reading as false.
     */
    class ImageAdapter extends BaseAdapter {

        private List<CAntThumbnail> mlist;
        private int mItemWidth = 0;
        private int mItemHeight = 0;
        private FrameLayout.LayoutParams mimgViewLayoutParams;
        private RelativeLayout.LayoutParams mcontainerViewLayoutParams;
        private SparseBooleanArray msparseBgState = new SparseBooleanArray();
        private SparseBooleanArray msparseSelectedToDelPosition = new SparseBooleanArray();
        IConfDataCocsCallBack mIConfDataCocsCallBack;

        public ImageAdapter(List<CAntThumbnail> list) {
            mlist = list;
            //设置图片和容器的layoutParams
            mcontainerViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mimgViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        /**
         * Writes false for keys 0..size-1 only; keys at or beyond the size are left as they are.
         */
        public void initBgState() {
            for (int i = 0; i < mlist.size(); i++) {
                msparseBgState.put(i, false);
            }
        }
        public void initSelectedToDelPosition() {
            for (int i = 0; i < mlist.size(); i++) {
                msparseSelectedToDelPosition.put(i, false);
            }
        }

        public void setSelectBg(int position) {
            msparseBgState.put(position, true);
        }

        public void setSelectBg(int position,boolean bSelected) {
            msparseBgState.put(position, bSelected);
        }
        //设置图片选择对应的按钮状态
        public void setSelectToDelPosition(int nPosition, boolean bSelected) {
            msparseSelectedToDelPosition.put(nPosition, bSelected);
        }


        public void setList(List<CAntThumbnail> list) {
            mlist = list;
        }

        public void setItemSize(int width, int height) {
            //不相同，才会刷新
            if (height != mItemHeight && mItemWidth != width) {
                mItemWidth = width;
                mItemHeight = height;
                // The image is square at width by width; the border frame keeps that width and
                // wraps its height.
                mimgViewLayoutParams = new FrameLayout.LayoutParams(mItemWidth, mItemWidth);
                mcontainerViewLayoutParams = new RelativeLayout.LayoutParams(mItemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                notifyDataSetChanged();
            }
        }

        /**
         * Drops both state arrays and the callback, and resets the fragment's delete candidate to
         * -1.
         */
        public void clean() {
            msparseBgState.clear();
            msparseSelectedToDelPosition.clear();
            mIConfDataCocsCallBack = null;
            mnPreSelectedToDelPosition = -1;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the callbacks read the thumbnail from view tags instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int _position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The holder is stored under tag_first of the item root, while position and
                // thumbnail go on rlContainer, a different view, so the tags do not collide.
                convertView = getActivity().getLayoutInflater().inflate(LayoutIds.gridview_item_confdata_viewer, parent, false);
                holder = new ViewHolder();
                assert convertView != null;
                holder.ivThumbnail = (ImageView) convertView.findViewById(ViewIds.image);
                holder.tvThumbnailName = (TextView) convertView.findViewById(ViewIds.name);
                holder.flBorder = (FrameLayout) convertView.findViewById(ViewIds.framelayout);
                holder.ivDel = (ImageView) convertView.findViewById(ViewIds.iv_dell);
                holder.rlContainer = (RelativeLayout) convertView.findViewById(ViewIds.container);
                convertView.setTag(ViewIds.tag_first, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(ViewIds.tag_first);
            }


            if(mApp.getConfAppMgr().getConfApi().getConfConfigEvent().isEDUClient())
            {
                holder.tvThumbnailName.setTextColor(getResources().getColor(ColorRes.black));
            }
            // Applies the highlight by marking the container selected for this position.
            holder.rlContainer.setSelected(msparseBgState.get(_position));
            holder.ivThumbnail.setLayoutParams(mimgViewLayoutParams);
            holder.flBorder.setLayoutParams(mcontainerViewLayoutParams);
            final CAntThumbnail pCAntThumbnail = mlist.get(_position);

            if( pCAntThumbnail.moduleType == 2  )
            {
                // Whiteboard thumbnails without a path get one in the local temp directory; the
                // path is written into the thumbnail object, so later binds reuse it.
                if(TextUtils.isEmpty(pCAntThumbnail.filePath))
                {
                    // 给白板页对应的页号文件名
                    pCAntThumbnail.filePath= mApp.getConfAppMgr().getConfApi().getConfConfigEvent().getLocalTempDirPath() + File.separator +_getFileName(pCAntThumbnail);
                }
            }


            // These tags are what the long-click and click callbacks read back.
            holder.rlContainer.setTag(ViewIds.tag_first, _position);
            holder.rlContainer.setTag(ViewIds.tag_second, pCAntThumbnail);
            // Visibility is changed only when it differs, on recycled views as well.
            if (msparseSelectedToDelPosition.get(_position)) {
                if (holder.ivDel.getVisibility() == View.GONE) {
                    holder.ivDel.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.ivDel.getVisibility() == View.VISIBLE) {
                    holder.ivDel.setVisibility(View.GONE);
                }
            }


            if(!TextUtils.isEmpty(pCAntThumbnail.filePath)) {
                // 采用UIL加载图片
                imageLoader.displayImage("file://"+pCAntThumbnail.filePath, holder.ivThumbnail,pCAntThumbnail.moduleType == 2 ?moptionsWB:moptions,
										null,
										null);
            }
            else
            {
                if( pCAntThumbnail.moduleType == 3 || pCAntThumbnail.moduleType == 12 ) {
                    imageLoader.displayImage("file://" + pCAntThumbnail.filePath, holder.ivThumbnail, moptionsAS,
                            null,null);
                }

            }



            // The label defaults to the thumbnail name; modules 2, 3 and 12 use fixed strings, and
            // 3 picks by byteShareType (0 desk, 1 app, other values keep the name).
            String strName = pCAntThumbnail.name;
            switch (pCAntThumbnail.moduleType)
            {
                case 2:
                {
                    strName = getResources().getString(StringIds.conf_module_wbshare);
                }
                break;
                case 3:
                {
                    if(0 == pCAntThumbnail.byteShareType)
                    {
                        strName = getResources().getString(StringIds.conf_module_deskshare);
                    }
                    else if(1 == pCAntThumbnail.byteShareType)
                    {
                        strName = getResources().getString(StringIds.conf_module_appshare);
                    }
                }
                break;
                case 4:
                {
                    // Keeps only the file name: "C:\docs\a.pdf" gives nStart 7 and "a.pdf"; with
                    // neither separator nStart is -1 and the whole name is kept.
                    int nStart = pCAntThumbnail.name.lastIndexOf("\\");
                    if(-1 == nStart)
                    {
                        nStart = pCAntThumbnail.name.lastIndexOf("/");
                    }
                    strName = pCAntThumbnail.name.substring(nStart+1, pCAntThumbnail.name.length());
                }
                break;
                case 12:
                {
                    strName = getResources().getString(StringIds.conf_module_gpy);
                }
                break;
                default:
                    break;
            }
            holder.tvThumbnailName.setText(strName);
            // Listeners are rebound on each bind so they always forward to the current callback.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIConfDataCocsCallBack != null) {
                        mIConfDataCocsCallBack.onItemIvDelClickListener(v);
                    }
                }
            });
            holder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIConfDataCocsCallBack != null) {
                        mIConfDataCocsCallBack.onItemClickListener(v);
                    }
                }
            });

            holder.rlContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 主持人才可以
                    if(mIConfDataCocsCallBack != null && mTbConfMgr.ConfIsSelfPresenter()) {

                        return mIConfDataCocsCallBack.onItemLongClickListener(v);

                    }
                    return false;
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView ivThumbnail;
            TextView tvThumbnailName;
            FrameLayout flBorder;
            ImageView ivDel;
            RelativeLayout rlContainer;
        }

        /**
         * Builds the whiteboard image file name from module type, doc id and page id; for example
         * 2, 5, 3 yields "2_5_3_0.jpg".
         */
        private String _getFileName(CAntThumbnail pCAntThumbnail) {
            return String.format(Locale.getDefault(),
                    "%d_%d_%d_%d.%s",
                    pCAntThumbnail.moduleType,
                    pCAntThumbnail.docId,
                    pCAntThumbnail.pageId,
                    0,
                    "jpg");
        }


        public void setonItemClickListener(IConfDataCocsCallBack iConfDataCocsCallBack){
            this.mIConfDataCocsCallBack =  iConfDataCocsCallBack;
        }

    }

    /**
     * Receives the container view for click and long click, and the delete icon view for delete
     * clicks; onItemLongClickListener returns whether the long press was handled.
     */
    public interface IConfDataCocsCallBack {
        void onItemClickListener(View v);

        void onItemIvDelClickListener(View v);

        boolean onItemLongClickListener(View v);
    }
}
