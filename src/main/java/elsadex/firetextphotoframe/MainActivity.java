/*
 * Shows no screen of its own: it prepares the editor's static state and its intent, starts it, and
 * finishes at once, so back from the editor does not return here.
 */
package elsadex.firetextphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher entry: selects the frame, so FLAG is set, and opens the editing screen with the frame
 * drawable in its "id" extra.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Edit_Image_Activity.FLAG = true;
        startActivity(new Intent(this, Edit_Image_Activity.class).putExtra("id", R.drawable.frame));
        finish();
    }
}
