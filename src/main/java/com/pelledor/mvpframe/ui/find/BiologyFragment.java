/*
 * Requests a hot list through HotPresenter as soon as the fragment is set up and shows each
 * entry's name as a tag in a flow layout. Tapping a tag passes that name to the host
 * SearchActivity, so this fragment must be hosted by a SearchActivity. If the fragment is shown
 * again before any tag adapter exists, it repeats the request.
 */
package com.pelledor.mvpframe.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.HotBean;
import com.pelledor.mvpframe.bean.HotList;
import com.pelledor.mvpframe.bean.HotResult;
import com.pelledor.mvpframe.core.view.HotView;
import com.pelledor.mvpframe.presenter.HotPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BiologyFragment extends BaseFragment implements HotView {


    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_current_section_index)
    TextView tvCurrentSectionIndex;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;
    private HotPresenter hotPresenter;

    private TagAdapter<HotResult> tagAdapter;
    private List<HotResult> tagList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_biology);
        init();
        hotPresenter = new HotPresenter(this);
        startHotRequest();
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int index = bundle.getInt("index");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tagAdapter stays null until a first successful response, so showing the fragment again
        // retries only after a failure or while no reply has arrived.
        if (!hidden && tagAdapter == null) {
            startHotRequest();
        }
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {

            }
        }
    };


    /**
     * 请求热门数据
     */
    private void startHotRequest() {
        // Builds a fresh request each time; HotPresenter delivers the reply to resultSucc or
        // resultFail.
        HotBean hotBean = new HotBean();
        hotBean.setVcode();
        hotPresenter.request(hotBean, false);
    }

    private void initAdapter() {
        // The adapter and the click listener are created only once, over whichever list tagList
        // refers to at that moment.
        if(tagAdapter == null){
            tagAdapter = new TagAdapter<HotResult>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, HotResult result) {
                    TextView name = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_biology, id_flowlayout, false);
                    name.setText(result.getName());
                    return name;
                }
            };
            id_flowlayout.setAdapter(tagAdapter);
            // The clicked position indexes tagList, the list the adapter was built over.
            id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    ((SearchActivity)getActivity()).returnSearchBiology(tagList.get(position).getName());
                    return false;
                }
            });
        }
    }

    @Override
    public void resultSucc(HotList result) {
        // The response list replaces tagList before the adapter is built from it.
        tagList = result.getData();
        initAdapter();
    }

    @Override
    public void resultFail(String msg) {

    }
}
