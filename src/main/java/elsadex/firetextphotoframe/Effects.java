/*
 * Supplies thumbnails for the effect strip: each row reuses a recycled view or inflates
 * item_effect, then shows the thumbnail drawable of the FrameModel at that position. The list is
 * the caller's own, so positions match the indices Edit_Image_Activity uses to pick the full
 * effect.
 */
package elsadex.firetextphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class Effects extends BaseAdapter {


    private Context mContext;
    private LayoutInflater inflater;

    ArrayList<FrameModel> effect1;
    private ImageView img_effect;

    Effects(Context c, ArrayList<FrameModel> effect1) {
        mContext = c;
        this.effect1 = effect1;
    }


    public int getCount() {
        return effect1.size();
    }

    public Object getItem(int position) {

        return effect1.get(position);
    }


    public long getItemId(int position) {
        // The position serves as the id, since rows have no other key.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Inflates only when no recycled row is passed in; a reused row just gets its image
        // replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_effect, null);
        }

        ImageView img_effect = (ImageView) convertView.findViewById(R.id.img_effect);
        int resource = effect1.get(position).getThumbId();
        // Decodes the thumbnail again on every call, with no caching between rows.
        Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), resource);
        img_effect.setImageBitmap(mBitmap);

        return convertView;

    }
}
