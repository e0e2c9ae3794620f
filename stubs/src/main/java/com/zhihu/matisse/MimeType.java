// Stand-in for Matisse (com.zhihu.matisse, the photo picker; not served by any registry): the
// media types a picker filter names, with their MIME type and file extensions.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public enum MimeType {

    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MP4("video/mp4", "mp4", "m4v");

    private final String mMimeTypeName;
    private final Set<String> mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(extensions)));
    }

    /** All the image types. */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public Set<String> getExtensions() {
        return mExtensions;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
