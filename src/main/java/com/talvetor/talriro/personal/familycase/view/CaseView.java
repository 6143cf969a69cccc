/*
 * Shows up to three family contacts in a header layout, each with a name and an age badge whose
 * background depends on gender, plus appointment and dossier buttons and a spinning loading icon.
 * The constructor runs initView, which inflates the layout into this view, measures the top bar
 * height, then looks up the child views and fills them through updateViews. Button taps go through
 * CaseView$MyClickListener to callBack. startLoading and stopLoading drive the icon animation.
 */
package com.talvetor.talriro.personal.familycase.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.personal.familycase.FamilyCaseMainActivity;

public class CaseView extends LinearLayout  {

    private Context context;
    private ContactEntity[] contacts;
    private ImageView loadingIcon;
    private RelativeLayout secondRow;
    private RelativeLayout thirdRow;
    private TextView gender1View;
    private TextView gender2View;
    private TextView gender3View;
    private TextView name1View;
    private TextView name2View;
    private TextView name3View;
    private int viewHeight;
    /**
     * Package-private so CaseView$MyClickListener can call it directly.
     */
    CaseView$ICallBack callBack;
    /**
     * Taken from contacts.length and used by updateViews to choose how many rows to fill.
     */
    private int itemCount;

    public CaseView(Context context, ContactEntity[] contacts) {
        super(context);
        this.context = context;
        this.contacts = contacts;
        // The context must be a FamilyCaseMainActivity, or this cast throws ClassCastException;
        // that activity receives the button callbacks.
        this.callBack = (FamilyCaseMainActivity) context;
        initView(context);
    }

    public void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.familycase_item, this);
        // Must run before findViews, because the layout only gets its fixed top bar height here.
        measureHeight(view);
        findViews(view);
    }

    public void measureHeight(View view) {
        View itemView = view.findViewById(R.id.item1);
        View topBar = view.findViewById(R.id.topbar);
        // Both specs are UNSPECIFIED, so the first row is measured at its natural size, apart from
        // any parent.
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The height is 32dp converted to pixels plus the row's measured height; if dipToPx
        // returned 64 and the row measured 100px, viewHeight would be 164.
        viewHeight = (DisplayUtil.dipToPx(context, 32.0F) + itemView.getMeasuredHeight());
        topBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
    }

    public void findViews(View view) {
        // itemCount has to be set before updateViews runs at the end of this method.
        itemCount = contacts.length;
        name1View = (TextView) view.findViewById(R.id.tv_itm1_name);
        gender1View = (TextView) view.findViewById(R.id.tv_item1_age);
        name2View = (TextView) view.findViewById(R.id.tv_itm2_name);
        gender2View = (TextView) view.findViewById(R.id.tv_item2_age);
        name3View = (TextView) view.findViewById(R.id.tv_itm3_name);
        gender3View = (TextView) view.findViewById(R.id.tv_item3_age);
        TextView appointmentText = (TextView) view.findViewById(R.id.tv_appointment);
        TextView dossierText = (TextView) view.findViewById(R.id.tv_dossier);
        loadingIcon = (ImageView) view.findViewById(R.id.loading_imageview);
        secondRow = (RelativeLayout) view.findViewById(R.id.item2);
        thirdRow = (RelativeLayout) view.findViewById(R.id.item3);
        // Both listeners carry contacts[0], so both buttons always report the first contact;
        // contacts must hold at least one entry here.
        CaseView$MyClickListener item2ClickListener = new CaseView$MyClickListener(this, contacts[0]);
        CaseView$MyClickListener item3ClickListener = new CaseView$MyClickListener(this, contacts[0]);
        dossierText.setOnClickListener(item2ClickListener);
        appointmentText.setOnClickListener(item3ClickListener);
        updateViews();
    }

    /**
     * Rebinds rows from contacts according to itemCount. It relies on findViews having set every
     * view field first.
     */
    public void updateViews() {
        // getAge parses the birthday; an unparsable one leaves the rows as they are.
        try {
        // With one contact, rows two and three turn INVISIBLE, so they keep their space in the
        // layout instead of collapsing.
        if (1 == itemCount) {
            secondRow.setVisibility(View.INVISIBLE);
            thirdRow.setVisibility(View.INVISIBLE);
            name1View.setText(contacts[0].getName());
            // A gender label equal to "男" picks the male background; any other label, including an
            // empty one, falls to the female background.
            if ("男".equalsIgnoreCase(contacts[0].getGender().getLabel())) {
                gender1View.setBackgroundResource(R.drawable.btn_male_bg);
            } else {
                gender1View.setBackgroundResource(R.drawable.btn_female_bg);
            }
            gender1View.setText("" + contacts[0].getAge());
        } else if (2 == itemCount) {
            secondRow.setVisibility(View.VISIBLE);
            thirdRow.setVisibility(View.INVISIBLE);
            name1View.setText(contacts[0].getName());
            name2View.setText(contacts[1].getName());
            if ("男".equalsIgnoreCase(contacts[0].getGender().getLabel())) {
                gender1View.setBackgroundResource(R.drawable.btn_male_bg);
            } else {
                gender1View.setBackgroundResource(R.drawable.btn_female_bg);
            }
            if ("男".equalsIgnoreCase(contacts[1].getGender().getLabel())) {
                gender2View.setBackgroundResource(R.drawable.btn_male_bg);
            } else {
                gender2View.setBackgroundResource(R.drawable.btn_female_bg);
            }
            gender1View.setText("" + contacts[0].getAge());
            gender2View.setText("" + contacts[1].getAge());
        } else {
            name1View.setText(contacts[0].getName());
            name2View.setText(contacts[1].getName());
            name3View.setText(contacts[2].getName());
            if ("男".equalsIgnoreCase(contacts[0].getGender().getLabel())) {
                gender1View.setBackgroundResource(R.drawable.btn_male_bg);
            } else {
                gender1View.setBackgroundResource(R.drawable.btn_female_bg);
            }
            if ("男".equalsIgnoreCase(contacts[1].getGender().getLabel())) {
                gender2View.setBackgroundResource(R.drawable.btn_male_bg);
            } else {
                gender2View.setBackgroundResource(R.drawable.btn_female_bg);
            }
            if ("男".equalsIgnoreCase(contacts[2].getGender().getLabel())) {
                gender3View.setBackgroundResource(R.drawable.btn_male_bg);
            } else {
                gender3View.setBackgroundResource(R.drawable.btn_female_bg);
            }
            // Ages are written only after all names and backgrounds are set, so if the first
            // getAge throws, no age badge gets text at all.
            gender1View.setText("" + contacts[0].getAge());
            gender2View.setText("" + contacts[1].getAge());
            gender3View.setText("" + contacts[2].getAge());
        }
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the height that measureHeight computed; it is 0 until the constructor has run.
     */
    public int getMyHeight() {
        return viewHeight;
    }

    public void startLoading() {
        // Pivot type 1 with 0.5 on both axes turns the icon about its own centre.
        RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(1000L);
        // Ten repeats after the first run give eleven one-second turns, so the spin stops by
        // itself after about eleven seconds unless cancelled earlier.
        animation.setRepeatCount(10);
        // Mode 1 is RESTART, so each turn starts again from 0 degrees.
        animation.setRepeatMode(1);
        loadingIcon.setAnimation(animation);
        animation.startNow();
    }

    public void stopLoading() {
        // The null check makes this a no-op when startLoading was never called.
        if (loadingIcon.getAnimation() != null)
            loadingIcon.getAnimation().cancel();
    }
}
