/*
 * Builds the rows of the address list. getView inflates a new row or reuses an old one, binds the
 * entity's name, mobile number and full address, and attaches a new check-icon listener each time.
 * Row styling depends on state kept in the activity. In edit mode the check icon is shown, and the
 * row pending deletion gets its own icon. Otherwise the row matching the activity's addressId is
 * drawn with the selected colours and the default icon.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

class AllReceiveAddressActivity$ReceiveAddressAdapter extends BaseItemListAdapter<ReceiveAddressEntity>
{

    public AllReceiveAddressActivity$ReceiveAddressAdapter(AllReceiveAddressActivity allreceiveaddressactivity, Activity activity, List list)
    {
        super(activity, list);
        this.activity = allreceiveaddressactivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row already carries its holder in its tag, so views are looked up only when a
        // new row is inflated.
        if(convertView == null)
        {
            currentHolder = new AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder(this);
            convertView = inflater.inflate(2130903617, null);
            bindViews(convertView, currentHolder);
            convertView.setTag(currentHolder);
        } else
        {
            currentHolder = (AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder)convertView.getTag();
        }
        ReceiveAddressEntity entity = items.get(position);
        bindItem(entity, currentHolder, position);
        // A new listener is set on every bind because a recycled icon may now stand for a
        // different position and entity.
        currentHolder.checkIcon.setOnClickListener(new AllReceiveAddressActivity$ReceiveAddressAdapter$1(this, position, entity));
        return convertView;
    }

    private void bindViews(View convertView, AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder)
    {
        holder.itemLayout = (LinearLayout)convertView.findViewById(2131626659);
        holder.nameText = (TextView)convertView.findViewById(2131626661);
        holder.mobileText = (TextView)convertView.findViewById(2131626662);
        holder.addressText = (TextView)convertView.findViewById(2131624234);
        holder.defaultIcon = (ImageView)convertView.findViewById(2131626663);
        holder.checkIcon = (ImageView)convertView.findViewById(2131626660);
    }

    private void bindItem(ReceiveAddressEntity item, AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder, int position)
    {
        // The icon is reset first because a recycled row may still show the pending icon left from
        // another position.
        holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(2130838982));
        if(activity.isEditMode)
        {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.defaultIcon.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundColor(activity.getResources().getColor(2131493349));
            // A row swaps to the pending icon only when isPendingDelete is set and its position
            // equals pendingPosition.
            showPendingIcon(holder, position);
            setSelectedStyle(holder, false);
        } else
        {
            holder.checkIcon.setVisibility(View.GONE);
            // This INVISIBLE setting does not last, because updateSelection then sets the icon to
            // VISIBLE or GONE.
            holder.defaultIcon.setVisibility(View.INVISIBLE);
            updateSelection(item, holder);
        }
        holder.nameText.setText(item.name);
        holder.mobileText.setText(item.mobile);
        holder.addressText.setText(item.fullAddress);
    }

    private void showPendingIcon(AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder, int position)
    {
        if(activity.isPendingDelete && activity.pendingPosition == position)
            holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(2130838983));
    }

    private void updateSelection(ReceiveAddressEntity item, AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder)
    {
        // An addressId of 0 means the intent carried none. In that case the highlight depends only
        // on selectedPosition being 1, which applies to every row alike. Example: with addressId
        // 42, only the entity whose addressId is 42 is drawn selected.
        if(activity.addressId != 0L)
        {
            if(item.addressId == activity.addressId)
                setSelectedStyle(holder, true);
            else
                setSelectedStyle(holder, false);
        } else
        if(activity.selectedPosition == 1)
            setSelectedStyle(holder, true);
        else
            setSelectedStyle(holder, false);
    }

    private void setSelectedStyle(AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder holder, boolean selected)
    {
        // The defaults are the unselected colours. A selected row swaps to another background and
        // uses the unselected background colour as its text colour.
        int bg = activity.getResources().getColor(2131493349);
        int textColor = activity.getResources().getColor(2131493306);
        if(selected)
        {
            bg = activity.getResources().getColor(2131492960);
            textColor = activity.getResources().getColor(2131493349);
            holder.defaultIcon.setVisibility(View.VISIBLE);
        } else
        {
            holder.defaultIcon.setVisibility(View.GONE);
        }
        holder.itemLayout.setBackgroundColor(bg);
        holder.nameText.setTextColor(textColor);
        holder.mobileText.setTextColor(textColor);
        holder.addressText.setTextColor(textColor);
    }

    /**
     * Holder of the row bound most recently; it is reassigned on every getView call.
     */
    AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder currentHolder = null;
    final AllReceiveAddressActivity activity;
}
