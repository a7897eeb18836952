package com.pingan.im.imlibrary.business.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fenralia.im.R;

import java.util.List;

/**
 * One page of the emoji grid: each cell shows the mipmap "emoji_" + entry, the entry "delete" the
 * backspace picture.
 */
public class EmotionsAdapter extends ArrayAdapter<String> {

    public EmotionsAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        String name = getItem(position);
        if ("delete".equals(name)) {
            view.setImageResource(R.mipmap.emoji_delete);
        } else {
            view.setImageResource(getContext().getResources().getIdentifier("emoji_" + name, "mipmap",
                    getContext().getPackageName()));
        }
        return view;
    }
}
