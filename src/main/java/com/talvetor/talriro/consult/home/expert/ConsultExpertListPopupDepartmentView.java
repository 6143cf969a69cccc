/*
 * Shows a two-column department picker above a reset button: the left list holds level-one groups
 * and the right list holds the children of the chosen group. setDepartments fills the left column
 * and opens the first group. A tap on the left only swaps the right column, while a tap on the
 * right hands that department to the listener. The reset button reports a clear to the listener
 * without changing either list.
 */
package com.talvetor.talriro.consult.home.expert;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

/** The department filter: level-one departments on the left, their children on the right. */
public class ConsultExpertListPopupDepartmentView extends LinearLayout {

    public interface IItemChangeListener {
        void onDepartmentChanged(ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity dept);

        void onDepartmentCleared();
    }

    IItemChangeListener listener;
    List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departments =
            new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity>();
    /**
     * Holds the children now shown on the right, in adapter row order, so a tapped position maps
     * straight to its department.
     */
    List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> children =
            new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity>();
    final ArrayAdapter<String> levelOneAdapter;
    final ArrayAdapter<String> levelTwoAdapter;

    public ConsultExpertListPopupDepartmentView(Context context, ITalriroServerStub mStub) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout lists = new LinearLayout(context);
        ListView levelOne = new ListView(context);
        ListView levelTwo = new ListView(context);
        levelOneAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        levelTwoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        levelOne.setAdapter(levelOneAdapter);
        levelTwo.setAdapter(levelTwoAdapter);
        levelOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChildren(position);
            }
        });
        levelTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onDepartmentChanged(children.get(position));
                }
            }
        });
        // Width 0 with weight 1 on both lists splits the row into two equal columns.
        lists.addView(levelOne, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        lists.addView(levelTwo, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(lists, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        Button reset = new Button(context);
        reset.setText("重置");
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDepartmentCleared();
                }
            }
        });
        addView(reset, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemChangeListener(IItemChangeListener listener) {
        this.listener = listener;
    }

    public void setDepartments(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departments) {
        // The list is stored, not copied, so later edits by the caller change what showChildren
        // reads.
        this.departments = departments;
        levelOneAdapter.clear();
        for (ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity d : departments) {
            levelOneAdapter.add(d.getName());
        }
        // Opens the first group; with an empty list, showChildren falls back to an empty right
        // column.
        showChildren(0);
    }

    void showChildren(int position) {
        levelTwoAdapter.clear();
        // An out-of-range position gives an empty list instead of an exception, for example
        // position 0 with no departments; otherwise the group's own child list is used, not a
        // copy.
        children = position < departments.size() ? departments.get(position).getChildren()
                : new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity>();
        for (ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity c : children) {
            levelTwoAdapter.add(c.getName());
        }
    }
}
