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

/**
 * Drop-down panel with three single-choice groups: sort, level and type. The chosen codes are
 * reported only when the confirm button is pressed.
 */
public class RelativeHospitalFilter extends LinearLayout implements View.OnClickListener
{
  private int type = 0;
  private LayoutInflater inflater;
  private RelativeHospitalFilter.IFilterClick filterListener;
  private SearchFilterEntity selectedLevel;
  private SearchFilterEntity selectedSort;
  private SearchFilterEntity selectedType;
  private List<SearchFilterEntity> levelOptions = new ArrayList();
  private List<SearchFilterEntity> sortOptions = new ArrayList();
  private List<SearchFilterEntity> typeOptions = new ArrayList();
  private View levelDivider;
  private TextView levelTitle;
  private TextView levelTitleView;
  private FlowLayout levelGroup;
  private View levelSection;
  private FlowLayout sortGroup;
  private View sortDivider;
  private TextView confirmButton;
  private TextView typeTitle;
  private FlowLayout typeGroup;
  private View typeSection;

  public RelativeHospitalFilter(Context paramContext, int paramInt)
  {
    super(paramContext);
    // The selected entities are created before initOptions, which copies the first option of each
    // list into them.
    this.selectedSort = new SearchFilterEntity();
    this.selectedLevel = new SearchFilterEntity();
    this.selectedType = new SearchFilterEntity();
    this.inflater = LayoutInflater.from(paramContext);
    this.type = paramInt;
    initOptions();
    initViews();
  }

  /**
   * Adds one CheckBox per option with the entity as its tag and checks only the first, index 0, so
   * each group starts on its "不限" entry.
   */
  private void addOptions(List<SearchFilterEntity> paramList, FlowLayout paramFlowLayout, TextView paramTextView, SearchFilterEntity paramSearchFilterEntity)
  {
    for (int i = 0; ; i++)
    {
      if (i >= paramList.size())
        return;
      CheckBox localCheckBox = (CheckBox)this.inflater.inflate(R.layout.layout_check_box, null);
      localCheckBox.setTag(paramList.get(i));
      localCheckBox.setText(paramList.get(i).getName());
      if (i == 0)
        localCheckBox.setChecked(true);
      // Every box in a group shares the same target entity; a click copies the clicked option's
      // code and name into it in place.
      localCheckBox.setOnClickListener(new FlowClick(paramFlowLayout, paramTextView, paramSearchFilterEntity));
      paramFlowLayout.addView(localCheckBox);
    }
  }

  /**
   * Matching is done by display name, not code, so exactly the box whose text equals the entity's
   * name is checked and all others are cleared.
   */
  private void checkMatching(SearchFilterEntity paramSearchFilterEntity, ViewGroup paramViewGroup)
  {
    int i = 0;
    for (int j = paramViewGroup.getChildCount(); ; i++)
    {
      if (i >= j)
        return;
      CheckBox localCheckBox = (CheckBox)paramViewGroup.getChildAt(i);
      if (localCheckBox.getText().toString().equals(paramSearchFilterEntity.getName()))
        localCheckBox.setChecked(true);
      else
        localCheckBox.setChecked(false);
    }
  }

  /**
   * Returns the option with the given code, or the first option ("不限", code -1) when no code
   * matches.
   */
  private SearchFilterEntity findLevelOption(int paramInt)
  {
    for (int j = 0; j < levelOptions.size(); j++)
    {
      if (levelOptions.get(j).getCode() != paramInt)
        continue;
      SearchFilterEntity localSearchFilterEntity = levelOptions.get(j);
      return localSearchFilterEntity;
    }
    return levelOptions.get(0);
  }

  private SearchFilterEntity findSortOption(int paramInt)
  {
    for (int j = 0; j < sortOptions.size(); j++)
    {
      if (sortOptions.get(j).getCode() != paramInt)
        continue;
      SearchFilterEntity localSearchFilterEntity = sortOptions.get(j);

      return localSearchFilterEntity;
    }
    
    return sortOptions.get(0);
  }

  private SearchFilterEntity findTypeOption(int paramInt)
  {
    for (int j = 0; j < typeOptions.size(); j++)
    {
      if (typeOptions.get(j).getCode() != paramInt)
        continue;
      SearchFilterEntity localSearchFilterEntity = typeOptions.get(j);
      return localSearchFilterEntity;
    }
    return typeOptions.get(0);
  }

  /**
   * Each group's first entry is "不限" with code -1, which matches the fragment's initial filter
   * values of -1.
   */
  private void initOptions()
  {
    SearchFilterEntity localSearchFilterEntity1 = new SearchFilterEntity();
    localSearchFilterEntity1.setCode(-1);
    localSearchFilterEntity1.setName("不限");
    SearchFilterEntity localSearchFilterEntity2 = new SearchFilterEntity();
    localSearchFilterEntity2.setCode(1);
    localSearchFilterEntity2.setName("非常快");
    SearchFilterEntity localSearchFilterEntity3 = new SearchFilterEntity();
    localSearchFilterEntity3.setCode(2);
    localSearchFilterEntity3.setName("比较快");
    SearchFilterEntity localSearchFilterEntity4 = new SearchFilterEntity();
    localSearchFilterEntity4.setCode(3);
    localSearchFilterEntity4.setName("一般");
    sortOptions.add(localSearchFilterEntity1);
    sortOptions.add(localSearchFilterEntity2);
    sortOptions.add(localSearchFilterEntity3);
    sortOptions.add(localSearchFilterEntity4);
    selectedSort.setCode(((SearchFilterEntity)sortOptions.get(0)).getCode());
    selectedSort.setName(((SearchFilterEntity)sortOptions.get(0)).getName());
    SearchFilterEntity localSearchFilterEntity5 = new SearchFilterEntity();
    localSearchFilterEntity5.setCode(-1);
    localSearchFilterEntity5.setName("不限");
    SearchFilterEntity localSearchFilterEntity6 = new SearchFilterEntity();
    localSearchFilterEntity6.setCode(33);
    localSearchFilterEntity6.setName("三级甲等");
    levelOptions.add(localSearchFilterEntity5);
    levelOptions.add(localSearchFilterEntity6);
    selectedLevel.setCode(((SearchFilterEntity)levelOptions.get(0)).getCode());
    selectedLevel.setName(((SearchFilterEntity)levelOptions.get(0)).getName());
    SearchFilterEntity localSearchFilterEntity7 = new SearchFilterEntity();
    localSearchFilterEntity7.setCode(-1);
    localSearchFilterEntity7.setName("不限");
    SearchFilterEntity localSearchFilterEntity8 = new SearchFilterEntity();
    localSearchFilterEntity8.setCode(2);
    localSearchFilterEntity8.setName("开通挂号");
    typeOptions.add(localSearchFilterEntity7);
    typeOptions.add(localSearchFilterEntity8);
    selectedType.setCode(((SearchFilterEntity)typeOptions.get(0)).getCode());
    selectedType.setName(((SearchFilterEntity)typeOptions.get(0)).getName());
  }

  private void initViews()
  {
    View localView = this.inflater.inflate(R.layout.layout_relative_hosp_filter, null);
    addView(localView);
    this.levelTitle = ((TextView)localView.findViewById(R.id.tv_select_type));
    this.sortGroup = ((FlowLayout)localView.findViewById(R.id.relative_hosp_sortp));
    this.sortDivider = localView.findViewById(R.id.sort_divider);
    this.levelTitleView = ((TextView)localView.findViewById(R.id.tv_select_level));
    this.levelGroup = ((FlowLayout)localView.findViewById(R.id.relative_hosp_levelp));
    this.levelDivider = localView.findViewById(R.id.level_divider);
    this.typeTitle = ((TextView)localView.findViewById(R.id.tv_select_sub_type));
    this.typeGroup = ((FlowLayout)localView.findViewById(R.id.relative_hosp_typep));
    this.levelSection = localView.findViewById(R.id.section_level);
    this.typeSection = localView.findViewById(R.id.section_type);
    this.confirmButton = ((TextView)localView.findViewById(R.id.btn_generate));
    this.confirmButton.setOnClickListener(this);
    // levelTitle shows the sort selection and levelTitleView shows the level selection; typeTitle
    // is not given an initial text here.
    this.levelTitle.setText(this.selectedSort.getName());
    this.levelTitleView.setText(this.selectedLevel.getName());
    addOptions(this.sortOptions, this.sortGroup, this.levelTitle, this.selectedSort);
    addOptions(this.levelOptions, this.levelGroup, this.levelTitleView, this.selectedLevel);
    addOptions(this.typeOptions, this.typeGroup, this.typeTitle, this.selectedType);
  }

  /**
   * Only the sort group remains visible; the hidden level and type selections are still reported
   * on confirm.
   */
  public void hideExtraSections()
  {
    this.levelSection.setVisibility(View.GONE);
    this.typeSection.setVisibility(View.GONE);
  }

  private void uncheckAll(ViewGroup paramViewGroup)
  {
    int i = 0;
    for (int j = paramViewGroup.getChildCount(); ; i++)
    {
      if (i >= j)
        return;

      ((CheckBox)paramViewGroup.getChildAt(i)).setChecked(false);
    }
  }

  /**
   * Arguments are in the order sort, level, type. A group is re-checked only when its code differs
   * from the current selection.
   */
  public void updateSelection(int paramInt1, int paramInt2, int paramInt3)
  {
    if (selectedSort.getCode() != paramInt1)
    {
      // The found option's code and name are copied into the held entity, which the FlowClick
      // listeners write into.
      SearchFilterEntity sortOption = findSortOption(paramInt1);
      selectedSort.setCode(sortOption.getCode());
      selectedSort.setName(sortOption.getName());
      checkMatching(this.selectedSort, this.sortGroup);
      this.levelTitle.setText(this.selectedSort.getName());
    }
    if (selectedLevel.getCode() != paramInt2)
    {
      SearchFilterEntity levelOption = findLevelOption(paramInt2);
      selectedLevel.setCode(levelOption.getCode());
      selectedLevel.setName(levelOption.getName());
      checkMatching(this.selectedLevel, this.levelGroup);
      this.levelTitleView.setText(this.selectedLevel.getName());
    }
    if (selectedType.getCode() != paramInt3)
    {
      SearchFilterEntity typeOption = findTypeOption(paramInt3);
      selectedType.setCode(typeOption.getCode());
      selectedType.setName(typeOption.getName());
      checkMatching(this.selectedType, this.typeGroup);
      this.typeTitle.setText(this.selectedType.getName());
    }
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.btn_generate:
      // A click is ignored when no listener is set.
      if (filterListener != null)
      {
        RelativeHospitalFilter.IFilterClick localIFilterClick = filterListener;
        int i = selectedSort.getCode();
        int j = selectedLevel.getCode();
        int k = selectedType.getCode();
        localIFilterClick.onFilterChanged(i, j, k);
      }
    }
  }

  public void setFilterListener(RelativeHospitalFilter.IFilterClick paramIFilterClick)
  {
    filterListener = paramIFilterClick;
  }

  /**
   * Makes one group behave like a radio group: it unchecks all boxes, checks the clicked one, and
   * mirrors the choice into the entity and the title.
   */
  class FlowClick
    implements View.OnClickListener
  {
    private FlowLayout _flowLayout;
    private SearchFilterEntity _selected;
    private TextView _title;

    public FlowClick(FlowLayout paramFlowLayout, TextView paramTextView, SearchFilterEntity paramSearchFilterEntity)
    {
      _flowLayout = paramFlowLayout;
      _title = paramTextView;
      _selected = paramSearchFilterEntity;
    }

    @Override
    public void onClick(View paramView)
    {
      uncheckAll(_flowLayout);
      ((CheckBox)paramView).setChecked(true);
      SearchFilterEntity localSearchFilterEntity = (SearchFilterEntity)paramView.getTag();
      _selected.setCode(localSearchFilterEntity.getCode());
      _selected.setName(localSearchFilterEntity.getName());
      String str = ((CheckBox)paramView).getText().toString();
      _title.setText(str);
    }
  }

  public static abstract interface IFilterClick
  {
    public abstract void onFilterChanged(int sort, int level, int type);
  }
}
