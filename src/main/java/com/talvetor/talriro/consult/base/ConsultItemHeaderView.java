/*
 * Header block of a consultation item showing the patient's name, gender icon and age, an optional
 * description, image thumbnails and a button to the patient's health dossier. bind inflates and
 * fills the whole layout only on its first call; later calls can only refresh the profile row
 * through updateProfile. The dossier button first loads the contact list with GetContactListTask
 * and opens MyHealthDossierActivity only if the patient id is among the contacts. Each thumbnail
 * opens ImagePreviewActivity at its own index in the full image list.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.preview.ImagePreviewActivity;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.GetContactListTask;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.familycase.MyHealthDossierActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.apmem.tools.layouts.FlowLayout;

public class ConsultItemHeaderView extends RelativeLayout {

    private View rootView;
    private View nameContainer;
    private TextView nameText;
    private ImageView genderIcon;
    private TextView ageText;
    private TextView descriptionText;
    private FlowLayout imagesLayout;
    private View detailButton;

    private i imageLoader;

    private String boundName; // 绑定的用户名，用于判断是否需要更新用户信息。

    /**
     * Set on every bind call and read by createThumbnail. It decides whether thumbnails built in
     * that call use the unchanged URL or the "big_" prefixed one.
     */
    private boolean showOriginal = false;

    /**
     * Side length in pixels, used as both the width and the height of each thumbnail.
     */
    private int imageSize;

    public ConsultItemHeaderView(Context context) {
        super(context);
        initView();
    }

    public ConsultItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConsultItemHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        imageLoader = i.a(getContext());
        // getDimension returns a float pixel value; the cast truncates it.
        imageSize = (int) getContext().getResources()
                .getDimension(R.dimen.item_consult_imagebox_thumbnail_side);
    }

    /**
     * 如果该方法的参数为null 则隐藏相应区域
     */
    @SuppressLint("InflateParams")
    public void bind(final String patientId, String userName, Gender gender, Integer age,
            String description, String images, boolean showOriginal) {
        // Stored before the first-bind check, so later binds still update it, although thumbnails
        // are only built during the first bind.
        this.showOriginal = showOriginal;
        // rootView doubles as the first-bind flag. While it is null the layout is inflated and
        // every section is filled; once it is set, only the profile can change.
        if (rootView == null) {
            rootView = LayoutInflater.from(this.getContext()).inflate(
                    R.layout.consult_item_header_view, null);
            nameContainer = rootView.findViewById(R.id.name_container);
            nameText = (TextView) rootView.findViewById(R.id.name);
            genderIcon = (ImageView) rootView.findViewById(R.id.gender_icon);
            ageText = (TextView) rootView.findViewById(R.id.age);
            descriptionText = (TextView) rootView.findViewById(R.id.description);
            descriptionText.setTextIsSelectable(true);
            imagesLayout = (FlowLayout) rootView.findViewById(R.id.image_box);
            detailButton = rootView.findViewById(R.id.detail_button);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            int leftMargin = (int) getContext().getResources().getDimension(2131230890);
            // The header is pinned to the parent's right edge, with the resource margin on its
            // left side only.
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = 0;
            addView(rootView, layoutParams);

            updateProfile(userName, gender, age);

            // A missing id or "0" means there is no patient to open, so the button is hidden.
            if (StringUtils.isEmpty(patientId) || "0".equals(patientId)) {
                detailButton.setVisibility(GONE);
            } else {
                detailButton.setVisibility(VISIBLE);
                detailButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The cast throws ClassCastException when the view's context is not an
                            // Activity. The catch swallows it, so the tap then does nothing.
                            openDossier((Activity) getContext(), patientId);
                        } catch (Exception e) {
                            // getContext() is not always an Activity
                        }
                    }
                });
            }

            if (!StringUtils.isEmpty(description)) {
                descriptionText.setVisibility(VISIBLE);
                descriptionText.setText(description);
            } else {
                descriptionText.setVisibility(GONE);
            }

            if (!StringUtils.isEmpty(images)) {
                imagesLayout.setVisibility(VISIBLE);
                // Earlier children are cleared before adding, so the box holds only this call's
                // images.
                imagesLayout.removeAllViews();

                final ArrayList<String> list = new ArrayList<String>();
                // images is a comma-separated list: "a.jpg,b.jpg" gives entries at positions 0 and
                // 1. split drops trailing empty strings, so "a.jpg," gives one entry. The entries
                // are copied into an ArrayList because that is the type createThumbnail and the
                // preview intent take.
                list.addAll(Arrays.asList(images.split(",")));

                int size = list.size();

                for (int i = 0; i < size; i++) {
                    ImageView imageView = createThumbnail(list, i);
                    // Each thumbnail is laid out as an imageSize by imageSize square.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize,
                            imageSize);
                    imagesLayout.addView(imageView, params);
                }
            } else {
                imagesLayout.setVisibility(GONE);
            }
        } else {
            // Here the description, images and dossier button keep their first-bind state, and a
            // null userName leaves the profile row untouched.
            if (userName != null && !userName.equals(boundName)) { // 变更了用户，只更新用户信息。
                updateProfile(userName, gender, age);
            }
        }
    }

    /**
     * Sets name, gender icon and age independently, hiding each one whose value is missing.
     * nameContainer is shown only if at least one of them is visible. Example: an empty name, a
     * gender that is neither MALE nor FEMALE, and age 0 hide the whole row.
     */
    private void updateProfile(String userName, Gender gender, Integer age) {
        boolean showContainer = false;

        if (StringUtils.isEmpty(userName)) {
            nameText.setVisibility(GONE);
        } else {
            nameText.setVisibility(VISIBLE);
            nameText.setText(userName);
            showContainer = true;
        }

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

        // A null age or an age of 0 or below is hidden instead of being formatted into the age
        // string.
        if (age != null && age > 0) {
            ageText.setVisibility(VISIBLE);
            ageText.setText(getContext().getResources().getString(R.string.age, age));
            showContainer = true;
        } else {
            ageText.setVisibility(GONE);
        }

        if (showContainer) {
            nameContainer.setVisibility(VISIBLE);
        } else {
            nameContainer.setVisibility(GONE);
        }
    }

    /**
     * GetContactListTask runs asynchronously. The listener fires later and uses the activity and
     * patientId captured here.
     */
    private void openDossier(final Activity activity, final String patientId) {
        GetContactListTask task = new GetContactListTask(activity,
                new GetContactListTask.GetContactListListener() {

                    @Override
                    public void onContactListLoaded(ArrayList<ContactEntity> contactList) {
                        boolean gotoDossier = true;

                        // gotoDossier ends true only when some contact's id equals patientId: each
                        // mismatch sets it false and the first match sets it true and breaks. For
                        // contacts [A, P] and patientId P it is false after A, then true, and the
                        // loop stops. A null or empty list goes straight to the toast.
                        if (contactList == null || contactList.size() == 0) {
                            gotoDossier = false;
                        } else {
                            for (int i = 0; i < contactList.size(); i++) {
                                if (patientId.equals(contactList.get(i).getContactId())) {
                                    gotoDossier = true;
                                    break;
                                } else {
                                    gotoDossier = false;
                                }
                            }

                        }

                        if (gotoDossier) {
                            activity.startActivity(MyHealthDossierActivity.createIntent(activity,
                                    patientId));
                        } else {
                            ToastUtils.showTopToast(activity, R.string.dossier_is_not_existed);
                            return;
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        task.execute();
    }

    private ImageView createThumbnail(final ArrayList<String> list, final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_default_pic_s);

        final String imgUrl = list.get(position);
        String url = null;
        if (showOriginal) {
            url = imgUrl;
        } else {
            // Without showOriginal, the URL is rewritten by ThumbnailUtils.insertThumbnailPrefix
            // with "big_". The preview still receives the unmodified list.
            url = ThumbnailUtils.insertThumbnailPrefix(imgUrl, "big_");
        }
        imageLoader.a(url, imageView);

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preview gets the whole list plus this thumbnail's position, so it opens at
                // the tapped image. The final captures fix list and position per thumbnail.
                getContext().startActivity(
                        ImagePreviewActivity.createIntent(getContext(), list, position, false));
            }
        });
        return imageView;
    }
}
