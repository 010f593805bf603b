/*
 * Shows record pictures in a RecyclerView, one card per RecordPicResult with picture, author
 * avatar, nickname and time. A tap on any card opens GalleryActivity with the whole list and the
 * tapped position. The full-screen gallery can then page through the same pictures, starting at
 * that card. The list is held by reference and is not copied here.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordPicResult;
import com.pelledor.mvpframe.ui.find.GalleryActivity;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {
    /**
     * The same list that is handed to GalleryActivity on click. Its size drives getItemCount.
     */
    private ArrayList<RecordPicResult> lists;
    private Context mContext;

    public GalleryAdapter(Context mContext, ArrayList<RecordPicResult> lists) {
        this.lists = lists;
        this.mContext = mContext;
    }


    @Override
    public GalleryAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryAdapter.Holder(LayoutInflater.from(mContext).
                inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.Holder holder, final int position) {
        // The listener is replaced on every bind because holders are recycled. Without this, a
        // recycled card would open the previous item's position.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("pics", lists);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        RecordPicResult result = lists.get(position);
        holder.tv_author.setText(result.getNickname());
        String mediapath = result.getMediapath();
        holder.tv_time.setText(result.getDtime());
        // A mediapath made only of digits is not loaded as an image. The view is cleared instead,
        // so a recycled holder does not keep an older picture.
        if(!TextUtils.isDigitsOnly(mediapath)){
            GlideImageLoadUtils.loadImage(holder.iv_image,mediapath);
        } else {
            holder.iv_image.setImageDrawable(null);
        }
        GlideImageLoadUtils.loadImage(holder.iv_head, result.getProfile_picture());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Caches the four child views once per inflated card, so binding does not repeat the lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        private ImageView iv_image, iv_head;
        private TextView tv_author, tv_time;

        public Holder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            iv_head = view.findViewById(R.id.iv_head);
            tv_author = view.findViewById(R.id.tv_author);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
