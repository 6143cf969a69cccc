/*
 * Feeds the horizontal date strip above the schedule list. It reads the fragment's dateList live
 * on every call, so it follows whatever the last load stored. Each cell shows a weekday name over
 * an MM-dd label parsed from a yyyy-MM-dd string, gets an edge margin when it is the first or last
 * cell, and is styled by whether it is the selected position. selectedPosition starts at -1,
 * meaning no selection, and changes only through setSelectedPosition, which redraws the strip.
 */
package com.talvetor.talriro.appointment.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.search.OrderTime;
import com.talvetor.talriro.search.OrderWeek;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DepartmentScheduleFragment$InnerHorizontalAdapter extends BaseAdapter {

    final DepartmentScheduleFragment fragment;
    SimpleDateFormat fullDateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
    SimpleDateFormat shortDateFormat = new SimpleDateFormat( "MM-dd" );

    public DepartmentScheduleFragment$InnerHorizontalAdapter( DepartmentScheduleFragment fragment ) {
        this.fragment = fragment;
        calendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        return fragment.dateList == null ? 0 : fragment.dateList.size();
    }

    @Override
    public Object getItem( int position ) {
        return getDate( position );
    }

    public String getDate( int position ) {
        // Returns null while no dates have been loaded; otherwise the position must be inside
        // dateList.
        return fragment.dateList == null ? null : fragment.dateList.get( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        TextView textView;
        if ( convertView == null ) {
            convertView = LayoutInflater.from( fragment.getActivity() ).inflate( 2130903209, parent, false );
            textView = (TextView) convertView.findViewById( R.id.tv_doctor );
            convertView.setTag( textView );
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText( formatDateLabel( getDate( position ) ) );

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        int screenHalfWidth = fragment.getResources().getDimensionPixelSize( 2131230740 );
        // Only the end cells get the margin from the dimension resource. With three dates,
        // position 0 gets it on the left, position 2 gets it on the right and position 1 gets
        // none. With a single date, position 0 fails the position > 0 test and gets only the left
        // margin.
        if ( position > 0 && position == getCount() - 1 ) {
            lp.rightMargin = screenHalfWidth;
            lp.leftMargin = 0;
        } else if ( position == 0 ) {
            lp.leftMargin = screenHalfWidth;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        }
        textView.setLayoutParams( lp );

        // The selected cell takes one background and text color. Unselected cells take another
        // color, and the last of them gets its own background.
        if ( position == selectedPosition ) {
            textView.setBackgroundResource( 2130839170 );
            textView.setTextColor( fragment.getResources().getColor( 2131493349 ) );
        } else {
            if ( position == getCount() - 1 ) {
                textView.setBackgroundResource( 2130839172 );
            } else {
                textView.setBackgroundResource( 2130839171 );
            }
            textView.setTextColor( fragment.getResources().getColor( 2131493315 ) );
        }
        return convertView;
    }

    /**
     * Returns an empty string when the text does not parse as yyyy-MM-dd. The shared calendar is
     * set to the parsed date before the weekday is read from it.
     */
    private String formatDateLabel( String dateFullText ) {
        String formatDateLabel = "";
        try {
            Date date = fullDateFormat.parse( dateFullText );
            calendar.setTime( date );
            OrderTime orderTime = new OrderTime();
            orderTime.setDateLabel( shortDateFormat.format( date ) );
            orderTime.setWeekday( OrderWeek.weekdayName( calendar.get( Calendar.DAY_OF_WEEK ) ) );
            orderTime.setDate( dateFullText );
            formatDateLabel = orderTime.getWeekday() + "\n" + orderTime.getDateLabel();
        } catch ( ParseException e ) {
            e.printStackTrace();
        }
        return formatDateLabel;
    }

    Calendar calendar;
    private int selectedPosition = -1;

    public void setSelectedPosition( int position ) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
