/*
 * Binds record summaries into RecyclerView rows and opens a detail screen for the tapped record.
 * onCreateViewHolder inflates item_record, and Holder looks up its views once. onBindViewHolder
 * then fills each row from the RecordResult at that position, and its click listener calls
 * clickItem, which starts RecordDetailActivity with the record id under "recordId".
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.ui.record.RecordDetailActivity;
import com.pelledor.mvpframe.bean.RecordResult;
import com.galsalix.common.util.GlideImageLoadUtils;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {

    private List<RecordResult> lists;
    private Context mContext;

    public RecordAdapter(Context context, List<RecordResult> lists) {
        this.lists = lists;
        this.mContext = context;

    }

    /**
     * Starts the activity from the stored Context; the detail screen reads the id from the
     * "recordId" extra.
     */
    public void clickItem(RecordResult result){
        Intent i = new Intent(mContext,RecordDetailActivity.class);
        i.putExtra("recordId", result.getId());
        mContext.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final RecordResult recordResult = lists.get(position);
        String province = recordResult.getProvince();
        String county = recordResult.getCounty();
        // Province and county are joined with no separator, and either is skipped when empty, e.g.
        // "Guangdong" and "Tianhe" give "GuangdongTianhe"; both empty leave an empty string.
        String location = "";
        if(!TextUtils.isEmpty(province)){
            location = location + province;
        }
        if(!TextUtils.isEmpty(county)){
            location = location + county;
        }
        holder.tv_describe.setText(location);
        holder.tv_record_title.setText(recordResult.getTitle());
        holder.tv_author.setText(recordResult.getNickname());
        String dtime = recordResult.getDtime();
        // keep the time only down to the minute
        if(!TextUtils.isEmpty(dtime)&&dtime.length()>16){
            // A value shaped "yyyy-MM-dd HH:mm:ss" (19 chars) keeps its first 16, "yyyy-MM-dd
            // HH:mm"; values of 16 chars or fewer are shown unchanged.
            dtime = dtime.substring(0,16);
        }
        holder.tv_time.setText(dtime);

        String profile_picture = recordResult.getProfile_picture();
        if(!TextUtils.isEmpty(profile_picture)){
            GlideImageLoadUtils.loadAvatar(holder.iv_head,profile_picture);
        } else {
            // Clearing the drawable stops a recycled row from still showing the previous record's
            // avatar.
            holder.iv_head.setImageDrawable(null);
        }
        // Only the first picture of the record is shown; a null or empty picture list gives null,
        // which falls to the clearing branch below.
        String pic = recordResult.getPic() == null || recordResult.getPic().isEmpty() ? null : recordResult.getPic().get(0).getPic();
        if(!TextUtils.isEmpty(pic)){
            GlideImageLoadUtils.loadImage(holder.iv_image,pic);
        } else {
            holder.iv_image.setImageDrawable(null);
        }
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem(recordResult);
            }
        });

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_record, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    /**
     * Finds each child view once at creation so binding does not repeat findViewById for every
     * row.
     */
    class Holder extends RecyclerView.ViewHolder {
        private View mItemView;

        private ImageView iv_image;
        private TextView tv_record_title;
        private ImageView iv_head;
        private TextView tv_describe;
        private TextView tv_author;
        private TextView tv_time;

        public Holder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_record_title = itemView.findViewById(R.id.tv_record_title);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            tv_author = itemView.findViewById(R.id.tv_author);
            tv_time = itemView.findViewById(R.id.tv_time);


        }
    }

}
