/*
 * Shows one image in a MyGallery sized to the screen. onViewCreated reads the screen info, type
 * and URL from the arguments and wraps the URL in a one-item Image list. It uses MyGalleryAdapter1
 * for type 0 and MyGalleryAdapter otherwise. Teardown is split across two callbacks: onDestroyView
 * drops the gallery's drawing cache and onDestroy releases the adapter.
 */
package com.talvetor.talriro.hospital.navigation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.view.MyGallery;

import java.util.ArrayList;

public class HospitalPlaneGraghFragment extends BaseFragment {
    private ScreenInfo screenInfo;
    private int graghType;
    private String graghUrl;
    private MyGallery gallery;
    private MyGalleryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_internal_navigation_gallery, container, false);
        gallery = (MyGallery) contentView.findViewById(R.id.mgal);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, graghType stays 0 and screenInfo stays null, and setSize below
        // dereferences screenInfo; "screen_info" must therefore always be supplied.
        if (getArguments() != null) {
            screenInfo = (ScreenInfo) getArguments().get("screen_info");
            graghType = getArguments().getInt("gragh_type");
            graghUrl = getArguments().getString("gragh_url");
        }
        if (graghType == 0) {
            adapter = new MyGalleryAdapter1(getActivity(), buildImages());
        } else {
            adapter = new MyGalleryAdapter(getActivity(), buildImages());
        }
        // The adapters subtract the summed offset from the height. Example: height 1920 with top
        // 100 and bottom 80 gives image views 1740 tall.
        adapter.setSize(screenInfo.getWidth(), screenInfo.getHeight());
        adapter.setOffset(screenInfo.getTopOffset() + screenInfo.getBottomOffset());
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gallery.destroyDrawingCache();
        Log.d(getTag(), "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release clears the image list and the loader, and setting the field to null drops the
        // fragment's own reference.
        adapter.release();
        adapter = null;
        Log.d(getTag(), "onDestroy");
    }

    private ArrayList<Image> buildImages() {
        ArrayList<Image> images = new ArrayList<Image>();
        Image image = new Image();
        // Id 0, since this is the only image in the list.
        image.setId(0);
        image.setUrl(graghUrl);
        images.add(image);
        return images;
    }
}
