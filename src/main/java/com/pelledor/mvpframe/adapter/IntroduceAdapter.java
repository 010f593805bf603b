/*
 * Lists identification candidates with picture, Chinese species name, description, like count and
 * liked mark, using the convertView and holder reuse pattern. Taps on the praise area are passed
 * to clickPraise, which a subclass implements. The adapter changes no data itself, so a new count
 * or mark appears only after the item data changes and the list is redrawn.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.mirevio.reslibrary.entity.IdentifyDetailResult;

import java.util.List;

public abstract class IntroduceAdapter extends BaseAdapter {
    /**
     * Held by reference. getCount and getItem read it directly, so it must not be null.
     */
    private List<IdentifyDetailResult> lists;
    private Context mContext;

    public IntroduceAdapter(Context mContext, List<IdentifyDetailResult> lists) {
        this.lists = lists;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public IdentifyDetailResult getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IdentifyDetailResult identifyDetailResult = getItem(position);
        Holder holder;
        // Child views are inflated and cached only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_introduce, parent, false);
            holder = new Holder();
            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_logo = convertView.findViewById(R.id.iv_logo);
            holder.tv_describe = convertView.findViewById(R.id.tv_describe);
            holder.ll_praise = convertView.findViewById(R.id.ll_praise);
            holder.tv_likenum = convertView.findViewById(R.id.tv_likenum);
            holder.iv_like = convertView.findViewById(R.id.iv_like);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The divider is hidden on the first row and shown on every other one.
        if (position == 0) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
        String pic = identifyDetailResult.getPic();
        // When there is no picture URL, the logo view is cleared.
        if (!TextUtils.isEmpty(pic)) {
            GlideImageLoadUtils.loadImage(holder.iv_logo, pic);
        } else {
            holder.iv_logo.setImageDrawable(null);
        }
        holder.tv_name.setText(identifyDetailResult.getSpecies_cn());
        // Concatenating with an empty string always yields a String for setText.
        holder.tv_likenum.setText(identifyDetailResult.getCount() + "");
        holder.tv_describe.setText(identifyDetailResult.getDesc());
        // The listener is set on each bind, so a recycled row reports the item it now shows.
        holder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPraise(identifyDetailResult);
            }
        });
        // Only the exact string "1" shows the like mark. Null or any other value shows it unset.
        if ("1".equals(identifyDetailResult.getIsSelect())) {
            holder.iv_like.setImageResource(R.mipmap.ico_like);
        } else {
            holder.iv_like.setImageResource(R.mipmap.ico_unlike);
        }
        return convertView;
    }


    private class Holder {
        View v_line;
        TextView tv_name;
        ImageView iv_logo;
        TextView tv_describe;
        TextView tv_likenum;
        ImageView iv_like;
        LinearLayout ll_praise;
    }

    /**
     * Called with the row's item when its praise area is tapped.
     */
    public abstract void clickPraise(IdentifyDetailResult identifyDetailResult);
}
