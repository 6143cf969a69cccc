/*
 * Shows a swipeable gallery of images given by URL, starting at a chosen index. On first creation
 * the arguments from newInstance seed the URL list, the index and the connectivity flag. After a
 * rebuild the same keys are read from saved state instead, so the page the user reached is kept.
 * setupGallery chooses between two adapter types by the connectivity flag. A handler given to the
 * adapter writes positions into currentIndex, which onSaveInstanceState stores.
 */
package com.talvetor.talriro.hospital.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

    private ArrayList<String> imageUrls;
    private GalleryViewPager galleryPager;
    private boolean netConnected;
    int currentIndex;

    /**
     * The list is stored as Serializable under the same keys that onSaveInstanceState later
     * writes.
     */
    public static Fragment newInstance(Context context, ArrayList<String> imageUrls, int currentImage, boolean netConnected) {

        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("previewImage", imageUrls);
        args.putInt("currentImage", currentImage);
        args.putBoolean("isNetConnection", netConnected);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.imagepreview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state takes priority over the arguments, because currentIndex is updated from the
        // handler while the arguments keep only the starting index.
        if (savedInstanceState == null) {
            imageUrls = (ArrayList<String>) getArguments().getSerializable("previewImage");
            currentIndex = getArguments().getInt("currentImage");
            netConnected = getArguments().getBoolean("isNetConnection");
        } else {
            imageUrls = (ArrayList<String>) savedInstanceState.getSerializable("previewImage");
            currentIndex = savedInstanceState.getInt("currentImage");
            netConnected = savedInstanceState.getBoolean("isNetConnection");
        }

        galleryPager = (GalleryViewPager) view.findViewById(R.id.pager);
        setupGallery();
    }

    private void setupGallery() {
        a galleryAdapter;
        // When connected, each full URL is paired with a thumbnail URL at the same index, so both
        // lists have the same size. Otherwise only the full URLs are passed.
        if (netConnected) {
            ArrayList<String> thumbnailUrls = new ArrayList<String>();
            for (int i = 0; i < imageUrls.size(); i++) {
                String url = imageUrls.get(i);
                thumbnailUrls.add(ThumbnailUtils.getThumbnailUrl(url));
            }
            galleryAdapter = new e(getActivity(), imageUrls, thumbnailUrls);
        } else {
            galleryAdapter = new d(getActivity(), imageUrls);
        }

        // The anonymous handler stores the position it receives in currentIndex, which is the
        // value onSaveInstanceState saves.
        galleryAdapter.a(new b() {
            @Override
            public void a(int position) {
                currentIndex = position;
            }
        });
        // Keeps three pages on each side of the current page alive.
        galleryPager.setOffscreenPageLimit(3);
        galleryPager.setAdapter(galleryAdapter);
        // Set after setAdapter so that the index refers to the new adapter's pages.
        galleryPager.setCurrentItem(currentIndex);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putSerializable("previewImage", imageUrls);
        outState.putInt("currentImage", currentIndex);
        outState.putBoolean("isNetConnection", netConnected);
    }

    @Override
    public void onDestroy() {

        i.a(getActivity()).a();
        super.onDestroy();
    }

}
