/*
 * Loader that reads history rows for the current consult from local storage, one page per call,
 * and advances the fragment's shared paging state historyResult. The fragment's refresh resets
 * that state to page 0, so the next load returns page 1.
 */
package com.talvetor.talriro.consult.before.expert.image;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao$Properties;

import android.content.Context;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao;

import java.util.List;

class ExpertConsultingListFragment$3 extends ThrowableLoader
{
    final ExpertConsultingListFragment fragment;

    ExpertConsultingListFragment$3(ExpertConsultingListFragment fragment, Context context, List items)
    {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public Object loadData(){
        return loadHistoryPage();
    }

    public List<BeforeConsultHistoryMessage> loadHistoryPage() {
        // Loads only while more pages remain, that is, when totalPage is 0 because nothing has
        // loaded yet or when the current page is below the total; after 3 of 3 pages the test
        // fails and null is returned.
        if (fragment.historyResult.getTotalPage() == 0
                || fragment.historyResult.getTotalPage() != fragment.historyResult
                .getCurrentPage()) {
            fragment.historyResult.setCurrentPage(fragment.historyResult.getCurrentPage() + 1);
            StorageManager storageManager = StorageManager
                    .getInstance(fragment.getActivity());

            // The whole entity is replaced by the storage result, so the next call reads its
            // current page and total from what this query returned.
            fragment.historyResult = storageManager
                    .pageBeforeConsultHistory(fragment.historyResult.getCurrentPage(),
                            fragment.historyResult.getPageSize(),
                            BeforeConsultHistoryMessageDao$Properties._sessionId.eq(fragment.consultId)
                    );
            fragment.getPagedListView().setTotalPageNumber(fragment.historyResult.getTotalPage());
            return fragment.historyResult.getResultList();
        }
        return null;
    }

}
