/*
 * One pager page showing up to three hospitals. newInstance stores three entities, any of which
 * may be null, in the arguments bundle, and onViewCreated reads them back into three fixed slots
 * of views. A present entity makes its slot visible, sets its favourite icon from the followed
 * flag, wires a toggle listener, sets an image and fills level, address and counts. A null entity
 * hides its slot. The first two slots also show or hide a divider, while the third has none.
 */
package com.talvetor.talriro.personal.me;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.hospital.home.AttentionHospitalEntity;
import com.talvetor.talriro.message.StringUtils;

public class AttentionHospitalViewPagerFragment extends Fragment {
    /**
     * Null entries are stored as well and read back as null, so pages can be built from groups
     * shorter than three.
     */
    public static AttentionHospitalViewPagerFragment newInstance(
            AttentionHospitalEntity entity1, AttentionHospitalEntity entity2,
            AttentionHospitalEntity entity3) {
        AttentionHospitalViewPagerFragment fragment = new AttentionHospitalViewPagerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("entity1", entity1);
        arguments.putSerializable("entity2", entity2);
        arguments.putSerializable("entity3", entity3);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root params are not resolved against the
        // pager.
        return inflater.inflate(
                2130903480, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must come from newInstance. Without them getArguments() returns null and these
        // reads throw.
        AttentionHospitalEntity entity1 = (AttentionHospitalEntity) getArguments()
                .getSerializable("entity1");
        AttentionHospitalEntity entity2 = (AttentionHospitalEntity) getArguments()
                .getSerializable("entity2");
        AttentionHospitalEntity entity3 = (AttentionHospitalEntity) getArguments()
                .getSerializable("entity3");
        // The views are paired by slot: names ending in 1, 2 and 3 belong to the first, second and
        // third entity.
        RelativeLayout itemLayout1 = (RelativeLayout) view
                .findViewById(R.id.fragment_hos_mine_empty_layout_hospital);
        RelativeLayout itemLayout2 = (RelativeLayout) view
                .findViewById(R.id.fragment_hos_mine_empty_layout_scan);
        RelativeLayout itemLayout3 = (RelativeLayout) view
                .findViewById(R.id.fragment_hos_mine_empty_layout_search);
        View divider1 = view
                .findViewById(R.id.atthos_item_union_view_line_header);
        View divider2 = view
                .findViewById(R.id.atthos_item_union_view_line_footer);
        ImageView hospitalImage1 = (ImageView) view
                .findViewById(2131626104);
        ImageView hospitalImage2 = (ImageView) view
                .findViewById(2131626110);
        ImageView hospitalImage3 = (ImageView) view
                .findViewById(2131626116);
        TextView levelText1 = (TextView) view
                .findViewById(R.id.hospital_empty_txt_hospital);
        TextView levelText2 = (TextView) view
                .findViewById(R.id.fragment_hos_mine_empty_txt_scan);
        TextView levelText3 = (TextView) view
                .findViewById(R.id.fragment_hos_mine_empty_txt_search);
        TextView addressText1 = (TextView) view
                .findViewById(R.id.atthos_item_union_hos_txt_level);
        TextView addressText2 = (TextView) view
                .findViewById(R.id.atthos_item_hos_txt_addr);
        TextView addressText3 = (TextView) view
                .findViewById(R.id.atthos_item_union_hos_txt_addr);
        TextView imageStatsText1 = (TextView) view
                .findViewById(R.id.atthos_item_hos_txt_stats_a);
        TextView imageStatsText2 = (TextView) view
                .findViewById(R.id.atthos_item_hos_txt_stats_b);
        TextView imageStatsText3 = (TextView) view
                .findViewById(2131626119);
        TextView rankStatsText1 = (TextView) view
                .findViewById(2131626108);
        TextView rankStatsText2 = (TextView) view
                .findViewById(2131626114);
        TextView rankStatsText3 = (TextView) view
                .findViewById(2131626120);
        ImageView favIcon1 = (ImageView) view
                .findViewById(R.id.atthos_item_hos_img_fav);
        // The icon background starts from the current followed flag, so it matches the state the
        // click listener toggles from.
        if (entity1 != null) {
            itemLayout1.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            if (entity1.isFollowed())
                favIcon1
                        .setBackgroundResource(2130838809);
            else {
                favIcon1
                        .setBackgroundResource(2130838811);
            }
            itemLayout1.setOnClickListener(new AttentionHospitalViewPagerFragment$1(
                    this, entity1, favIcon1));
            // A fixed image is set first, and the call below then receives the entity's phone
            // value and this image view.
            hospitalImage1.setImageResource(2130838512);
            i.a(getActivity()).a(
                    entity1.getPhone(), hospitalImage1);
            levelText1.setText(entity1.getLevel());
            addressText1.setText(entity1.getAddress());
            bindStats(imageStatsText1, entity1.getImage(), rankStatsText1, entity1.getRank());
        } else {
            // GONE collapses the missing slot and its divider, so the remaining slots close up.
            itemLayout1.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        // As with the first slot, the background is set from the followed flag before the listener
        // is attached.
        ImageView favIcon2 = (ImageView) view
                .findViewById(2131624408);
        if (entity2 != null) {
            itemLayout2.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);

            if (entity2.isFollowed())
                favIcon2
                        .setBackgroundResource(2130838809);
            else {
                favIcon2
                        .setBackgroundResource(2130838811);
            }
            itemLayout2.setOnClickListener(new AttentionHospitalViewPagerFragment$2(
                    this, entity2, favIcon2));
            hospitalImage2.setImageResource(2130838512);
            i.a(getActivity()).a(
                    entity2.getPhone(), hospitalImage2);
            levelText2.setText(entity2.getLevel());
            addressText2.setText(entity2.getAddress());
            bindStats(imageStatsText2, entity2.getImage(), rankStatsText2, entity2.getRank());
        } else {
            itemLayout2.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        ImageView favIcon3 = (ImageView) view
                .findViewById(2131624411);
        // The third slot has no divider to toggle.
        if (entity3 != null) {
            itemLayout3.setVisibility(View.VISIBLE);
            if (entity3.isFollowed())
                favIcon3
                        .setBackgroundResource(2130838809);
            else
                favIcon3
                        .setBackgroundResource(2130838811);
            itemLayout3.setOnClickListener(new AttentionHospitalViewPagerFragment$3(
                    this, entity3, favIcon3));
            hospitalImage3.setImageResource(2130838512);
            i.a(getActivity()).a(
                    entity3.getPhone(), hospitalImage3);

            levelText3.setText(entity3.getLevel());
            addressText3.setText(entity3.getAddress());
            bindStats(imageStatsText3, entity3.getImage(), rankStatsText3, entity3.getRank());
        } else {
            itemLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * The image count arrives as a string. If it parses as an int, it goes through
     * StringUtils.formatCount; otherwise the raw text is shown unchanged, so a non-numeric value
     * passes straight through. A null count also throws NumberFormatException and is passed on as
     * null. The rank is already an int and is always formatted. Both values are inserted into
     * format strings.
     */
    private void bindStats(TextView imageStatsText, String imageCount,
                           TextView rankStatsText, int rank) {
        Resources resources = getActivity().getResources();
        String imageCountText;
        try {
            int count = Integer.parseInt(imageCount);
            String formatted = StringUtils.formatCount(count);
            imageCountText = formatted;
        } catch (NumberFormatException e) {
            imageCountText = imageCount;
        }
        imageStatsText.setText(resources.getString(
                2131165886, imageCountText));

        String rankText = StringUtils.formatCount(rank);
        rankStatsText.setText(resources
                .getString(2131165885,rankText));
    }
}
