/*
 * Supplies an ImageView as the content inside a StickerView frame and sets drawable resources on
 * it; subclasses reach the same view through iv_main.
 */
package elsadex.firetextphotoframe.stickerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker showing an image.
 */
public class StickerImageView extends StickerView {
    /**
     * Must stay without an initializer: one would run after the superclass constructor and reset
     * the view already added.
     */
    protected ImageView iv_main;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    @Override
    protected View getMainView() {
        // Called from StickerView's constructor, before this class's own fields are set.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
        }
        return iv_main;
    }

    public void setImageResource(int resId) {
        iv_main.setImageResource(resId);
    }
}
