/*
 * Header for the consultation detail screen showing a gender icon, age, name and tag label.
 * initView inflates the layout once and right-aligns it with a left margin. bind sets the name,
 * toggles the tag by whether tagName is empty, and passes gender and age to updateHeader.
 * updateHeader shows the container only when the gender icon or the age is shown.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.message.StringUtils;

public class DetailConsultItemHeaderView extends RelativeLayout {

    private View container;
    private ImageView genderIcon;
    private TextView ageText;
    private TextView nameText;
    private TextView tagText;

    public DetailConsultItemHeaderView(Context context) {
        super(context);
        initView();
    }

    public DetailConsultItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailConsultItemHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View rootView = LayoutInflater.from(this.getContext()).inflate(
                R.layout.detail_consult_item_header_view, null);
        // The child views are found once, at construction; bind only updates them.
        container = rootView.findViewById(R.id.container);
        genderIcon = (ImageView) rootView.findViewById(2131624775);
        ageText = (TextView) rootView.findViewById(R.id.text);
        nameText = (TextView) rootView.findViewById(2131624777);
        tagText = (TextView) rootView.findViewById(R.id.tag_text);


        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        int leftMargin = (int) getContext().getResources().getDimension(2131230890);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = 0;
        addView(rootView, layoutParams);

    }

    public void bind(Gender gender, Integer age, String name,String tagName) {
        updateHeader(gender, age);
        // The name is set even when it is null or empty; unlike the other fields it is never
        // hidden.
        nameText.setText(name);
        // tagName decides only whether tagText is visible; its text is not changed here.
        if(StringUtils.isEmpty(tagName)){
            tagText.setVisibility(GONE);
        }else{
            tagText.setVisibility(VISIBLE);
        }
    }

    /**
     * A gender other than MALE or FEMALE, including null, hides the icon, and an age that is null
     * or 0 or below hides the age text. Example: FEMALE with a null age shows only the female icon
     * and keeps the container visible.
     */
    private void updateHeader(Gender gender, Integer age) {
        boolean showContainer = false;
        if (gender == Gender.MALE) {
            genderIcon.setVisibility(VISIBLE);
            genderIcon.setImageResource(R.drawable.icon_male);
            showContainer = true;
        } else if (gender == Gender.FEMALE) {
            genderIcon.setVisibility(VISIBLE);
            genderIcon.setImageResource(R.drawable.icon_female);
            showContainer = true;
        } else {
            genderIcon.setVisibility(GONE);
        }

        if (age != null && age > 0) {
            ageText.setVisibility(VISIBLE);
            ageText.setText(getContext().getResources().getString(R.string.age, age));
            showContainer = true;
        } else {
            ageText.setVisibility(GONE);
        }

        // The container is hidden when both the gender icon and the age are hidden, so no empty
        // block is left.
        if (showContainer) {
            container.setVisibility(VISIBLE);
        } else {
            container.setVisibility(GONE);
        }
    }
}
