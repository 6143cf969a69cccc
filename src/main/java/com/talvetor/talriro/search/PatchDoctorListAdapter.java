/*
 * Binds a list of search-result experts to list rows. getView inflates a row only when no recycled
 * view is passed in. For a new row it fills a PatchDoctorListAdapter$ViewHolder through findViews
 * and stores it as the tag; a recycled row gets its holder back from the tag. bindExpert then
 * writes the row and hands badges, score and consult count to helper methods. Visibility, icon and
 * style fields are set in both branches of each check, so a reused row keeps none of the previous
 * expert's state.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class PatchDoctorListAdapter extends BaseAdapter {

    /**
     * Read directly by getCount and getView, so it must not be null; the adapter keeps the
     * caller's list rather than a copy of its own.
     */
    private List<SearchResultEntity.Expert> experts;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Activity activity;

    public PatchDoctorListAdapter(Activity activity,
                                  List<SearchResultEntity.Expert> experts) {
        this.experts = experts;
        this.inflater = LayoutInflater.from(activity);
        // One loader is fetched per adapter and shared by every row this adapter binds.
        this.imageLoader = ImageLoader.getInstance(activity);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return experts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for each position, so callers that need the expert must read it from the
        // list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PatchDoctorListAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new PatchDoctorListAdapter$ViewHolder();
            // Inflated without a parent; the list attaches the returned view itself.
            convertView = inflater.inflate(R.layout.patch_search_list_doctor_item, null);
            findViews(convertView, holder);
            // The tag is what the else branch casts back, so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);


        } else {
            holder = (PatchDoctorListAdapter$ViewHolder) convertView.getTag();

        }

        // Binding is skipped when the list is empty, because get(position) would throw on an empty
        // list.
        if (experts.size() != 0) {
            bindExpert(experts.get(position), holder);
        }

        return convertView;
    }

    /**
     * Resolves each child once per inflated row; badgeTwoView maps to without_card and
     * badgeOneView to comment_after_medical, and bindBadges depends on that pairing.
     */
    private void findViews(View convertView, PatchDoctorListAdapter$ViewHolder holder) {
        holder.photoView = (ImageView) convertView.findViewById(R.id.patch_search_list_doctor_photo);
        holder.verifiedView = (ImageView) convertView.findViewById(R.id.patch_search_list_doctor_verified);
        holder.nameView = (TextView) convertView.findViewById(R.id.patch_search_list_doctor_name);
        holder.titleView = (TextView) convertView.findViewById(R.id.patch_search_list_title_text);
        holder.scoreIconView = (ImageView) convertView.findViewById(R.id.patch_search_list_doctor_score_icon);
        holder.scoreView = (TextView) convertView.findViewById(R.id.patch_search_list_doctor_score);
        holder.countView = (TextView) convertView.findViewById(R.id.patch_search_list_order_count);
        holder.feeView = (TextView) convertView.findViewById(R.id.patch_search_list_doctor_fee);
        holder.feeIconView = (ImageView) convertView.findViewById(R.id.patch_search_list_doctor_fee_icon);
        holder.labelView = (TextView) convertView.findViewById(R.id.patch_search_list_doctor_label);
        holder.hospitalView = (TextView) convertView.findViewById(R.id.patch_search_list_select_hospital);
        holder.specialtyView = (TextView) convertView.findViewById(R.id.patch_search_list_select_department);
        holder.badgeTwoView = (ImageView) convertView.findViewById(R.id.without_card);
        holder.badgeOneView = (ImageView) convertView.findViewById(R.id.comment_after_medical);
        holder.levelIconView = (ImageView) convertView.findViewById(R.id.patch_search_level_img);


    }

    private void bindExpert(SearchResultEntity.Expert expert, PatchDoctorListAdapter$ViewHolder holder) {
        Resources resources = activity.getResources();
        // The default icon is set before displayImage is called, so a recycled row does not keep
        // the previous expert's photo while the new one is requested.
        holder.photoView.setImageResource(R.drawable.default_doctor_icon);
        String url = ThumbnailUtils.getThumbnail(expert.photo);
        imageLoader.displayImage(url, holder.photoView, ImageDecoratorUtils.getDecoratorOne(activity));

        // Badge shows only when verified is non-empty.
        if (!StringUtils.isEmpty(expert.verified)) {
            holder.verifiedView.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedView.setVisibility(View.GONE);
        }

        // specialty is read right after this, and a null value would throw at length().
        holder.hospitalView.setText(expert.hospitalName);
        // specialty must not be null. Longer than four characters becomes the first four plus
        // "...", e.g. "心血管内科" becomes "心血管内...".
        String spe = expert.specialty;
        if (spe.length() > 4) {
            spe = spe.substring(0, 4) + "...";
        }
        holder.specialtyView.setText(spe);

        holder.nameView.setText(expert.doctorName);
        holder.titleView.setText(expert.title);


        bindBadges(expert, holder);

        // Concatenation turns score into text, so a float 4.5 gives "4.5" and 0 gives "0.0" or "0",
        // all handled by bindScore.
        String scoreText = "" + expert.score;
        // bindScore only sees the text form, so it decides "no rating" by comparing strings, not
        // numbers.
        bindScore(scoreText, holder.scoreIconView, holder.scoreView);
        int count = 0;
        try {
            count = expert.consultCount;
        } catch (Exception e) {

        }
        // The count falls back to 0 when reading consultCount fails.
        bindCount(count, holder.countView);


        // Fee has three cases: a positive signatureCount uses the signature format with its icon;
        // otherwise non-empty fee shows the plain fee; otherwise the fee reads "暂无". The fee text
        // is always visible.
        if (expert.signatureCount > 0) {
            holder.feeView.setVisibility(View.VISIBLE);
            holder.feeIconView.setVisibility(View.VISIBLE);
            // The format takes the signature price and the count as formatted by
            // StringUtils.formatCount.
            holder.feeView.setText(resources.getString(R.string.search_signature_format, expert.signaturePrice, StringUtils
                    .formatCount(expert.signatureCount)));
        } else if (expert.fee != null && expert.fee.length() > 0) {
            holder.feeIconView.setVisibility(View.GONE);
            holder.feeView.setVisibility(View.VISIBLE);
            holder.feeView.setText(resources.getString(R.string.doctor_fee, expert.fee));
        } else {
            holder.feeIconView.setVisibility(View.GONE);
            holder.feeView.setVisibility(View.VISIBLE);
            String doctorFeeText = resources.getString(R.string.doctor_fee, "暂无");
            holder.feeView.setText(doctorFeeText);
        }

        // 医生等级
        if (expert.chief) {
            holder.levelIconView.setImageResource(R.drawable.chief_doctor_logo);
        } else if (expert.attending) {
            holder.levelIconView.setImageResource(R.drawable.attend_doctor_logo);
        } else {
            // chief is checked before attending, so an expert with both flags shows the chief
            // icon; resource 0 clears any icon left on a recycled row.
            holder.levelIconView.setImageResource(0);
        }
    }

    /**
     * Empty, "0.0" and "0" count as unrated and show grey "暂无" in regular weight. Otherwise the
     * text is split at the first dot and the whole part is wrapped in big. For example, "4.5"
     * gives a large 4 followed by ".5", and "4" has no dot, so the fraction defaults to "0" and it
     * renders as "4.0".
     */
    private void bindScore(String score, ImageView scoreIcon, TextView scoreView) {
        if (StringUtils.isEmpty(score) || "0.0".equals(score) || "0".equals(score)) {
            scoreIcon.setImageResource(R.drawable.no_rating_score_icon);
            scoreView.setText("暂无");
            // Bold is reset here because the rated path turns it on, and the TextView may come
            // from a recycled row.
            scoreView.getPaint().setFakeBoldText(false);
            scoreView.setTextColor(activity.getResources().getColor(R.color.middlegrey));
            return;
        }

        scoreIcon.setImageResource(R.drawable.search_icon_score);
        String numLeft = score;
        String numRight = "0";
        if (score.contains(".")) {
            int dotIndex = score.indexOf(".");
            numLeft = "" + score.substring(0, dotIndex);
            numRight = score.substring(dotIndex + 1);
        }

        scoreView.setText(Html.fromHtml("<font><big>" + numLeft + "</big>."
                + numRight + "</font>"));
        scoreView.getPaint().setFakeBoldText(true);
        scoreView.setTextColor(activity.getResources().getColor(R.color.deepgreen));
    }

    /**
     * Counts below 10000, negatives included, print as plain integers. Larger ones are divided by
     * 10000 as a float and passed to R.string.wan; for example, 25000 passes 2.5.
     */
    private void bindCount(int count, TextView textView) {
        if (count < 10000) {
            textView.setText(count + "");
        } else {
            textView.setText(activity.getResources().getString(R.string.wan, (float) count / 10000));
        }
    }


    /**
     * Each badge is shown only when its flag is exactly 1; any other value, such as 0 or 2, hides
     * it. The image is set again whenever the badge is shown.
     */
    private void bindBadges(SearchResultEntity.Expert expert, PatchDoctorListAdapter$ViewHolder holder) {

        if (expert.afterMedicalComment == 1) {
            holder.badgeOneView.setVisibility(View.VISIBLE);
            holder.badgeOneView.setImageResource(R.drawable.comment_after_medical);
        } else {
            holder.badgeOneView.setVisibility(View.GONE);
        }

        if (expert.withoutCard == 1) {
            holder.badgeTwoView.setVisibility(View.VISIBLE);
            holder.badgeTwoView.setImageResource(R.drawable.without_card);
        } else {
            holder.badgeTwoView.setVisibility(View.GONE);
        }


    }


}
