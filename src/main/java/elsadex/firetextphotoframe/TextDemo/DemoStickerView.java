/*
 * Adds no behaviour: the class and its listener interface only extend StickerImageView's, so text
 * stickers share the image sticker's content view and touch handling.
 */
package elsadex.firetextphotoframe.TextDemo;

import android.content.Context;

import elsadex.firetextphotoframe.stickerview.StickerImageView;

/**
 * The frame of a text sticker; it moves, resizes, turns and deletes just as a sticker does.
 */
public abstract class DemoStickerView extends StickerImageView {

    public interface OnTouchSticker extends StickerImageView.OnTouchSticker {
    }

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }
}
