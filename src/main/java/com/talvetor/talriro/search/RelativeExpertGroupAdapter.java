/*
 * Binds ExpertGroupEntity items to expert_group_item rows. getView inflates a row once, caches its
 * views in a RelativeExpertGroupAdapter$ViewHolder kept as the tag, titles the row with the group
 * name plus a fixed suffix, and picks one of two sets of three avatar views by the title's length.
 * The first slot of the chosen set gets the group photo and the next two the first two member
 * photos, each shown only when present; bindSkills then rebuilds the skill chips in the
 * FlowLayout. Because rows are recycled, each view is reset to a default or hidden before data is
 * applied.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RelativeExpertGroupAdapter extends BaseItemListAdapter<ExpertGroupEntity> {
    
    private Resources resources;
    private i imageLoader;
    
    private int mode = 0;
    private boolean expanded = false;
    
    public RelativeExpertGroupAdapter(Activity activity, List<ExpertGroupEntity> items) {
        super(activity, items);
        resources = activity.getResources();
        imageLoader = i.a(activity);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entity is read before the recycle check, so position must be a valid index in items.
        ExpertGroupEntity dept = items.get(position);
        RelativeExpertGroupAdapter$ViewHolder holder;
        
        if (convertView == null) {
            holder = new RelativeExpertGroupAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.expert_group_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.expert_group_title);
            holder.image1 = (ImageView) convertView.findViewById(R.id.image_1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.image_2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.image_3);
            holder.skillLayout = (FlowLayout) convertView.findViewById(R.id.skill);
            holder.descText = (TextView) convertView.findViewById(R.id.expert_group_description);
            holder.overlay = convertView.findViewById(R.id.image_overlay);
            holder.image4 = (ImageView) convertView.findViewById(R.id.image_4);
            holder.image5 = (ImageView) convertView.findViewById(R.id.image_5);
            holder.image6 = (ImageView) convertView.findViewById(R.id.image_6);
            convertView.setTag(holder);
        } else
            holder = (RelativeExpertGroupAdapter$ViewHolder) convertView.getTag();
        
        String name = dept.getName() + "专家团队";
        holder.titleText.setText(name);
        
        // 标题较长时改用第二组头像
        boolean isSpecial = holder.titleText.getText().length() >= 10;
        // The threshold counts the whole displayed title, suffix included. The suffix is four
        // characters, so a group name of six or more characters gives a title of at least 10 and
        // makes image1 to image3 refer to image4 to image6.
        ImageView image1 = isSpecial ? holder.image4 : holder.image1;
        ImageView image2 = isSpecial ? holder.image5 : holder.image2;
        ImageView image3 = isSpecial ? holder.image6 : holder.image3;
        
        // Each branch hides the other set and shows only the first slot of its own; the second and
        // third slots start hidden and are revealed below only when a member photo exists. overlay
        // is visible only with the second set.
        if (isSpecial) {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.image1.setVisibility(View.GONE);
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
            holder.image4.setVisibility(View.VISIBLE);
            holder.image5.setVisibility(View.GONE);
            holder.image6.setVisibility(View.GONE);
        } else {
            holder.overlay.setVisibility(View.GONE);
            holder.image4.setVisibility(View.GONE);
            holder.image5.setVisibility(View.GONE);
            holder.image6.setVisibility(View.GONE);
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
        }
        
        holder.descText.setText(dept.getDescription());
        g decorator = ImageDecoratorUtils.getDecoratorOne(context);
        
        // Each slot is reset to the default avatar first so a recycled row never shows the
        // previous group's picture. Unlike slots two and three, the first slot stays visible even
        // when the group has no photo.
        image1.setImageResource(R.drawable.default_doctor_avatar);
        if (dept.getPhoto() != null && dept.getPhoto().length() > 0)
            this.imageLoader.a(ThumbnailUtils.getThumbnail(dept.getPhoto()), image1, decorator);
        
        image2.setImageResource(R.drawable.default_doctor_avatar);
        // Slot two uses member photo 0 and slot three member photo 1; each needs the list to be
        // long enough and the entry to be non-null and non-empty, otherwise that slot is hidden. A
        // group with one member photo shows two avatars.
        if (dept.getMemberPhotos() != null && dept.getMemberPhotos().size() > 0 && dept.getMemberPhotos().get(0) != null && dept.getMemberPhotos().get(0).length() > 0) {
            this.imageLoader.a(ThumbnailUtils.getThumbnail(dept.getMemberPhotos().get(0)), image2, decorator);
            image2.setVisibility(View.VISIBLE);
        } else {
            image2.setVisibility(View.GONE);
        }
        
        image3.setImageResource(R.drawable.default_doctor_avatar);
        if (dept.getMemberPhotos() != null && dept.getMemberPhotos().size() > 1 && dept.getMemberPhotos().get(1) != null && dept.getMemberPhotos().get(1).length() > 0) {
            this.imageLoader.a(ThumbnailUtils.getThumbnail(dept.getMemberPhotos().get(1)), image3, decorator);
            image3.setVisibility(View.VISIBLE);
        } else {
            image3.setVisibility(View.GONE);
        }
        
        bindSkills(dept.getSkills(), holder.skillLayout);
        return convertView;
    }
    
    /**
     * Clears chips left from a recycled row, then adds one inflated doctor_item_skill TextView per
     * skill in list order; a null or empty list leaves the layout empty, and duplicate names give
     * duplicate chips.
     */
    private void bindSkills(List<DiseaseSkill> skills, FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        if (skills != null && skills.size() > 0) {
            for (DiseaseSkill sk : skills) {
                TextView skillText = (TextView) inflater.inflate(R.layout.doctor_item_skill, null);
                skillText.setText(sk.getName());
                flowLayout.addView(skillText);
            }
        }
    }
    
}
