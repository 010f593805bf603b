/*
 * Shows a two-level list of habitat tags: each row carries a cycling letter label, the tag name
 * and a nested RecyclerView of that tag's children. The nested list and its adapter are rebuilt on
 * every bind. Tapping the name shows or hides the children and stores the state on the entity, so
 * it survives view recycling. Tapping a child hands that child to the abstract callBackTag, which
 * a subclass must implement. setHabitatTagDatas feeds the base adapter and also keeps a copy of
 * the entries in mCurrentShowList.
 */
package com.mirevio.reslibrary.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.mirevio.reslibrary.R;
import com.mirevio.reslibrary.entity.HabitatTagEntity;

import java.util.ArrayList;

public abstract class HabitatTagAdapter extends RvBaseAdapter<HabitatTagEntity> {
    private String[] tabNums = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private ArrayList<HabitatTagEntity> mCurrentShowList=new ArrayList<>() ;

    public HabitatTagAdapter() {
        super(R.layout.item_habitat_lay);
    }

    /**
     * Clearing before addAll means repeated calls replace the mirrored list instead of growing it.
     * A null datas throws at addAll.
     */
    public void setHabitatTagDatas(ArrayList<HabitatTagEntity> datas) {
        super.setDatas(datas);
        mCurrentShowList.clear();
        mCurrentShowList.addAll(datas);
    }

    @Override
    public void convert(RvBaseAdapter adpter, RvBaseHolder holder, HabitatTagEntity item, final int position) {

        final TextView tvLable = (TextView) holder.getView(R.id.tv_lable);
        final TextView tvHabitatTag = (TextView) holder.getView(R.id.tv_habitat_tag);
        final RecyclerView rvHabitatChild = (RecyclerView) holder.getView(R.id.rv_child);
        // Row labels follow position: row 0 gets "A", row 2 gets "C", and so on up to "Z", then
        // starting again at "A".
        tvLable.setText(tabNums[position % tabNums.length]);
        tvHabitatTag.setText(item.getName());
        // A fresh layout manager and child adapter on each bind keep a recycled row from showing
        // the previous item's children.
        rvHabitatChild.setLayoutManager(new LinearLayoutManager(tvHabitatTag.getContext()));
        final HabitatTagEntity entity = item;
        RvBaseAdapter adapter1 = new RvBaseAdapter<HabitatTagEntity>(R.layout.item_habitat_child_lay) {
            @Override
            public void convert(RvBaseAdapter adpter, RvBaseHolder holder, final HabitatTagEntity item, int position) {
                // Child rows are numbered from 1, so the first child reads "1. " plus its name.
                holder.setText(R.id.tv_habitat_child_tag, (position + 1) + ". " + item.getName());
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBackTag(item);
                    }
                });
            }
        };
        rvHabitatChild.setAdapter(adapter1);
        adapter1.setDatas(item.getChildren());
        // Visibility comes from the entity's stored flag rather than the view, so a recycled view
        // shows the current item's expanded state.
        rvHabitatChild.setVisibility(entity.isExpent() ? View.VISIBLE : View.GONE);
        // Only the first row shows the v_empty view; every other row hides it, which resets
        // recycled views.
        if (position == 0) {
            holder.getView(R.id.v_empty).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_empty).setVisibility(View.GONE);
        }
        tvHabitatTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without children ignore taps, so their expanded flag is never changed
                // here.
                if(entity.isHaveChild()) {
                    if (entity.isExpent()) {
                        entity.setExpent(false);
                        rvHabitatChild.setVisibility(View.GONE);
                    } else {
                        entity.setExpent(true);
                        rvHabitatChild.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    public abstract void callBackTag(HabitatTagEntity entity);


}
