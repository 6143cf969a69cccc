/*
 * Keeps the doctor's schedule sets and the position of the open one, with -1 for none. selectSet
 * stores a set's slots, arranged into date rows by byDate, marks the set open and refreshes the
 * adapter; clearSelection closes it again. getFilteredSets builds a new list of the sets whose
 * department contract is active.
 */
package com.talvetor.talriro.appointment.doctor;

import android.support.v7.widget.RecyclerView;

import com.talvetor.talriro.common.entity.ShiftTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The doctor's departments and which one is open with its loaded slots.
 */
public class ScheduleSetHelper {
    private final List<ScheduleSet> sets;
    private int selectedPosition = -1;

    public ScheduleSetHelper(List<ScheduleSet> sets) {
        // A null list becomes an empty one, so hasData and getCount never see null.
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

    public void selectSet(int position, List<ShiftTable> schedules, RecyclerView.Adapter<?> adapter) {
        // An out-of-range position changes nothing and skips the adapter refresh; schedules must
        // not be null, since byDate walks it.
        if (position < 0 || position >= sets.size()) return;
        sets.get(position).schedules = byDate(schedules);
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    public void clearSelection(int position, RecyclerView.Adapter<?> adapter) {
        // Only the open position is cleared, but the adapter is refreshed either way.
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

    /** The rows the schedule adapter pairs: per date the morning (apm 上午) and afternoon slot, blank where there is none. */
    static List<ShiftTable> byDate(List<ShiftTable> shifts) {
        // TreeMap orders the rows by the string order of the date text. Each row holds slot 0 for
        // the morning and slot 1 for any other label, and a later shift with the same date and
        // label replaces the earlier one.
        Map<String, ShiftTable[]> rows = new TreeMap<String, ShiftTable[]>();
        for (ShiftTable shift : shifts) {
            ShiftTable[] row = rows.get(shift.getDateText());
            if (row == null) {
                rows.put(shift.getDateText(), row = new ShiftTable[2]);
            }
            row["上午".equals(shift.getDateLabel()) ? 0 : 1] = shift;
        }
        List<ShiftTable> result = new ArrayList<ShiftTable>();
        for (ShiftTable[] row : rows.values()) {
            for (int i = 0; i < 2; i++) {
                if (row[i] == null) {
                    // A missing half becomes an empty ShiftTable with the other half's date, so
                    // each date yields exactly two entries; for example, a date with only an
                    // afternoon shift gives a blank entry with that date, then the afternoon
                    // shift.
                    row[i] = new ShiftTable();
                    row[i].setDate(row[1 - i].getDate());
                }
                result.add(row[i]);
            }
        }
        return result;
    }
}
