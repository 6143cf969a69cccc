package com.talvetor.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A one-time guide: a full-screen picture shown over the screen the first time, dismissed by a
 * tap; its key remembers that it was shown.
 */
public class GuideFragment extends DialogFragment {
    private static final String PREFS = "guide";

    public static GuideFragment newInstance(int imageRes, String key) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("image", imageRes);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the guide unless it was shown before. */
    public void showOnce(FragmentManager manager, View anchor) {
        String key = getArguments().getString("key");
        if (anchor.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false)) {
            return;
        }
        anchor.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        show(manager, key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setImageResource(getArguments().getInt("image"));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return image;
    }
}
