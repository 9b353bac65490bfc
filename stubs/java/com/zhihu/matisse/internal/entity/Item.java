// Stand-in for the Matisse image picker (com.zhihu.matisse), written for this project; it hands on to the platform picker.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/** A picked media file, as a Filter sees it. */
public class Item {
    public final Uri uri;
    public final String mimeType;
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }
}
