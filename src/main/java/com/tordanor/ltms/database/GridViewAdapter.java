/*
 * Supplies a grid with one cell per label, each showing the label text and the image resource at
 * the same index. Labels and images are paired by position, so the image array needs at least as
 * many entries as the label array. getItem and getItemId return no real data; instead, the label
 * and resource id are stored as tags on each cell's views.
 */
package com.tordanor.ltms.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordanor.ltms.R;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private final String[] gridViewString;
    private final int[] gridViewImageId;

    public GridViewAdapter(Context context,String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
    }
    @Override
    public int getCount() {
        // The cell count comes from the label array alone.
        return gridViewString.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new layout is inflated only when the grid passes no view to reuse.
        if (view==null) {

            view = inflater.inflate(R.layout.gridview_layout, null);

        }
        // Bind on every call so recycled views show the current item
        TextView textView = view.findViewById(R.id.gridview_text);
        ImageView imageView = view.findViewById(R.id.gridview_image);
        textView.setText(gridViewString[position]);
        textView.setTag(gridViewString[position]);
        imageView.setImageResource(gridViewImageId[position]);
        imageView.setTag(gridViewImageId[position]);
        return view;
    }
}
