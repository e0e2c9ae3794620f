package app.ui;

import com.zhihu.matisse.MimeType;

import java.util.HashSet;

public class GifFormatSet extends HashSet<MimeType> {

    /**
     * Every set starts with the single element MimeType.GIF.
     */
    public GifFormatSet(GifSizeFilter gifSizeFilter) {
        add(MimeType.GIF);
    }
}
