/*
 * Paged list fragment that uses the frag_paged_item_list layout and looks up its footer row after
 * the base class has set up its views.
 */
package com.talvetor.talriro.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;

public abstract class PageItemListExFragment<E> extends PagedItemListFragment<E>
{
  private View footerView;
  private boolean loadingMore = false;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return LayoutInflater.from(getActivity()).inflate(R.layout.frag_paged_item_list, container, false);
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated, so the list and loader are set up before the footer is
    // found.
    this.footerView = view.findViewById(R.id.ll_footer_layout);
  }
}
