/*
 * Turns the public staticShiftTables list into ShiftTable objects and writes them into a caller's
 * DoctorShiftTableEntity, replacing that entity's shift list.
 */
package com.talvetor.talriro.common.entity;

import android.text.TextUtils;

import com.talvetor.talriro.common.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 静态排班表数据结构 */
public class DoctorStaticShiftTableEntity implements Serializable {

    private static final long serialVersionUID = -379557177028255123L;

    public List<StaticShiftTable> staticShiftTables;

    /**
     * Changes the passed entity in place and returns it; its order rules stay as they were.
     */
    public DoctorShiftTableEntity toShiftTableEntity(
            DoctorShiftTableEntity doctorShiftTableEntity) {

        List<ShiftTable> shiftTables = new ArrayList<ShiftTable>();
        // Any exception, including a null staticShiftTables, ends the loop. The tables converted before
        // it are still set below.
        try {
            for (int i = 0; i < staticShiftTables.size(); i++) {
                StaticShiftTable staticShiftTable = staticShiftTables.get(i);
                ShiftTable table = new ShiftTable();
                table.setShiftId(staticShiftTable.shiftCaseId);
                // An empty or null clinicDate leaves the table's date unset instead of calling
                // parseDate.
                if (!TextUtils.isEmpty(staticShiftTable.clinicDate)) {
                    table.setDate(FormatUtils.parseDate(staticShiftTable.clinicDate));
                }
                // 时段数字排班ID
                table.setSlotId((int) staticShiftTable.slotId);
                table.setTimeSection(staticShiftTable.getTimeSlot());
                // Scales the price by 100 and rounds it into totalNumber; for example, 25.5 gives
                // 2550.
                table.setTotalNumber((int) Math.round(staticShiftTable.price * 100));
                // Each converted entry is marked OFFLINE.
                table.setStatus(ShiftTable.Status.OFFLINE);
                shiftTables.add(table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        doctorShiftTableEntity.setShiftTables(shiftTables);
        return doctorShiftTableEntity;
    }
}
