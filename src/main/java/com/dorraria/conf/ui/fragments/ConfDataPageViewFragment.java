/*
 * Shows the pages of one conference document as a grid of thumbnails and lets the user pick a page
 * or, for module type 2, delete one. The module type, document id and current page id come from
 * the fragment arguments or from showData, and the page list for them comes from TBConfMgr.
 * ImageAdapter draws each cell from that list and from two sparse arrays, one for the highlight
 * and one for the delete mark. Taps and long presses reach the fragment through
 * IConfDataPageCallBack. Bus event handlers reload or trim the list and re-highlight the current
 * page through _notifyPosition.
 */
package com.dorraria.conf.ui.fragments;

import android.app.Activity;
import android.content.Intent;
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
import com.tb.base.enumeration.eventbus.EBPageAmountsChanged;
import com.tb.base.enumeration.eventbus.EBPresenterModified;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;
import com.dorraria.base.app.TbConfClientGlobalApp;
import com.dorraria.conf.ui.activitys.ConfDataBrowserActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.conf.resource.ColorRes;
import app.conf.resource.DrawableRes;
import app.conf.resource.LayoutIds;
import app.conf.resource.MenuIds;
import app.conf.resource.StringIds;
import app.conf.resource.ViewIds;

/**
 * 会议资料页面缩略图浏览fragment
 */
public class ConfDataPageViewFragment extends Fragment {
    GridView listView = null;
    ImageAdapter madapterImg = null;
    DisplayImageOptions moptions;
    DisplayImageOptions moptionsWB;
    DisplayMetrics mdisplayMetrics = null;
    /**
     * Page list shared with the adapter; it is replaced on reload and trimmed in place by
     * _delPage.
     */
    List<CAntThumbnail> mlistThumbnail = null;
    /**
     * Grid index of the page matching mnCurPageId, or -1 when none matches; it keeps its highlight
     * even when another cell is marked for deletion.
     */
    int mselectPosition;
    private byte mnModuleType = 0;
    private int mnDocId = 0;
    private int mnCurPageId = 0;
    /**
     * Grid index currently showing the delete icon, or -1 when no cell is marked; at most one cell
     * is marked at a time.
     */
    int mnPreSelectedToDelPosition = -1;
    /**
     * Kept in a field so onDestroy can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;
    TbConfClientGlobalApp mApp = null;
    TBConfMgr mTbConfMgr = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        mApp = TbConfClientGlobalApp.getInstance();
        mTbConfMgr = mApp.getConfAppMgr().getConfApi().getTbConfMgr();
        mdisplayMetrics = mApp.getConfAppMgr().getConfApi().getConfConfigEvent().getDisplayMetrics();
        // Without arguments the ids stay 0, and the title loop below then looks for module 0,
        // document 0.
        Bundle args = getArguments();
        if (args != null) {
            mnModuleType = args.getByte("module_type");
            mnDocId = args.getInt("doc_id");
            mnCurPageId = args.getInt("cur_page_id");
        }
        // Finds the matching document only to derive the action bar title; the loop stops at the
        // first match, and if nothing matches the title is left unchanged.
        final List<CAntThumbnail> listDocs = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetDocList();
        for (int i = 0; i < listDocs.size(); i++) {
            CAntThumbnail item = listDocs.get(i);
            if (item.moduleType == mnModuleType && item.docId == mnDocId) {
                String tempTitle = item.name;
                // Modules 2, 3 and 12 use fixed resource strings instead of the document name, and
                // module 4 shows only the file name part of a path.
                switch (item.moduleType) {
                    case 2: {
                        tempTitle = getResources().getString(StringIds.conf_module_wbshare);
                        break;
                    }
                    case 3: {
                        // For module 3, any share type other than 0 or 1 keeps the document's own
                        // name.
                        if (0 == item.byteShareType)
                            tempTitle = getResources().getString(StringIds.conf_module_deskshare);
                        else if (1 == item.byteShareType) {
                            tempTitle = getResources().getString(StringIds.conf_module_appshare);
                        }
                        break;
                    }

                    case 4: {
                        // A backslash separator is looked for first, and a slash only when there
                        // is no backslash; for "dir/file.pdf" the backslash search gives -1, the
                        // slash is at 3, and the title becomes "file.pdf".
                        int byteIndex = tempTitle.lastIndexOf("\\");
                        if (-1 == byteIndex) {
                            byteIndex = tempTitle.lastIndexOf("/");
                        }

                        // When neither separator is present the index is -1, so substring starts
                        // at 0 and the whole name is kept.
                        tempTitle = tempTitle.substring(byteIndex + 1, tempTitle.length());
                        break;
                    }

                    case 12: {
                        tempTitle = getResources().getString(StringIds.conf_module_gpy);
                        break;
                    }
                    default:
                        break;
                }
                getActivity().setTitle(tempTitle);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_conf_confdata_browser, container, false);
    }

    /**
     * Loads the pages, builds the two image option sets, wires the adapter and its callbacks, then
     * sizes the cells once layout has run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mlistThumbnail = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetPageList(mnModuleType, mnDocId);
        // Default options for thumbnails, with stub, empty and error placeholders; RGB_565 halves
        // the bitmap memory compared with ARGB_8888.
        moptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.ic_stub)
                .showImageForEmptyUri(DrawableRes.ic_empty)
                .showImageOnFail(DrawableRes.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Options for module type 2 pages: no loading placeholder, and a white picture both for an
        // empty URI and on failure.
        moptionsWB = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(DrawableRes.white_picture)
                .showImageOnFail(DrawableRes.white_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        listView = (GridView) view.findViewById(ViewIds.gridview);
        // Must run after mlistThumbnail is loaded, because the search reads that list.
        mselectPosition = _findCurrentSelectDocs();
        madapterImg = new ImageAdapter(mlistThumbnail);
        // Resets every highlight and delete mark before the current page is highlighted, so that
        // exactly the current page starts out highlighted.
        madapterImg.initBgState();
        madapterImg.initSelectedToDelPosition();
        madapterImg.setSelectBg(mselectPosition);
        listView.setAdapter(madapterImg);
        // The adapter forwards only clicks and long presses from the cell container, and clicks on
        // the delete icon; the view passed to these methods is the one clicked.
        madapterImg.setonItemClickListener(new IConfDataPageCallBack() {

            // Long press is only forwarded while the local user is presenter, and it is acted on
            // only for module type 2; it moves the single delete mark to the pressed cell.
            @Override
            public boolean onItemLongClickListener(View view) {
                CAntThumbnail item = (CAntThumbnail) view.getTag(ViewIds.tag_second);
                // Tag tag_second on the container holds the page object, and tag tag_first holds
                // its grid position; both are set in getView.
                if (item.moduleType == 2) {
                    int curClickPosition = (int) view.getTag(ViewIds.tag_first);
                    // Returning false here lets a second long press on the already marked cell be
                    // treated as not handled.
                    if (mnPreSelectedToDelPosition == curClickPosition) {
                        return false;
                    }

                    // The previous cell's highlight is cleared unless it is the current page,
                    // which must stay highlighted.
                    if (mnPreSelectedToDelPosition != mselectPosition) {
                        madapterImg.setSelectBg(mnPreSelectedToDelPosition, false);
                    }

                    madapterImg.setSelectBg(curClickPosition);
                    // Clears the old mark before setting the new one so that only one cell shows
                    // the delete icon.
                    madapterImg.setSelectToDelPosition(mnPreSelectedToDelPosition, false);
                    madapterImg.setSelectToDelPosition(curClickPosition, true);
                    mnPreSelectedToDelPosition = curClickPosition;
                    madapterImg.notifyDataSetChanged();
                    return true;
                }
                return false;
            }

            @Override
            public void onItemClickListener(View view) {
                _selectPager((CAntThumbnail) view.getTag(ViewIds.tag_second));
            }

            // Deletes the page in the marked cell, not the page of the view clicked; the mark is
            // cleared only when the delete call returns 0.
            @Override
            public void onItemIvDelClickListener(View view) {
                CAntThumbnail item = mlistThumbnail.get(mnPreSelectedToDelPosition);
                // Removal from the grid is left to the page-count events that follow, which run
                // _delPage.
                if (item != null && 0 == mTbConfMgr.AntDelWhiteboardPage(item.curPageId)) {
                    madapterImg.setSelectToDelPosition(mnPreSelectedToDelPosition, false);
                    mnPreSelectedToDelPosition = -1;
                    madapterImg.notifyDataSetChanged();
                }
            }
        });

        // Cell sizes are recomputed after each layout pass; setItemSize ignores calls whose size
        // has not changed, so repeated layouts do not refresh the grid again.
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != mdisplayMetrics) {
                    // Four columns across the screen width, less 60 pixels and twice the left
                    // padding; on a 1080 pixel screen with padding 10 each cell is (1080 - 60 -
                    // 20) / 4 = 250 pixels square.
                    int itemWidthPer = (mdisplayMetrics.widthPixels - 60 - listView.getPaddingLeft() * 2) / 4;
                    madapterImg.setItemSize(itemWidthPer, itemWidthPer);
                }
            }
        };

        listView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // Scrolls so the current page is visible when the grid first appears.
        listView.setSelection(mselectPosition);
    }

    /**
     * Clears the image loader's memory and disk caches, detaches the layout listener and drops the
     * list and options.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        if (madapterImg != null) {
            madapterImg.clean();
            madapterImg = null;
        }
        // Must use the same listener object that was added in onViewCreated, or the removal has no
        // effect.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        mlistThumbnail.clear();
        EventBus.getDefault().unregister(this);
        mdisplayMetrics = null;
        mlistThumbnail = null;
        moptions = null;
        moptionsWB = null;
        mOnGlobalLayoutListener = null;
        mOnGlobalLayoutListener = null;
        mApp = null;
        mnPreSelectedToDelPosition = -1;
        mnModuleType = 0;
        mnDocId = 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.doc_list_menu, menu);
    }


    /**
     * Home returns the host activity to its document list; the chosen menu item ends the activity
     * with result code 2.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((ConfDataBrowserActivity) getActivity()).showConfDataDocs();
        } else if (item.getItemId() == ViewIds.menu_doc_chooesd) {
            getActivity().setResult(2);
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches the grid to another document without recreating the fragment; the new list is
     * fetched before _notifyPosition, so the highlight is computed against it.
     */
    public void showData(byte MODULE_TYPE, int docId, int currendPageId) {
        mnModuleType = MODULE_TYPE;
        mnDocId = docId;
        mnCurPageId = currendPageId;

        mlistThumbnail = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetPageList(mnModuleType, mnDocId);
        _notifyPosition();
    }

    public interface IConfDataPageCallBack {
        void onItemClickListener(View view);

        void onItemIvDelClickListener(View view);

        boolean onItemLongClickListener(View view);
    }

    /**
     * Handles page count changes from the bus, and only for the document shown. An added page
     * reloads the whole list, and a deleted one is removed locally.
     */
    public void onEventPageAmountsChanged(EBPageAmountsChanged ant) {
        if (ant.module == mnModuleType && ant.docId == mnDocId) {
            switch (ant.bUpdateType) {
                case update_add:
                    _addPage(ant.pageId);
                    break;

                case update_del:
                    _delPage(ant.pageId);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Same handling as for page count changes, for background pictures added to or removed from
     * the document shown.
     */
    public void onEventBgPicAmountsChanged(EBBgPicAmountsChanged ant) {
        if (ant.mantBgPicinfo.nModule == mnModuleType && ant.mantBgPicinfo.nDocId == mnDocId) {
            switch (ant.bUpdateType) {
                case update_add:
                    _addPage(ant.mantBgPicinfo.nPageId);
                    break;

                case update_del:
                    _delPage(ant.mantBgPicinfo.nPageId);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A presenter change may remove the local user's right to delete, so any pending delete mark
     * is cleared.
     */
    public void onEventPresenterModified(EBPresenterModified ePresenterModified) {
        _clearGridViewIvDelState();
    }

    /**
     * When the document being browsed is deleted, the activity ends with result code 2 since there
     * is nothing left to show.
     */
    public void onEventDocAmountsChanged(EBDocAmountsChanged ant) {
        switch (ant.bUpdateType) {
            case update_del: {
                if (ant.module == mnModuleType && ant.docId == mnDocId) {
                    getActivity().setResult(2);
                    getActivity().finish();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * module页面变化
     *
     * @param syncChanged
     */
    public void onEventDocPageChange(EBConfSynchrChanged syncChanged) {
        // A page change for this document moves the highlight; an unchanged page id skips the
        // refresh.
        if (syncChanged.mnModuleType == mnModuleType && syncChanged.mnDocId == mnDocId) {
            if (syncChanged.mnPageId != mnCurPageId) {
                mnCurPageId = syncChanged.mnPageId;
                _notifyPosition();
            }
        }
    }

    /**
     * Runs only when the local user is no longer presenter and a cell is marked. The mark is
     * cleared, and so is the marked cell's highlight unless it is the current page.
     */
    private void _clearGridViewIvDelState() {
        if (!mTbConfMgr.ConfIsSelfPresenter()) {
            if (-1 != mnPreSelectedToDelPosition) {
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
     * 调整位置
     */
    private void _notifyPosition() {
        // Resets every highlight and then highlights the current page. Delete marks are left as
        // they are.
        mselectPosition = _findCurrentSelectDocs();
        if (madapterImg != null && listView != null) {
            madapterImg.setList(mlistThumbnail);
            madapterImg.initBgState();
            madapterImg.setSelectBg(mselectPosition);
            madapterImg.notifyDataSetChanged();
        }
        // A position of -1 is passed through when no page matches the current page id.
        listView.setSelection(mselectPosition);
    }

    /**
     * 有新增page
     *
     * @param pageId
     */
    private void _addPage(int pageId) {
        // Reloads the full list instead of inserting the page, so the grid order follows the
        // conference manager's list.
        mlistThumbnail = mApp.getConfAppMgr().getConfApi().getTbConfMgr().AntGetPageList(mnModuleType, mnDocId);
        _notifyPosition();
    }

    /**
     * 有page被删除
     *
     * @param pageId
     */
    private void _delPage(int pageId) {
        // Removes the first page with this id, then breaks at once, because changing the list
        // while iterating it would fail on the next step of the for-each.
        for (CAntThumbnail doc : mlistThumbnail) {
            if (doc.pageId == pageId) {
                synchronized (mlistThumbnail) {
                    mlistThumbnail.remove(doc);
                    // If the last page was removed, the activity ends with result code 2 and
                    // _notifyPosition is skipped.
                    if (mlistThumbnail.size() == 0) {
                        getActivity().setResult(2);
                        getActivity().finish();
                        return;
                    }
                }
                break;
            }
        }
        _notifyPosition();
    }

    /**
     * 同步选中页面
     */
    final void _selectPager(CAntThumbnail doc) {
        // Builds a TBSyncInfo for the tapped page and returns it to the caller under the key
        // "sync_info" with RESULT_FIRST_USER. It reuses the activity's own intent as the result
        // data.
        TBSyncInfo info = new TBSyncInfo();
        info.nModuleType = mnModuleType;
        info.nDocId = mnDocId;
        info.nPageId = doc.pageId;
        Intent it = getActivity().getIntent();
        Bundle b = new Bundle();
        b.putParcelable("sync_info", info);
        it.putExtras(b);
        getActivity().setResult(Activity.RESULT_FIRST_USER, it);
        getActivity().finish();
    }

    /**
     * Matches on curPageId, not pageId. With three pages whose curPageId values are 5, 7 and 9 and
     * mnCurPageId 7, it returns 1.
     */
    private int _findCurrentSelectDocs() {
        int list_position = 0;
        // A single page list always yields 0 without comparing ids; an empty list, or no match,
        // yields -1.
        if (1 != mlistThumbnail.size()) {
            list_position = -1;
            for (int i = 0; i < mlistThumbnail.size(); i++) {
                if (mlistThumbnail.get(i).curPageId == mnCurPageId) {
                    list_position = i;
                    break;
                }
            }
        }
        return list_position;
    }

    /**
     * Grid adapter that binds each page to a recycled cell. Cell size, highlight and delete mark
     * are stored per position and applied on every getView, so callers change state and then call
     * notifyDataSetChanged.
     */
    class ImageAdapter extends BaseAdapter {
        IConfDataPageCallBack mIConfDataPageCallBack;
        private int mItemWidth = 0;
        private int mItemHeight = 0;
        private List<CAntThumbnail> mlist;
        private RelativeLayout.LayoutParams mcontainerViewLayoutParams;
        private FrameLayout.LayoutParams mimgViewLayoutParams;
        /**
         * Position to highlight state, read by getView as the container's selected state.
         */
        private SparseBooleanArray msparseBgState = new SparseBooleanArray();
        /**
         * Position to delete mark, which controls whether the delete icon is visible.
         */
        private SparseBooleanArray msparseSelectedToDelPosition = new SparseBooleanArray();

        public ImageAdapter(List list) {
            this.mlist = list;
            mcontainerViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mimgViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        public void setList(List<CAntThumbnail> list) {
            this.mlist = list;
        }

        /**
         * Reads the current list size, so it must be called after setList when the list is
         * replaced.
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

        public void setSelectBg(final int pos) {
            msparseBgState.put(pos, true);
        }

        public void setSelectBg(final int pos, boolean isSelected) {
            msparseBgState.put(pos, isSelected);
        }

        public void setSelectToDelPosition(final int pos, boolean isSelected) {
            msparseSelectedToDelPosition.put(pos, isSelected);
        }

        /**
         * Returns early when either the width or the height equals the stored value. Otherwise it
         * rebuilds the layout params, with a square image of the given width and a container as
         * wide as the cell, and redraws the grid.
         */
        public void setItemSize(int width, int height) {
            if (height == mItemHeight || mItemWidth == width)
                return;
            mItemWidth = width;
            mItemHeight = height;
            mimgViewLayoutParams = new FrameLayout.LayoutParams(mItemWidth, mItemWidth);
            mcontainerViewLayoutParams = new RelativeLayout.LayoutParams(mItemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            notifyDataSetChanged();
        }

        /**
         * Also resets the fragment's delete position, since that field belongs to the enclosing
         * fragment.
         */
        public void clean() {
            msparseBgState.clear();
            msparseSelectedToDelPosition.clear();
            mIConfDataPageCallBack = null;
            mnPreSelectedToDelPosition = -1;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; the page objects are reached through mlist and the view tags instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the ViewHolder stored on a recycled view under tag_first, then reapplies size,
         * highlight, delete icon, image, label and listeners, because recycled cells keep state
         * from the positions they last showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(LayoutIds.gridview_item_confdata_viewer, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.ivThumbnail = (ImageView) view.findViewById(ViewIds.image);
                holder.tvThumbnailName = (TextView) view.findViewById(ViewIds.name);
                holder.flBorder = (FrameLayout) view.findViewById(ViewIds.framelayout);
                holder.ivDel = (ImageView) view.findViewById(ViewIds.iv_dell);
                holder.rlContainer = (RelativeLayout) view.findViewById(ViewIds.container);// 设置每个item的容器
                view.setTag(ViewIds.tag_first, holder);
            } else {
                holder = (ViewHolder) view.getTag(ViewIds.tag_first);
            }

            if (mApp.getConfAppMgr().getConfApi().getConfConfigEvent().isEDUClient()) {
                holder.tvThumbnailName.setTextColor(getResources().getColor(ColorRes.black));
            }

            // Unset positions in the sparse array read as false, so a position never written is
            // not highlighted.
            holder.rlContainer.setSelected(msparseBgState.get(position));
            holder.ivThumbnail.setLayoutParams(mimgViewLayoutParams);
            holder.flBorder.setLayoutParams(mcontainerViewLayoutParams);
            final CAntThumbnail doc = mlist.get(position);
            // Module type 2 pages without a path get one under the local temp directory. It is
            // written back onto the page object, so this happens only once for each page.
            if (doc.moduleType == 2 && TextUtils.isEmpty(doc.filePath)) {
                doc.filePath = mApp.getConfAppMgr().getConfApi().getConfConfigEvent().getLocalTempDirPath()
                        + File.separator + _getFileName(doc);
            }
            // The container carries its position and page so that the fragment callbacks can tell
            // which cell was pressed.
            holder.rlContainer.setTag(ViewIds.tag_first, position);
            holder.rlContainer.setTag(ViewIds.tag_second, doc);

            // The visibility is only changed when it differs from the wanted state.
            if (msparseSelectedToDelPosition.get(position)) {
                if (View.GONE == holder.ivDel.getVisibility()) {
                    holder.ivDel.setVisibility(View.VISIBLE);
                }
            } else {
                if (View.VISIBLE == holder.ivDel.getVisibility()) {
                    holder.ivDel.setVisibility(View.GONE);
                }
            }

            // Images load from the local file through the image loader. Module type 3 pages
            // without a file show a fixed desktop icon, and other types keep whatever image the
            // recycled cell had.
            if (!TextUtils.isEmpty(doc.filePath)) {
                imageLoader.displayImage("file://" + doc.filePath, holder.ivThumbnail,
                        doc.moduleType == 2 ? moptionsWB : moptions, null, null);
            } else {
                if (doc.moduleType == 3) {
                    holder.ivThumbnail.setImageResource(DrawableRes.ic_desktop_sharing);
                }
            }
            String mThumbnailName = doc.name;

            // Module type 2 cells are labelled with a 1-based index instead of the page name, so
            // position 0 shows "1".
            if (doc.moduleType == 2) {
                holder.tvThumbnailName.setText("" + (position + 1));
            } else {
                holder.tvThumbnailName.setText(mThumbnailName);
            }

            // New listeners are set on each bind so that they call the current callback; they do
            // nothing while no callback is set.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIConfDataPageCallBack != null) {
                        mIConfDataPageCallBack.onItemIvDelClickListener(view);
                    }
                }
            });

            holder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIConfDataPageCallBack != null) {
                        mIConfDataPageCallBack.onItemClickListener(view);
                    }
                }
            });

            // Checks the presenter state when the press happens, not when the cell was bound.
            holder.rlContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mIConfDataPageCallBack != null && mTbConfMgr.ConfIsSelfPresenter()) {
                        return mIConfDataPageCallBack.onItemLongClickListener(view);
                    } else {
                        return false;
                    }
                }
            });
            return view;
        }

        /**
         * Builds the temp file name from module, document and page ids, a fixed 0 and the "jpg"
         * extension; module 2, document 5, page 3 gives "2_5_3_0.jpg".
         */
        private String _getFileName(CAntThumbnail doc) {
            return String.format(Locale.getDefault(), "%d_%d_%d_%d.%s", doc.moduleType, doc.docId, doc.pageId, 0, "jpg");
        }

        /**
         * One callback is shared by every cell; clean sets it back to null.
         */
        public void setonItemClickListener(IConfDataPageCallBack callBack) {
            this.mIConfDataPageCallBack = callBack;
        }

        class ViewHolder {
            ImageView ivThumbnail;
            TextView tvThumbnailName;
            FrameLayout flBorder;
            ImageView ivDel;
            RelativeLayout rlContainer;
        }
    }

}
