/*
 * Takes nothing from its intent: the bitmap and the path come from Edit_Image_Activity's static
 * fields, so it shows whatever the latest save left there.
 */
package elsadex.firetextphotoframe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the picture just saved by Edit_Image_Activity and the path it was written to.
 */
public class SaveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(Edit_Image_Activity.finalEditedBitmapImage);
        ((TextView) findViewById(R.id.tv_saved_path)).setText(Edit_Image_Activity._url);
    }
}
