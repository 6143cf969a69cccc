/*
 * Fragment form of the image pager. The list, start position and a network flag come from the
 * arguments on first creation and from the saved state afterwards. The flag decides whether
 * thumbnail URLs are built for every image. The pager callback keeps currentIndex current so that
 * onSaveInstanceState can restore the same page.
 */
package com.talvetor.talriro.common.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.i;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.a;
import ru.truba.touchgallery.GalleryWidget.b;
import ru.truba.touchgallery.GalleryWidget.d;
import ru.truba.touchgallery.GalleryWidget.e;

public class ImagePreviewFragment extends BaseFragment {
    int currentIndex;

    private GalleryViewPager galleryPager;
    private ArrayList<String> imageList;
    private boolean netConnection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_preview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments and the saved state use the same three keys, so a recreated fragment
        // resumes at the page last shown rather than at the original start.
        if (savedInstanceState == null) {
            imageList = (ArrayList<String>) getArguments().getSerializable("previewImage");
            currentIndex = getArguments().getInt("currentImage");
            netConnection = getArguments().getBoolean("isNetConnection");
        } else {
            imageList = (ArrayList<String>) savedInstanceState.getSerializable("previewImage");
            currentIndex = savedInstanceState.getInt("currentImage");
            netConnection = savedInstanceState.getBoolean("isNetConnection");
        }
        galleryPager = (GalleryViewPager) view.findViewById(R.id.image_preview_gallery);
        setupGalleryAdapter();
    }

    private void setupGalleryAdapter() {
        a adapter;
        // Unlike the activity, a true flag derives a thumbnail URL for every entry without
        // checking that it is a network URL. A false flag builds the adapter from the list alone.
        if (netConnection) {
            ArrayList<String> urlList = new ArrayList<String>();
            for (int i = 0; i < imageList.size(); i++) {
                urlList.add(ThumbnailUtils.getThumbnailUrl(imageList.get(i)));
            }
            adapter = new e(getActivity(), imageList, urlList);
        } else {
            adapter = new d(getActivity(), imageList);
        }

        adapter.a(new b() {
            @Override
            public void a(int position) {
                // Only the index is tracked here, since this fragment has no title to update.
                currentIndex = position;
            }
        });
        galleryPager.setOffscreenPageLimit(3);
        galleryPager.setAdapter(adapter);
        galleryPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("previewImage", imageList);
        // Stores the index last reported by the pager, which onViewCreated reads back when the
        // fragment is recreated.
        outState.putInt("currentImage", currentIndex);
        outState.putBoolean("isNetConnection", netConnection);
    }

    @Override
    public void onDestroy() {
        i.a(getActivity()).a();
        super.onDestroy();
    }
}
