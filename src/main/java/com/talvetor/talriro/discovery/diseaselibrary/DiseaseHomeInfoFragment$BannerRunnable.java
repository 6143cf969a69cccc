/*
 * Sizes the disease banner from the screen width and sets its placeholder image when the posted
 * runnable runs.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import com.talvetor.talriro.R;

class DiseaseHomeInfoFragment$BannerRunnable implements Runnable {

    DiseaseHomeInfoFragment$BannerRunnable(DiseaseHomeInfoFragment infoFragment) {
        fragment = infoFragment;
    }

    final DiseaseHomeInfoFragment fragment;

    @Override
    public void run() {
        // Banner keeps a 750:240 aspect ratio relative to the screen width
        int width = fragment.getActivity().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives 1080 / 750 * 240 = 345.6, truncated to a minimum
        // height of 345.
        int height = (int) (width / 750F * 240F);
        fragment.bannerImage.setMinimumHeight(height);
        fragment.bannerImage.setImageResource(R.drawable.bg_common_banner);
    }
}
