/*
 * Binds ConsultFriendEntity items to consult_friend_item rows: name, age formatted through a
 * string resource, gender and an avatar. Each newly inflated row has its views looked up once into
 * a ViewHolder kept as the tag, and the single i instance made in the constructor receives every
 * avatar URL with its ImageView.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;

import java.util.List;

public class ConsultFriendsAdapter extends BaseItemListAdapter<ConsultFriendEntity> {

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {

        public TextView nameText;
        public TextView genderText;
        public ImageView avatarImage;
        public TextView ageText;

    }

    /**
     * Set in the constructor; getView calls it for every non-null item.
     */
    private i imageLoader;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConsultFriendEntity item = items.get(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.consult_friend_item, null);
            bindViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item skips binding, so a recycled row keeps the previous item's texts and avatar.
        if (item != null) {
            holder.nameText.setText(item.getName());
            holder.ageText.setText(
                    context.getString(R.string.registration_asker_age, item.getAge()));
            // Only Gender.FEMALE shows 女; MALE, null or any other value shows 男.
            String gender = item.getGender() == Gender.FEMALE ? "女" : "男";
            holder.genderText.setText(gender);

            imageLoader.a(item.getAvatarUrl(), holder.avatarImage);
        }
        return convertView;
    }

    private void bindViews(View view, ViewHolder holder) {
        holder.nameText = (TextView) view.findViewById(R.id.asker_item_name);
        holder.genderText = (TextView) view.findViewById(R.id.asker_item_gender);
        holder.ageText = (TextView) view.findViewById(R.id.asker_item_age);
        holder.avatarImage = (ImageView) view.findViewById(R.id.asker_item_avatar_image);
    }

    public ConsultFriendsAdapter(Context context, List<ConsultFriendEntity> items) {
        super(context, items);
        // Made once here and reused for every row.
        imageLoader = i.a(context);
    }

}
