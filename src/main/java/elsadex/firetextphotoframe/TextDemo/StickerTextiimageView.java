/*
 * Shows a ready-made bitmap in the ImageView that StickerImageView supplies as content, in place
 * of a drawable resource.
 */
package elsadex.firetextphotoframe.TextDemo;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A text sticker: shows the text drawn into a bitmap by TextDemoActivity.
 */
public class StickerTextiimageView extends DemoStickerView {

    public StickerTextiimageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    public void setImageBitmap(Bitmap bitmap) {
        iv_main.setImageBitmap(bitmap);
    }
}
