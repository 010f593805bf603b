/*
 * Compound view that inflates a voice-item layout into itself and shows a duration label next to
 * an icon, switching between a highlighted and a plain look. Every constructor ends in initView,
 * which inflates the layout and finds the three child views, so setInitData and setChecked only
 * work once construction has finished.
 */
package com.mirevio.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirevio.project.R;

public class RecordVoiceItemView extends RelativeLayout {

    private ImageView iv_voice;
    private TextView tv_voice_time;
    private View ll_voice_container;

    public RecordVoiceItemView(Context context) {
        super(context);
        initView();
    }

    public RecordVoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parse(attrs);
        initView();
    }

    public RecordVoiceItemView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parse(attrs);
        initView();
    }

    private void parse(AttributeSet attributes) {
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views directly under this
        // RelativeLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_record_detail_voice_lay, this);

        ll_voice_container = findViewById(R.id.ll_voice_container);
        iv_voice =  findViewById(R.id.iv_voice);
        tv_voice_time =  findViewById(R.id.tv_voice_time);
        initData();
    }
    public  void  setInitData(String voice_time){
        tv_voice_time.setText(voice_time);
    }

    /**
     * Each branch sets the background, the icon and the text colour together: true gives
     * bg_button_grenn with color_FFFFFF text, false gives bg_rectangle_white with color_999999
     * text. So the look always matches the last flag passed.
     */
    public void setChecked(boolean flag){
        if(flag){
            ll_voice_container.setBackgroundResource(R.drawable.bg_button_grenn);
            iv_voice.setImageResource(R.mipmap.icon_project_detail_voice);
            tv_voice_time.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        }else{
            ll_voice_container.setBackgroundResource(R.drawable.bg_rectangle_white);
            iv_voice.setImageResource(R.mipmap.icon_project_detail_voice_default);
            tv_voice_time.setTextColor(getResources().getColor(R.color.color_999999));
        }

    }

    private void initData() {
    }


}
