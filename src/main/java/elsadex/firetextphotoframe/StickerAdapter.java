/*
 * Turns a list of drawable resource IDs into strip items, each an item_effect layout whose image
 * is the ID at that position.
 */
package elsadex.firetextphotoframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Adapter for the sticker strip; the position is the index into stikerlist.
 */
public class StickerAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<Integer> stikerlist;

    StickerAdapter(Context c, ArrayList<Integer> stikerlist) {
        mContext = c;
        this.stikerlist = stikerlist;
    }

    public int getCount() {
        return stikerlist.size();
    }

    public Object getItem(int position) {
        return stikerlist.get(position);
    }

    /**
     * The ID is the position itself, and HorizontalListView passes it on with each click.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused as it is and only its image is set again, so any
        // item_effect view serves any position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_effect, null);
        }
        ImageView img_effect = (ImageView) convertView.findViewById(R.id.img_effect);
        img_effect.setImageResource(stikerlist.get(position));
        return convertView;
    }
}
