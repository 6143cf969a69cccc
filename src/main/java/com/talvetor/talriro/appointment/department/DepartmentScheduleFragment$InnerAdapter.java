/*
 * Builds the rows of the department schedule list, one row per DepartmentSchedule. getView
 * inflates a row only when no recycled view is offered, caches its child views in a ViewHolder
 * stored as the view's tag, and then always rebinds every field from the item at that position.
 * Child views are looked up through the fragment's generic findViewById helper. The imageLoader
 * and imageDecorator fields are set once in the constructor and used for every row.
 */
package com.talvetor.talriro.appointment.department;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g;
import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DepartmentSchedule;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

class DepartmentScheduleFragment$InnerAdapter extends BaseItemListAdapter<DepartmentSchedule> {

    final DepartmentScheduleFragment fragment;

    private g imageDecorator;
    private i imageLoader;

    /**
     * Looks up each child view by id inside the freshly inflated row. The casts happen through the
     * fragment's generic helper, so an id that names a view of another type fails here with a
     * ClassCastException.
     */
    private void bindViewHolderViews( DepartmentScheduleFragment$InnerAdapter$ViewHolder holder, ViewGroup container ) {
        holder.imageView = fragment.findViewById( container, R.id.iv_photo );
        holder.nameView = fragment.findViewById( container, R.id.tv_name );
        holder.nameView.requestLayout();
        holder.titleView = fragment.findViewById( container, R.id.tv_title );
        holder.dateView = fragment.findViewById( container, R.id.tv_date );
        holder.doctorView = fragment.findViewById( container, R.id.tv_doctor );
        holder.positionView = fragment.findViewById( container, R.id.tv_apm );
        holder.specialtyView = fragment.findViewById( container, R.id.tv_specialty );
        holder.priceView = fragment.findViewById( container, R.id.tv_price );
        holder.tagView = fragment.findViewById( container, R.id.tv_tag );
    }

    /**
     * Overwrites every view of the holder, because a recycled row still shows the previous item.
     * The photo first gets a fixed drawable, and then the thumbnail of the doctor photo is handed
     * to imageLoader together with the decorator.
     */
    private void bindScheduleData( DepartmentScheduleFragment$InnerAdapter$ViewHolder holder, DepartmentSchedule schedule ) {
        holder.imageView.setImageResource( 2130838205 );
        imageLoader.a( ThumbnailUtils.getThumbnail( schedule.getDoctorPhoto() ),
                holder.imageView, imageDecorator );
        holder.nameView.setText( schedule.getDoctorName() );
        holder.nameView.requestLayout();
        holder.titleView.setText( schedule.getDoctorTechnicalTitle() );

        // An empty or null feature is replaced by a fixed string resource before it is formatted
        // into the date view.
        String feature = schedule.getFeature();
        if ( TextUtils.isEmpty( feature ) ) {
            feature = fragment.getResources().getString( 2131165607 );
        }
        holder.dateView.setText( fragment.getString( 2131165612, feature ) );
        holder.doctorView.setText( schedule.getDateText() );
        holder.positionView.setText( schedule.getApm() );
        holder.specialtyView.setText( schedule.getStartTime() );
        // The total-number text goes through FormatUtils.formatDecimal, and a fixed unit suffix is
        // appended to it.
        holder.priceView.setText( FormatUtils.formatDecimal( schedule.getTotalNumberText() ) + "元" );

        // The tag is shown only when the time section is non-empty, and its selected state marks
        // schedules that are not open; otherwise GONE removes the tag's space from the row.
        String dutyType = schedule.getTimeSection();
        if ( !TextUtils.isEmpty( dutyType ) ) {
            holder.tagView.setVisibility( View.VISIBLE );
            holder.tagView.setText( dutyType );
            holder.tagView.setSelected( !schedule.isOpen() );
        } else {
            holder.tagView.setVisibility( View.GONE );
        }

    }

    public DepartmentScheduleFragment$InnerAdapter( DepartmentScheduleFragment fragment, Activity context, List<DepartmentSchedule> items) {
        super( context, items );
        this.fragment = fragment;
        imageLoader = i.a( context );
        imageDecorator = ImageDecoratorUtils.getDecoratorOne( context );
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        DepartmentScheduleFragment$InnerAdapter$ViewHolder holder;
        if ( convertView == null ) {
            holder = new DepartmentScheduleFragment$InnerAdapter$ViewHolder( this );
            View view = LayoutInflater.from( fragment.getActivity() ).inflate( 2130903216, parent, false );
            bindViewHolderViews( holder, (ViewGroup) view );
            view.setTag( holder );
            convertView = view;
        } else {
            holder = (DepartmentScheduleFragment$InnerAdapter$ViewHolder) convertView.getTag();
        }
        bindScheduleData( holder, getItem( position ) );
        return convertView;
    }
}
