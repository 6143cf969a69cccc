/*
 * Handles the sort popup's radio group: each of its three buttons stores its server key in the
 * fragment's sortType, reloads the list and updates the sort checkbox label.
 */
package com.talvetor.talriro.search;

import android.widget.RadioGroup;

import com.talvetor.talriro.R;

class RelativeDoctorFragment$2 implements RadioGroup.OnCheckedChangeListener
{
    final RelativeDoctorFragment fragment;

    RelativeDoctorFragment$2(RelativeDoctorFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
    	switch(checkedId)
        {
	    	case R.id.disease_btn:
		        // Choosing the sort already in effect does nothing, so rechecking a button never
		        // triggers a second reload.
		        if (!"disease_label".equals(this.fragment.sortType))
		        {
		            this.fragment.sortType = "disease_label";
		            // reloadList also hides the popup container, so the popup closes on a new
		            // choice.
		            this.fragment.reloadList();
		            RelativeDoctorFragment.accessSetSortLabel(this.fragment, "患者投票");
		        }
	        	break;
        	case R.id.general_btn:
		        if (!"general".equals(this.fragment.sortType))
		        {
		            this.fragment.sortType = "general";
		            this.fragment.reloadList();
		            RelativeDoctorFragment.accessSetSortLabel(this.fragment, "综合排序");
		        }
	        	break;
        	case R.id.docvote_btn:
		        if (!"total_order".equals(this.fragment.sortType))
		        {
		            this.fragment.sortType = "total_order";
		            this.fragment.reloadList();
		            RelativeDoctorFragment.accessSetSortLabel(this.fragment, "接诊量");
		        }
	        	break;
        
        }
    }
}
