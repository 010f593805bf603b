/*
 * Shows a list of organism entries, each row giving a Chinese name and an accepted name, and hands
 * a tapped entry to the subclass through itemClick. Rows are counted and filled from the adapter's
 * own mList, so the list passed to updateListView is what the view shows after the refresh.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.BiologyEntity;

import java.util.List;

public abstract class BiologyNameAdapter extends ArrayAdapter<BiologyEntity> {

    /**
     * Read by getCount and getView, and replaced by updateListView; the list passed to the super
     * constructor is not consulted for these.
     */
    private List<BiologyEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean inSearchMode;


    public BiologyNameAdapter(Context context, int resource, List<BiologyEntity> apacCities) {
        super(context, resource, apacCities);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = apacCities;
    }

    @Override
    public int getCount() {
        // Counts mList rather than the superclass list, so a null list passed in throws here.
        return mList.size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NormalCityListHolder holder;
        View view;
        // Inflates and caches the two TextViews only for a fresh row; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new NormalCityListHolder();
            view = mInflater.inflate(R.layout.item_search_biology, parent, false);
            holder.tv_Title = view.findViewById(R.id.tv_name);
            holder.tv_Title_en = view.findViewById(R.id.tv_name_en);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NormalCityListHolder) view.getTag();
        }

        final BiologyEntity item = mList.get(position);
        holder.tv_Title.setText(item.getChineseName());
        holder.tv_Title_en.setText(item.getAcceptName());

        // A new listener is set on every bind, so a recycled row reports its current item and not
        // the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(item);
            }
        });
        return view;
    }


    private class NormalCityListHolder {

        private TextView tv_Title;
        private TextView tv_Title_en;

    }


    public boolean isInSearchMode() {
        return inSearchMode;
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    /**
     * Swaps the backing list and redraws; getCount and getView then read the new list.
     */
    public void updateListView(List<BiologyEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public abstract void itemClick(BiologyEntity item);
}
