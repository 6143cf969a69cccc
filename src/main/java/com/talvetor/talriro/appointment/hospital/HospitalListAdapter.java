/*
 * Binds each SearchHospEntity in the items list to an item_hosp_list row showing the name, the
 * level (or a placeholder when it is blank), a photo, the order count and a second count. Rows are
 * reused through a ViewHolder kept as the row's tag, so the findViewById lookups run only when a
 * row is first inflated.
 */
package com.talvetor.talriro.appointment.hospital;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.search.SearchHospEntity;

import java.util.List;

public class HospitalListAdapter extends BaseItemListAdapter<SearchHospEntity>
{
    private Resources resources;
    
    private int selectedPosition = 0;
    
    /**
     * Holds the five row views, looked up once for each inflated row.
     */
    private class ViewHolder
    {
        public TextView nameText;
        
        public TextView levelText;
        
        public ImageView photoView;
        
        public TextView visitCountText;
        
        public TextView rateText;
        
    }
    

    private i imageLoader;
    
    public HospitalListAdapter(Activity activity, List<SearchHospEntity> items)
    {
        super(activity, items);
        
        resources = activity.getResources();
        imageLoader = i.a(activity);
    }
    
    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SearchHospEntity hosp = items.get(position);
        ViewHolder holder = null;
        
        if (convertView == null)
        {
            holder = new ViewHolder();
            
            // inflate is given a null parent, so the row is built without the parent's layout
            // parameters.
            convertView = inflater.inflate(R.layout.item_hosp_list, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.hosp_name);
            holder.levelText = (TextView) convertView.findViewById(R.id.hosp_level);
            holder.photoView = (ImageView) convertView.findViewById(R.id.hosp_photo);
            holder.visitCountText = (TextView) convertView.findViewById(R.id.hosp_visit_count);
            holder.rateText = (TextView) convertView.findViewById(R.id.hosp_rate);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.nameText.setText(hosp.getHospitalName());
        
        // The hospital level fills the level view; blank or whitespace-only values show a placeholder.
        if (hosp.getHospitalLevel() != null && !hosp.getHospitalLevel().trim().equals(""))
        {
            holder.levelText.setText(hosp.getHospitalLevel());
        } else
        {
            holder.levelText.setText("无等级信息");
        }
        // Each bind first sets the default picture, so a reused row does not keep the image it
        // showed for an earlier hospital; the photo and the view are then passed to imageLoader.
        holder.photoView.setImageResource(R.drawable.no_image_default_list);
        imageLoader.a(hosp.getHospitalPhoto(), holder.photoView);
        
        String count = null;
        try
        {
            // Numeric order counts are shown in count format; anything else is shown as it is.
            count = StringUtils.formatCount(Integer.parseInt(hosp.getOrderCount()));
        }
        catch (NumberFormatException ex)
        {
            // parseInt also throws NumberFormatException on null, so a missing count arrives here
            // as null. Example: "1234" goes through formatCount as 1234, while text such as "abc"
            // is shown as it is.
            count = hosp.getOrderCount();
        }
        holder.visitCountText.setText(resources.getString(R.string.hosp_visit_count, count));
        count = StringUtils.formatCount(hosp.getCount());
        holder.rateText.setText(resources.getString(R.string.hosp_rate, count));
        
        return convertView;
    }
    
}
