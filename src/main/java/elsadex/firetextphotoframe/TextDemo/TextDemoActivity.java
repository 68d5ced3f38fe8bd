/*
 * Renders the confirmed text into a new bitmap in a static field and finishes with RESULT_OK, so
 * the caller reads that field when the result arrives; blank text leaves the screen open.
 */
package elsadex.firetextphotoframe.TextDemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import elsadex.firetextphotoframe.R;

/**
 * Takes the text of a text sticker. Confirming draws it into finalBitmapText, sized to the text,
 * for Edit_Image_Activity to pick up.
 */
public class TextDemoActivity extends Activity {
    /**
     * Replaced at every confirm and never cleared here, so a reader sees the last text drawn.
     */
    public static Bitmap finalBitmapText;
    private EditText et_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        et_text = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_text.getText().toString();
                if (text.trim().isEmpty()) {
                    Toast.makeText(TextDemoActivity.this, R.string.text_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(255, 87, 34));
                // 48 scaled by density keeps the text the same physical size on every screen.
                paint.setTextSize(48 * getResources().getDisplayMetrics().density);
                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                // Height runs from ascent to descent. Example: ascent -45 and descent 12 make the
                // bitmap 57 pixels tall.
                finalBitmapText = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
                // A baseline at -ascent puts the tallest glyphs against the top edge.
                new Canvas(finalBitmapText).drawText(text, 0, -metrics.ascent, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
