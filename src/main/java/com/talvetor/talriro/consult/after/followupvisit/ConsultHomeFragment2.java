/*
 * Shows a consult home screen: an advertisement gallery with page dots and timed auto-scroll, a
 * list of recommended doctors, and buttons that open search, messages, expert lists and consult
 * submission. onViewCreated binds the views and starts two ProgressRoboAsyncTask subclasses. Their
 * success paths write into the fragment's advertisements and recommendDoctors fields and rebuild
 * the matching views. One reusable Runnable on the shared Handler advances the gallery every
 * autoScrollDelay ms. The ad load, onStart and touch release start it; touch-down, onStop and
 * onDestroyView stop it. Push listening is registered in onStart and removed in onStop.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.NewGallery;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListActivity;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.doctor.home.DoctorHomeActivity;
import com.talvetor.talriro.message.MessageListActivity;
import com.talvetor.talriro.search.SearchEditActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ConsultHomeFragment2 extends BaseFragment implements View.OnClickListener,View.OnTouchListener,
        AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,PushMessageListenerInterface{

    @Inject
    ITalriroServerStub mStub;

    /**
     * Bound to the Looper of the thread that builds the fragment; startAutoScroll and
     * stopAutoScroll both go through this one instance, so removeCallbacks finds what postDelayed
     * queued.
     */
    Handler handler = new Handler();

    private int screenWidth = 0;
    /**
     * Starts empty, so the size checks in onItemSelected, onItemClick and startAutoScroll see zero
     * until AdvertisementVp replaces the whole list.
     */
    List<AdvertisementEntity> advertisements = new ArrayList<>();

    private g imageDecorator;

    private ImageView messageIcon,backIcon;
    private TextView titleView;
    private i imageLoader;

    private View searchBar, expertsView, expertListView,submitView;
    private EditText searchEdit;
    NewGallery adGallery;

    private LinearLayout doctorsLayout;

    private LayoutInflater inflater;

    private MessageManager messageManager;

    private LinearLayout indicatorLayout;
    private List<ImageView> indicatorViews;

    /**
     * Milliseconds between automatic advances, used both for the first post and for each repost
     * from inside the Runnable.
     */
    long autoScrollDelay = 4000;
    /**
     * Created on the first startAutoScroll call that finds more than one ad, then reused, so
     * removeCallbacks can cancel it by identity.
     */
    private Runnable autoScrollTask;

    /**
     * Raw gallery position from onItemSelected, not an ad index; onNothingSelected resets it to 0.
     */
    int currentPosition;

    /**
     * GetExpertsTask replaces this list with the server's first page.
     */
    ArrayList<RecommendDoctor> recommendDoctors;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loader and decorator are created here, before the view exists, because
        // showRecommendDoctors uses both when the expert task returns.
        imageLoader = new i(getActivity());
        imageDecorator = ImageDecoratorUtils.getDecoratorOne(getActivity());
        return inflater.inflate(R.layout.consult_home_2, null);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        messageIcon = view.findViewById(R.id.icon_message);
        backIcon = view.findViewById(R.id.icon_back);
        titleView=view.findViewById(R.id.title_tx);
        // mStub must already be injected; the manager is used only to add and remove this fragment
        // as a push listener.
        messageManager = MessageManager.getInstance(getActivity(), mStub);
        searchBar = view.findViewById(R.id.search_bar);
        searchEdit=view.findViewById(R.id.editText_search);
        adGallery = view.findViewById(R.id.advert_gallery);
        // initGallery reads and casts the gallery's layout params, so adGallery must be looked up
        // before it.
        initGallery();
        submitView=view.findViewById(R.id.submit_consult);
        expertsView = view.findViewById(R.id.all_experts);
        expertListView = view.findViewById(R.id.all_num);
        doctorsLayout = view.findViewById(R.id.doctor_list);

        backIcon.setOnClickListener(this);
        submitView.setOnClickListener(this);
        expertsView.setOnClickListener(this);
        expertListView.setOnClickListener(this);

        indicatorLayout = view.findViewById(R.id.indicator_layout);
        // The cast requires indicator_layout to sit directly in a RelativeLayout; the rule pins
        // the dots to that parent's bottom edge.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLayout.setLayoutParams(p);

        searchEdit.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        messageIcon.setOnClickListener(this);

        // Both lists exist before the tasks start, so the success callbacks and indicator helpers
        // never meet null.
        recommendDoctors = new ArrayList<>();
        indicatorViews = new ArrayList<>();

        // Experts load with progress and error dialogs, ads with neither; each task touches only
        // its own list and views, so they may finish in either order.
        new GetExpertsTask(ConsultHomeFragment2.this,getActivity(),true,true).execute();

        new AdvertisementVp(ConsultHomeFragment2.this,getActivity()).execute();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sizes the gallery to the full screen width with a 23:80 height ratio in integer math: on a
     * 1080-pixel-wide screen the height is 1080 × 23 / 80 = 310 (310.5 truncated). The params must
     * be LinearLayout.LayoutParams. The fragment itself handles selection, click and touch on the
     * gallery.
     */
    private void initGallery() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        LinearLayout.LayoutParams galleryParams =
                (LinearLayout.LayoutParams) adGallery.getLayoutParams();

        screenWidth = dm.widthPixels;
        galleryParams.width = dm.widthPixels;
        galleryParams.height = dm.widthPixels * 23 / 80;
        adGallery.setLayoutParams(galleryParams);

        adGallery.setOnItemSelectedListener(this);
        adGallery.setOnItemClickListener(this);
        adGallery.setOnTouchListener(this);
    }



    @Override
    public void onStart() {
        // Registering here and removing in onStop limits push callbacks to the span between
        // onStart and onStop.
        messageManager.addPushListener(this);
        super.onStart();
        // If the ads have not arrived yet the size check posts nothing, and AdvertisementVp starts
        // scrolling once they load.
        startAutoScroll();
    }

    @Override
    public void onStop() {
        messageManager.removePushListener(this);
        stopAutoScroll();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The Runnable drives adGallery, so it is cancelled before the view is torn down.
        stopAutoScroll();
        super.onDestroyView();
    }

    final void showRecommendDoctors() {
        // Clearing first lets a second load rebuild the rows without duplicates.
        doctorsLayout.removeAllViews();
        inflater = LayoutInflater.from(getActivity());

        for (RecommendDoctor rd : recommendDoctors) {
            View rdView = inflater.inflate(R.layout.all_experts_item,null);
            TextView nameTxt = (TextView) rdView.findViewById(R.id.expert_name);
            TextView departmentTxt = (TextView) rdView.findViewById(R.id.expert_dept);
            ImageView logoImg = (ImageView) rdView.findViewById(R.id.expert_logo);

            nameTxt.setText(rd.getDoctorName());
            // The second line shows getLevelName, not a department value.
            departmentTxt.setText(rd.getLevelName());
            imageLoader.a(ThumbnailUtils.getThumbnail(rd.getTitle()), logoImg, imageDecorator);
            doctorsLayout.addView(rdView);

            // Each row gets its own RecommendClick bound to that doctor.
            rdView.setOnClickListener(new RecommendClick(this,rd));
        }
    }



    /**
     * Builds one dot per ad; only the first gets the selected drawable, matching the gallery's
     * start at ad 0, and the rest keep the layout's default image. With num 0 the row is just
     * emptied.
     */
    private void createIndicators(int num) {
        indicatorViews.clear();
        indicatorLayout.removeAllViews();

        for (int i = 0; i < num; i++) {
            ImageView img = (ImageView) LayoutInflater.from(getActivity()).inflate(
                    R.layout.index_indicator_item, null);
            if (i == 0) {
                img.setImageResource(R.drawable.index_indicator_selected);
            }
            indicatorViews.add(img);
            indicatorLayout.addView(img);
        }

    }

    /**
     * Marks only the dot at index as selected and resets all others; an index outside 0..size-1
     * leaves every dot normal.
     */
    private void selectIndicator(int index) {
        int length = indicatorViews.size();
        for (int i = 0; i < length; i++) {
            ImageView v = indicatorViews.get(i);
            if (i == index) {
                v.setImageResource(R.drawable.index_indicator_selected);
            } else {
                v.setImageResource(R.drawable.index_indicator_normal);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                getActivity().finish();
                break;
            case R.id.icon_message:
                // When hasPendingData is false the login screen opens instead; submit_consult
                // applies the same check before opening SubmitConsultActivity.
                if (mStub.hasPendingData()) {
                    Intent it = new Intent();
                    it.setClass(getActivity(), MessageListActivity.class);
                    startActivity(it);
                } else {
                    Intent it = LoginActivity.createIntent();
                    startActivity(it);
                }
                break;
            case R.id.search_bar:
                startSearch();
                break;
            case R.id.editText_search:
                startSearch();
                break;
            case R.id.all_experts:
                // The boolean passed to newIntent is the only difference between the all_experts
                // and all_num targets.
                Intent ItoC = ConsultExpertListActivity.newIntent(getActivity(), true);
                startActivity(ItoC);
                break;
            case R.id.all_num:
                Intent ItoH = ConsultExpertListActivity.newIntent(getActivity(), false);
                startActivity(ItoH);
                break;
            case R.id.submit_consult:
                if(!mStub.hasPendingData()){
                    Intent ItoL = LoginActivity.createIntent();
                    startActivity(ItoL);
                    break;
                }
                Intent intent = SubmitConsultActivity.createIntent(getActivity());
                startActivity(intent);
                break;

        }
    }



    /**
     * Search opens with the city saved in the application and an empty initial string.
     */
    private void startSearch() {
        Intent it = SearchEditActivity.createIntent(getActivity(),
                TalriroApplication.getInstance().getSavedCity(),
                "");
        startActivity(it);
    }

    //收到消息的提醒
    @Override
    public boolean handleMessage(BaseMessage baseMessage) {
        // Transfer type 11 returns false and every other type returns true; what MessageManager
        // does with that result is decided there.
        switch (baseMessage.getTransferType()) {
            case 11:
                return false;
        }
        return true;
    }


    /**
     * The gallery can sit far beyond the ad count after starting near the middle, so the position
     * is reduced modulo length: with 3 ads, position 7 lights dot 1. The length check avoids a
     * modulo by zero before ads load.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        int length = advertisements.size();
        currentPosition = position;
        if (length > 0) {
            selectIndicator(position % length);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        currentPosition = 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same modulo mapping as onItemSelected to find the tapped ad, whose link opens in
        // WebShareAcvtiity.
        int length = advertisements.size();
        if (advertisements.size() > 0) {
            AdvertisementEntity ae = advertisements.get(position % length);
            startActivity(WebShareAcvtiity.createIntent(getActivity(),ae.getLinkUrl(),true,0));
        }
    }




    /**
     * Pauses auto-scroll while a finger is down and restarts the full delay on release or cancel;
     * returning false leaves the gallery's own touch handling in place.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * stopAutoScroll runs first so repeated calls from onStart, touch release and the ad load
     * never leave two copies of the Runnable queued. With zero or one ad nothing is posted.
     */
    final void startAutoScroll() {
        stopAutoScroll();
        if (advertisements.size() > 1) {
            if (autoScrollTask == null) {
                autoScrollTask = new Runnable() {


                    @Override
                    public void run() {
                        if(currentPosition+1 > 0){
                        }
                        // 模拟右方向键，切换到下一张广告
                        adGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);

                        // Reposting itself keeps the cycle going every autoScrollDelay until
                        // removeCallbacks cancels it.
                        handler.postDelayed(this, autoScrollDelay);
                    }
                };
            }

            handler.postDelayed(autoScrollTask, autoScrollDelay);
        }
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }


    /*
   * 异步任务：获取推荐专家列表
   * */
    static class GetExpertsTask extends ProgressRoboAsyncTask {

        /**
         * Static nested class, so the fragment it updates is passed in and held here.
         */
        final ConsultHomeFragment2 fragment;

        public GetExpertsTask(final ConsultHomeFragment2 f, final Activity activity,
                              boolean showProgressDialog, boolean showErrorDialog) {
            super(activity, showProgressDialog, showErrorDialog);
            fragment = f;
        }

        /**
         * Always requests page 1 with 20 items; nothing here loads further pages.
         */
        public PageItemResult<RecommendDoctor> fetchExperts() throws OperationFailedException, IOException, JSONException {
            final int pageNo = 1;
            final int pageSize = 20;
            return fragment.mStub.getRecommendDoctors(pageNo, pageSize);
        }

        @Override
        protected void onSuccess(final Object t) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            @SuppressWarnings("unchecked")
            PageItemResult<RecommendDoctor> recommendDoctorPageItemResult = (PageItemResult<RecommendDoctor>) t;
            showExperts(recommendDoctorPageItemResult);
        }

        /**
         * 成功后回调
         */
        protected void showExperts(PageItemResult<RecommendDoctor> recommendDoctorPageItemResult) throws PackageManager.NameNotFoundException, OperationFailedException {
            // The base onSuccess runs before the fragment's list is replaced and the rows rebuilt.
            super.onSuccess(recommendDoctorPageItemResult);
            // The cast requires getItems to return an ArrayList instance.
            fragment.recommendDoctors = (ArrayList<RecommendDoctor>) recommendDoctorPageItemResult.getItems();
            fragment.showRecommendDoctors();
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return fetchExperts();
        }
    }

    static class RecommendClick implements View.OnClickListener {

        final ConsultHomeFragment2 fragment;
        private RecommendDoctor rd;

        public RecommendClick(final ConsultHomeFragment2 f,RecommendDoctor rd) {
            fragment=f;
            this.rd=rd;
        }

        @Override
        public void onClick(View v) {
            // Opens the doctor's home page with the id captured when the row was built.
            Intent intent = DoctorHomeActivity.createIntent(fragment.getActivity(), rd.getDoctorId());
            fragment.startActivity(intent);
        }
    }


   static class AdvertisementVp extends ProgressRoboAsyncTask {

       final ConsultHomeFragment2 fragment;


       public AdvertisementVp(final ConsultHomeFragment2 f, final Activity activity) {
            // Both dialog flags are false, so the ad load shows no progress or error dialog.
            super(activity, false, false);
           fragment=f;
       }

       public List<AdvertisementEntity> fetchAdvertisements() throws OperationFailedException, IOException, JSONException {
           return fragment.mStub.getAdvertisements();
       }

       @Override
       protected void onSuccess(final Object t) throws PackageManager.NameNotFoundException,
               OperationFailedException {
           @SuppressWarnings("unchecked")
           List<AdvertisementEntity> adEnties = (List<AdvertisementEntity>) t;
           showAdvertisements(adEnties);
       }

       /**
        * 成功后回调
        */
       protected void showAdvertisements(List<AdvertisementEntity> adEnties) throws PackageManager.NameNotFoundException, OperationFailedException {
           super.onSuccess(adEnties);
           // The adapter is set before setSelection so the selection applies to its positions.
           AdGalleryAdapter adGalleryAdapter = new AdGalleryAdapter(fragment.getActivity(),adEnties);
           fragment.adGallery.setAdapter(adGalleryAdapter);
           int adCount = adEnties.size();
           if(adCount>2) {
               // 从中间位置开始，使广告可以向两边循环滚动
               int nearMax = Integer.MAX_VALUE / (adCount * 2);
               // nearMax × adCount is a multiple of adCount no larger than Integer.MAX_VALUE / 2,
               // so position % adCount starts at ad 0: with 3 ads nearMax is 2147483647 / 6 =
               // 357913941 and the selection is 1073741823. With one or two ads the gallery keeps
               // its starting position.
               int nearPoi = nearMax * adCount;
               fragment.adGallery.setSelection(nearPoi);
           }
           fragment.createIndicators(adCount);
           // Must be assigned before startAutoScroll, whose size check reads this field.
           fragment.advertisements = adEnties;

           // Auto-scroll starts here, in onStart and in onTouch; it needs more than one ad to run at all.
           fragment.startAutoScroll();

       }

       @Override
       public Object call() throws OperationFailedException, IOException, JSONException {
           // Returns the ad list that onSuccess then casts back.
           return fetchAdvertisements();
       }
   }

}
