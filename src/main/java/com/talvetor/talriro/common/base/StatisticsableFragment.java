package com.talvetor.talriro.common.base;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.PageEventEntity;

/**
 * A fragment that counts as a page of its own for the statistics: each time it is shown it
 * sends a page event with the page it was reached from, and becomes the source of the next one.
 */
public class StatisticsableFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        String pageName = StatUtils.getInstance(getActivity()).getEventName(this);
        PageEventEntity page = new PageEventEntity();
        page.setToken(((TalriroApplication) getActivity().getApplication()).getUserData().getToken());
        page.setVisitTime(System.currentTimeMillis());
        page.setPageName(pageName);
        page.setReferPageName(DotManager.getInstance().getDotSource());
        EventManager.sendEvent(page, getActivity());
        DotManager.getInstance().setDotSource(pageName);
    }
}
