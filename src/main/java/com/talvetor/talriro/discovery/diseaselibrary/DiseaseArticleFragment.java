/*
 * Builds a card in code: a title with the disease name, followed by up to two article rows.
 * newInstance stores the articles, the disease name and a flag in the fragment arguments, and
 * onCreateView reads them back. DoctorArticleAdapter is used only to build each row view, and each
 * row opens its article URL in WebShareAcvtiity.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.web.WebShareAcvtiity;
import com.talvetor.talriro.doctor.home.DoctorArticleAdapter;
import com.talvetor.talriro.doctor.home.DoctorArticleEntity;

import java.util.ArrayList;

/**
 * Card on the disease home page with at most two articles about the disease; a tap opens the
 * article's page.
 */
public class DiseaseArticleFragment extends BaseFragment {
    private ArrayList<DoctorArticleEntity> articles;

    /**
     * Values travel in the arguments Bundle so the system can recreate the fragment; the articles
     * go in as an ArrayList so they can be stored as Serializable.
     */
    public static DiseaseArticleFragment newInstance(ArrayList<DoctorArticleEntity> articles, String diseaseName,
            boolean showMore) {
        DiseaseArticleFragment fragment = new DiseaseArticleFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_ARTICLES", articles);
        args.putString("KEY_DISEASE", diseaseName);
        args.putBoolean("KEY_SHOWMORE", showMore);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        articles = (ArrayList<DoctorArticleEntity>) getArguments().getSerializable("KEY_ARTICLES");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(getArguments().getString("KEY_DISEASE") + " 相关文章");
        layout.addView(title);
        DoctorArticleAdapter adapter = new DoctorArticleAdapter(getActivity(), articles);
        // Math.min caps the rows at two: with five articles two rows are added, with one article
        // one row, and with none only the title is shown.
        for (int i = 0; i < Math.min(2, articles.size()); i++) {
            // final lets the click listener capture this iteration's article.
            final DoctorArticleEntity article = articles.get(i);
            // Row views are taken from the adapter one by one and added straight to the layout,
            // with no ListView, so no view is recycled.
            View item = adapter.getView(i, null, layout);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(WebShareAcvtiity.createIntent(getActivity(), article.getUrl(), true, 0));
                }
            });
            layout.addView(item);
        }
        return layout;
    }
}
