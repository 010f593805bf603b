/*
 * An ArrayAdapter that shows organisms as rows with the Chinese name above the accepted name. Rows
 * are recycled through a tag-stored holder. Row count and contents come from mList rather than the
 * ArrayAdapter's own storage, which lets updateListView swap in a new list and refresh. A tap on a
 * row passes its entity to the abstract itemClick.
 */
package com.mirevio.reslibrary.biology;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mirevio.reslibrary.R;
import com.mirevio.reslibrary.entity.BiologyEntity;

import java.util.List;

public abstract class BiologyNameAdapter extends ArrayAdapter<BiologyEntity> {
    private boolean INSEARCHMODE = false;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BiologyEntity> mList;

    public BiologyNameAdapter(Context context, int id, List<BiologyEntity> objects) {
        super(context, id, objects);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = objects;
    }

    public boolean isInSearchMode() {
        return INSEARCHMODE;
    }

    public void setInSearchMode(boolean isinsearchmode) {
        INSEARCHMODE = isinsearchmode;
    }

    /**
     * getCount and getView read only mList, so replacing it and notifying is enough to redraw.
     */
    public void updateListView(List<BiologyEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NormalCityListHolder holder = null;
        // The first inflation caches the two TextViews in a holder stored as the view's tag.
        // Recycled views fetch it back instead of calling findViewById again.
        if (convertView == null) {
            holder = new NormalCityListHolder();
            convertView = mInflater.inflate(R.layout.item_search_biology, parent, false);
            holder.tv_Title =  convertView
                    .findViewById(R.id.tv_name);
            holder.tv_Title_en =  convertView
                    .findViewById(R.id.tv_name_en);
            convertView.setTag(holder);
        } else {
            holder = (NormalCityListHolder) convertView.getTag();
        }
        final BiologyEntity bl = mList.get(position);
        holder.tv_Title.setText(bl.getChineseName());
        holder.tv_Title_en.setText(bl.getAcceptName());
        // The listener is reattached on every bind so a recycled view always reports its current
        // entity.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClick(bl);
            }
        });
        return convertView;
    }



    public abstract void itemClick(BiologyEntity name);

    @Override
    public int getCount() {
        // Count follows mList, not the list passed to super; a null mList throws here.
        return mList.size();
    }

    private class NormalCityListHolder {
        private TextView tv_Title;
        private TextView tv_Title_en;
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, every recycled view is guaranteed to carry a
        // NormalCityListHolder tag.
        return 1;
    }


}
