/*
 * Builds its whole layout in code: a bar with the delete and done buttons above a ViewPager. The
 * pager's AbsImagePagerAdapter gets the same paths list that the buttons change. createIntent
 * packs the paths and start page, onCreate works on its own copy of that extra, and finishWith is
 * the one exit, returning the current list.
 */
package com.talvetor.talriro.common.selectpic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Pages through the chosen pictures. "删除" drops the one shown; back returns the rest to keep
 * choosing (flag 0), "完成" returns them as the final choice (flag 1), both as "previewImage".
 */
public class AbsImgPreView extends AbsActivity {
    private ArrayList<String> paths;
    private ViewPager pager;
    private AbsImagePagerAdapter adapter;

    public static Intent createIntent(Context context, ArrayList<String> paths, int position) {
        Intent intent = new Intent(context, AbsImgPreView.class);
        intent.putStringArrayListExtra("previewImage", paths);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra("previewImage");
        // A missing extra gives an empty list, so the delete handler does nothing and later reads
        // never meet null.
        paths = given != null ? new ArrayList<String>(given) : new ArrayList<String>();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView delete = new TextView(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paths.isEmpty()) {
                    // The page index is the list index because the adapter was built on this list;
                    // removing the item and then notifying the adapter keeps the two in step.
                    paths.remove(pager.getCurrentItem());
                    adapter.notifyDataSetChanged();
                    // After the last picture is removed, the screen closes with an empty list and
                    // flag 0 rather than showing an empty pager.
                    if (paths.isEmpty()) {
                        finishWith(0);
                    }
                }
            }
        });
        TextView done = new TextView(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(1);
            }
        });
        bar.addView(delete, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);
        pager = new ViewPager(this);
        adapter = new AbsImagePagerAdapter(this, paths);
        pager.setAdapter(adapter);
        // Runs after setAdapter because ViewPager ignores setCurrentItem while it has no adapter;
        // an out-of-range position is clamped to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** The page for one picture. */
    public View createItemView(String path) {
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage("file://" + path, view, displayOptions);
        return view;
    }

    private void finishWith(int flag) {
        Intent data = new Intent();
        data.putStringArrayListExtra("previewImage", paths);
        data.putExtra("flag", flag);
        // RESULT_OK is set for both flags, so the caller can tell keep-choosing from finished only
        // by the flag.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(0);
    }
}
