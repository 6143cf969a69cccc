package com.talvetor.talriro.common.selectpic;

import android.content.Context;

/** A folder of pictures in the media store; the default one (id null) stands for all pictures. */
public class MediaStoreBucket {
    private final String id;
    private final String name;

    public MediaStoreBucket(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static MediaStoreBucket createDefaultBucket(Context context) {
        return new MediaStoreBucket(null, "所有图片");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
