/*
 * A drop-down filter panel with three single-choice groups (sort, level and type), each built from
 * a fixed list of code/name option entities. Each group has a held selection entity that its
 * checkbox listeners overwrite in place, and a title view that mirrors the chosen name. Confirm
 * passes the three held codes to the registered listener, while updateSelection pushes codes from
 * outside back into the entities, checkboxes and titles. The constructor must build the options
 * before the views, since the views take their checkboxes and initial titles from those lists.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RelativeHospitalFilter extends LinearLayout implements View.OnClickListener
{
  private int type = 0;
  private LayoutInflater inflater;
  private RelativeHospitalFilter.IFilterClick filterListener;
  /**
   * The held selections are created once in the constructor and only mutated, never replaced,
   * because each FlowClick keeps a reference to them.
   */
  private SearchFilterEntity selectedLevel;
  private SearchFilterEntity selectedSort;
  private SearchFilterEntity selectedType;
  private List<SearchFilterEntity> levelOptions = new ArrayList();
  private List<SearchFilterEntity> sortOptions = new ArrayList();
  private List<SearchFilterEntity> typeOptions = new ArrayList();
  private View levelDivider;
  private TextView sortTitle;
  private TextView levelTitleView;
  private FlowLayout levelGroup;
  private View levelSection;
  private FlowLayout sortGroup;
  private View sortDivider;
  private TextView confirmButton;
  private TextView typeTitle;
  private FlowLayout typeGroup;
  private View typeSection;

  public RelativeHospitalFilter(Context context, int type)
  {
    super(context);
    this.selectedSort = new SearchFilterEntity();
    this.selectedLevel = new SearchFilterEntity();
    this.selectedType = new SearchFilterEntity();
    this.inflater = LayoutInflater.from(context);
    this.type = type;
    initOptions();
    initViews();
  }

  /**
   * Adds one checkbox per option, tagged with its entity so the click handler can read the code,
   * and checks the first. The first option is also the initial selection set in initOptions, so
   * the visible state and the held entity agree at start.
   */
  private void addOptions(List<SearchFilterEntity> options, FlowLayout flowLayout, TextView titleView, SearchFilterEntity selected)
  {
    for (int i = 0; ; i++)
    {
      if (i >= options.size())
        return;
      CheckBox checkBox = (CheckBox)this.inflater.inflate(R.layout.layout_check_box, null);
      checkBox.setTag(options.get(i));
      checkBox.setText(options.get(i).getName());
      if (i == 0)
        checkBox.setChecked(true);
      checkBox.setOnClickListener(new FlowClick(flowLayout, titleView, selected));
      flowLayout.addView(checkBox);
    }
  }

  /**
   * Checks each box whose label equals the selected name and unchecks the rest, so matching is by
   * display text rather than code; every child of the group is cast to CheckBox.
   */
  private void checkMatching(SearchFilterEntity selected, ViewGroup group)
  {
    int i = 0;
    for (int childCount = group.getChildCount(); ; i++)
    {
      if (i >= childCount)
        return;
      CheckBox checkBox = (CheckBox)group.getChildAt(i);
      if (checkBox.getText().toString().equals(selected.getName()))
        checkBox.setChecked(true);
      else
        checkBox.setChecked(false);
    }
  }

  /**
   * Returns the option with the given code, or the first option when none matches; for example,
   * level code 5 yields the code -1 entry. initOptions fills the list before any lookup can run.
   */
  private SearchFilterEntity findLevelOption(int code)
  {
    for (int j = 0; j < levelOptions.size(); j++)
    {
      if (levelOptions.get(j).getCode() != code)
        continue;
      return levelOptions.get(j);
    }
    return levelOptions.get(0);
  }

  /**
   * Same lookup over the sort options: code 2 yields the third entry in the list, and an unknown
   * code yields the first (code -1).
   */
  private SearchFilterEntity findSortOption(int code)
  {
    for (int j = 0; j < sortOptions.size(); j++)
    {
      if (sortOptions.get(j).getCode() != code)
        continue;
      return sortOptions.get(j);
    }
    
    return sortOptions.get(0);
  }

  /**
   * Same lookup over the type options, which hold only codes -1 and 2.
   */
  private SearchFilterEntity findTypeOption(int code)
  {
    for (int j = 0; j < typeOptions.size(); j++)
    {
      if (typeOptions.get(j).getCode() != code)
        continue;
      return typeOptions.get(j);
    }
    return typeOptions.get(0);
  }

  /**
   * Builds the fixed option lists in display order, each starting with a code -1 entry: sort uses
   * -1, 1, 2, 3, level uses -1 and 33, and type uses -1 and 2. Each held selection then copies the
   * first entry's code and name.
   */
  private void initOptions()
  {
    SearchFilterEntity sortAny = new SearchFilterEntity();
    sortAny.setCode(-1);
    sortAny.setName("不限");
    SearchFilterEntity sortVeryFast = new SearchFilterEntity();
    sortVeryFast.setCode(1);
    sortVeryFast.setName("非常快");
    SearchFilterEntity sortFast = new SearchFilterEntity();
    sortFast.setCode(2);
    sortFast.setName("比较快");
    SearchFilterEntity sortNormal = new SearchFilterEntity();
    sortNormal.setCode(3);
    sortNormal.setName("一般");
    sortOptions.add(sortAny);
    sortOptions.add(sortVeryFast);
    sortOptions.add(sortFast);
    sortOptions.add(sortNormal);
    selectedSort.setCode(sortOptions.get(0).getCode());
    selectedSort.setName(sortOptions.get(0).getName());
    SearchFilterEntity levelAny = new SearchFilterEntity();
    levelAny.setCode(-1);
    levelAny.setName("不限");
    SearchFilterEntity levelTopGrade = new SearchFilterEntity();
    levelTopGrade.setCode(33);
    levelTopGrade.setName("三级甲等");
    levelOptions.add(levelAny);
    levelOptions.add(levelTopGrade);
    selectedLevel.setCode(levelOptions.get(0).getCode());
    selectedLevel.setName(levelOptions.get(0).getName());
    SearchFilterEntity typeAny = new SearchFilterEntity();
    typeAny.setCode(-1);
    typeAny.setName("不限");
    SearchFilterEntity typeRegistration = new SearchFilterEntity();
    typeRegistration.setCode(2);
    typeRegistration.setName("开通挂号");
    typeOptions.add(typeAny);
    typeOptions.add(typeRegistration);
    selectedType.setCode(typeOptions.get(0).getCode());
    selectedType.setName(typeOptions.get(0).getName());
  }

  private void initViews()
  {
    View view = this.inflater.inflate(R.layout.layout_relative_hosp_filter, null);
    addView(view);
    this.sortTitle = ((TextView)view.findViewById(R.id.tv_select_type));
    this.sortGroup = ((FlowLayout)view.findViewById(R.id.relative_hosp_sortp));
    this.sortDivider = view.findViewById(R.id.sort_divider);
    this.levelTitleView = ((TextView)view.findViewById(R.id.tv_select_level));
    this.levelGroup = ((FlowLayout)view.findViewById(R.id.relative_hosp_levelp));
    this.levelDivider = view.findViewById(R.id.level_divider);
    this.typeTitle = ((TextView)view.findViewById(R.id.tv_select_sub_type));
    this.typeGroup = ((FlowLayout)view.findViewById(R.id.relative_hosp_typep));
    this.levelSection = view.findViewById(R.id.section_level);
    this.typeSection = view.findViewById(R.id.section_type);
    this.confirmButton = ((TextView)view.findViewById(R.id.btn_generate));
    this.confirmButton.setOnClickListener(this);
    // sortTitle shows the sort selection and levelTitleView shows the level selection; typeTitle
    // is not given an initial text here.
    this.sortTitle.setText(this.selectedSort.getName());
    this.levelTitleView.setText(this.selectedLevel.getName());
    addOptions(this.sortOptions, this.sortGroup, this.sortTitle, this.selectedSort);
    addOptions(this.levelOptions, this.levelGroup, this.levelTitleView, this.selectedLevel);
    addOptions(this.typeOptions, this.typeGroup, this.typeTitle, this.selectedType);
  }

  /**
   * Hides the level and type groups, leaving only sort visible; the held level and type values are
   * unchanged and are still reported on confirm.
   */
  public void hideExtraSections()
  {
    this.levelSection.setVisibility(View.GONE);
    this.typeSection.setVisibility(View.GONE);
  }

  /**
   * Clears every checkbox in the group so that FlowClick can then check only the tapped one,
   * giving radio-style single choice.
   */
  private void uncheckAll(ViewGroup group)
  {
    int i = 0;
    for (int childCount = group.getChildCount(); ; i++)
    {
      if (i >= childCount)
        return;

      ((CheckBox)group.getChildAt(i)).setChecked(false);
    }
  }

  /**
   * Syncs the panel to codes applied from outside. Each group is touched only when its held code
   * differs, so choices made in the panel but not confirmed are reverted to the given values.
   */
  public void updateSelection(int sortCode, int levelCode, int typeCode)
  {
    if (selectedSort.getCode() != sortCode)
    {
      // The found option's code and name are copied into the held entity, which the FlowClick
      // listeners write into.
      SearchFilterEntity sortOption = findSortOption(sortCode);
      selectedSort.setCode(sortOption.getCode());
      selectedSort.setName(sortOption.getName());
      checkMatching(this.selectedSort, this.sortGroup);
      this.sortTitle.setText(this.selectedSort.getName());
    }
    if (selectedLevel.getCode() != levelCode)
    {
      SearchFilterEntity levelOption = findLevelOption(levelCode);
      selectedLevel.setCode(levelOption.getCode());
      selectedLevel.setName(levelOption.getName());
      checkMatching(this.selectedLevel, this.levelGroup);
      this.levelTitleView.setText(this.selectedLevel.getName());
    }
    if (selectedType.getCode() != typeCode)
    {
      SearchFilterEntity typeOption = findTypeOption(typeCode);
      selectedType.setCode(typeOption.getCode());
      selectedType.setName(typeOption.getName());
      checkMatching(this.selectedType, this.typeGroup);
      this.typeTitle.setText(this.selectedType.getName());
    }
  }

  @Override
  public void onClick(View view)
  {
    // Only the confirm button is handled here; the option checkboxes have their own FlowClick
    // listeners.
    switch (view.getId())
    {
    default:
      return;
    case R.id.btn_generate:
      // Without a registered listener, the confirm tap does nothing.
      if (filterListener != null)
      {
        RelativeHospitalFilter.IFilterClick listener = filterListener;
        int sortCode = selectedSort.getCode();
        int levelCode = selectedLevel.getCode();
        int typeCode = selectedType.getCode();
        listener.onFilterChanged(sortCode, levelCode, typeCode);
      }
    }
  }

  public void setFilterListener(RelativeHospitalFilter.IFilterClick listener)
  {
    filterListener = listener;
  }

  /**
   * Click handler for the checkboxes of one group; it holds that group's layout, title and
   * selection entity.
   */
  class FlowClick
    implements View.OnClickListener
  {
    private FlowLayout _flowLayout;
    private SearchFilterEntity _selected;
    private TextView _title;

    public FlowClick(FlowLayout flowLayout, TextView title, SearchFilterEntity selected)
    {
      _flowLayout = flowLayout;
      _title = title;
      _selected = selected;
    }

    @Override
    public void onClick(View view)
    {
      uncheckAll(_flowLayout);
      ((CheckBox)view).setChecked(true);
      // The tag set in addOptions carries the option's code; copying it into the shared entity is
      // what confirm later reads.
      SearchFilterEntity option = (SearchFilterEntity)view.getTag();
      _selected.setCode(option.getCode());
      _selected.setName(option.getName());
      String label = ((CheckBox)view).getText().toString();
      _title.setText(label);
    }
  }

  /**
   * Receives the three confirmed codes; code -1 is the first option of each group.
   */
  public static abstract interface IFilterClick
  {
    public abstract void onFilterChanged(int sort, int level, int type);
  }
}
