package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView;

import com.talvetor.talriro.common.entity.Schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's departments and which one is open with its loaded slots.
 */
public class ScheduleSetHelper {
    private final List<ScheduleSet> sets;
    private int selectedPosition = -1;

    public ScheduleSetHelper(List<ScheduleSet> sets) {
        this.sets = sets == null ? new ArrayList<ScheduleSet>() : sets;
    }

    public boolean hasData() {
        return !sets.isEmpty();
    }

    public int getCount() {
        return sets.size();
    }

    public ScheduleSet getScheduleSet(int position) {
        return sets.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isSelected(int position) {
        return position == selectedPosition;
    }

    public void selectSet(int position, List<? extends Schedule> schedules, RecyclerView.Adapter<?> adapter) {
        if (position < 0 || position >= sets.size()) return;
        sets.get(position).schedules = schedules;
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    public void clearSelection(int position, RecyclerView.Adapter<?> adapter) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        }
        adapter.notifyDataSetChanged();
    }

    /** The departments under contract, which have booking rules. */
    public ArrayList<ScheduleSet> getFilteredSets() {
        ArrayList<ScheduleSet> result = new ArrayList<ScheduleSet>();
        for (ScheduleSet set : sets) {
            if (set.isContractActive()) result.add(set);
        }
        return result;
    }
}
