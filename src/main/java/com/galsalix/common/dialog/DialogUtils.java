/*
 * Builds and shows XPopup dialogs for one Context through a fluent object: getInstance returns a
 * new instance, the setters store title, content and dismiss behaviour and return the same
 * instance, and a show method then reads those fields. Most show methods apply isCanDismiss to
 * both outside touches and the back key; showAttachListDialog and the private loading helper keep
 * XPopup's defaults. Confirm dialogs funnel through one private showDialog that fills in a default
 * title, while custom popups defer view binding to a DialogCustomeListener or a holder lambda.
 * Several methods return the BasePopupView so callers can dismiss it later.
 */
package com.galsalix.common.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsalix.common.R;
import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseCheckAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.dialog.customview.BottomCustomPopup;
import com.galsalix.common.dialog.customview.BottomCustomPopupView;
import com.galsalix.common.dialog.customview.CustomCenterPopup;
import com.galsalix.common.dialog.customview.CustomFullPopup;
import com.galsalix.common.dialog.customview.DialogAttachListener;
import com.galsalix.common.dialog.customview.DialogCustomeListener;
import com.galsalix.common.dialog.customview.ViewHolder;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.dialog.listener.DialogGirdListener;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.imagepreview.PhotoAdapter;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.banner.rcview.RCImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.EmptyAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 弹框工具类
 */
public class DialogUtils {
    /**
     * Used for every XPopup.Builder and for the resource lookup in getStatusBarHeight.
     */
    private Context context;
    private String title;
    private String content;
    private List datas;

    /**
     * Defaults to true; passed to both dismissOnTouchOutside and dismissOnBackPressed, so false
     * makes the dialog close only through its own buttons or code.
     */
    private boolean isCanDismiss = true;  //是否能点击外部弹框消失
    private View attachView;  //弹框定位的view

    private DialogUtils(Context context){
        this.context = context;
    }

    /**
     * Returns a new object on every call, so title, content and dismiss settings from one dialog
     * never carry into the next.
     */
    public static DialogUtils getInstance(Context context){
        return new DialogUtils(context);
    }

    /**
     * A null or empty title is replaced by a fixed default inside showDialog, and that replacement
     * is written back to this field, so later confirm dialogs from the same instance keep it.
     */
    public DialogUtils setTitle(String title){
        this.title = title;
        return this;
    }

    /**
     * Read by the confirm dialogs when they are built and by the centred popup in
     * showAutoDismissDialog when it binds its view, so set it before calling a show method.
     */
    public DialogUtils setContent(String content){
        this.content = content;
        return this;
    }

    public DialogUtils setDatas(List datas){
        this.datas = datas;
        return this;
    }

    public DialogUtils setCanDismiss(boolean isCanDismiss){
        this.isCanDismiss = isCanDismiss;
        return this;
    }

    public DialogUtils setAttachView(View attachView){
        this.attachView = attachView;
        return this;
    }

    public void showComfirmDialog(DialogOnlyComfirmListener listener){
        showComfirmDialog("", listener);
    }

    /**
     * Centred popup showing the current content in dialog_toast_layout; show() opens it and
     * delayDismissWith closes it after 1500 ms, with the Runnable that calls comfirmCallback
     * handed to that same call.
     */
    public void showAutoDismissDialog(DialogOnlyComfirmListener listener){
        new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new CustomCenterPopup(context, new DialogCustomeListener() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_toast_layout;
                    }

                    @Override
                    public void convertView(ViewHolder holder, BasePopupView view) {
                        TextView tvContent = holder.getView(R.id.tv_content);
                        tvContent.setText(content);
                    }
                }))
                .show()
                .delayDismissWith(1500, new Runnable() {
                    @Override
                    public void run() {
                        listener.comfirmCallback();
                    }
                });

    }

    /**
     * Passes a null cancel listener, which makes the private showDialog take the branch that sets
     * asConfirm's hide-cancel flag, leaving only the confirm button; the labels are the fixed
     * confirm and cancel strings.
     */
    public void showComfirmDialog(String tip,DialogOnlyComfirmListener listener){
        showDialog("确定","取消", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                listener.comfirmCallback();
            }
        },null);
    }


    /**
     * Uses the same fixed labels as showComfirmDialog but keeps the cancel button.
     */
    public void showDialog(DialogComfirmListener listener){
        showDialog("确定","取消",listener);
    }

    /**
     * Wraps the two DialogComfirmListener callbacks in XPopup listeners; since the cancel wrapper
     * is never null, this path always shows both buttons.
     */
    public void showDialog(String comfirmStr, String cancleStr,DialogComfirmListener listener){
        showDialog(comfirmStr, cancleStr, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                listener.comfirm();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                listener.cancle();
            }
        });
    }

    /**
     * asConfirm takes the cancel label before the confirm label, which is why the arguments swap
     * order; the two branches differ only in the last flag, true when no cancel listener was
     * given. EmptyAnimator drops the open animation and autoOpenSoftInput(false) keeps the
     * keyboard closed.
     */
    private BasePopupView showDialog(String comfirmStr, String cancleStr, OnConfirmListener onConfirmListener, OnCancelListener onCancelListener){

        if(TextUtils.isEmpty(title)){
            title = "温馨提示";
        }
        BasePopupView popupView;
        if(onCancelListener == null){
            popupView = new XPopup.Builder(context)
                    .customAnimator(new EmptyAnimator())
                    .autoOpenSoftInput(false)
                    .dismissOnTouchOutside(isCanDismiss)
                    .dismissOnBackPressed(isCanDismiss)
                    .asConfirm(title, content,
                            cancleStr,comfirmStr,
                            onConfirmListener, onCancelListener, true)
                    .show();
        }else{
            popupView =  new XPopup.Builder(context)
                    .customAnimator(new EmptyAnimator())
                    .autoOpenSoftInput(false)
                    .dismissOnTouchOutside(isCanDismiss)
                    .dismissOnBackPressed(isCanDismiss)
                    .asConfirm(title, content,
                            cancleStr,comfirmStr,
                            onConfirmListener, onCancelListener, false)
                    .show();
        }

        return popupView;
    }

    /**
     * Each item's label is its toString(), so GroupsResult items show name_c, and a null element
     * throws NullPointerException. The list has an empty title, and onSelectListener receives the
     * chosen index and label, e.g. index 1 for the second item.
     */
    public  <T> void showListDialog(List<T> dataList, OnSelectListener onSelectListener) {
        String[] datas = new String[dataList.size()];
        for(int i=0;i<dataList.size();i++){
            datas[i] = dataList.get(i).toString();
        }
        XPopup.Builder builder = new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss);
        builder.asCenterList("", datas, onSelectListener)
                .show();
    }

    /**
     * Wraps the single url in a one-element list and opens the viewer at the first image.
     */
    public void showImgDialog(String url,PhotoPagerCallback pagerCallback) {
        List<String> datas = new ArrayList<>();
        datas.add(url);

        showImgDialog(datas, pagerCallback);
    }

    public void showImgDialog(List datas,PhotoPagerCallback pagerCallback) {
        showImgDialog(datas, 0, pagerCallback);
    }

    /**
     * Full-screen ViewPager viewer starting at pos, with a counter showing the 1-based page over
     * the total: three images with pos 1 show "2/3". The left title image dismisses the popup.
     */
    public void showImgDialog(List datas, int pos, PhotoPagerCallback pagerCallback) {
        new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new CustomFullPopup(context, new DialogCustomeListener() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_photo_pre_pager;
                    }

                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        ImageView leftImg = holder.getView(R.id.title_left_img);
                        leftImg.setVisibility(View.VISIBLE);
                        leftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupView.dismiss();
                            }
                        });
                        TextView tvTitle = holder.getView(R.id.tv_title);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("图片展示");

                        ViewPager vpPhotos = holder.getView(R.id.vp_photos);
                        final TextView tvImgIndex = holder.getView(R.id.tv_img_index);
                        //兼容沉浸式头部
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // The top margin equals the status bar height, so the header starts
                            // below the status bar in this full-screen popup; the cast requires
                            // the header's parent to be a RelativeLayout.
                            RelativeLayout header = holder.getView(R.id.rl_header_content);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) header.getLayoutParams();
                            params.setMargins(0,getStatusBarHeight(),0,0);
                            header.setLayoutParams(params);
                        }

                        List<String> paths = new ArrayList<>();
                        // Copies the caller's list so the adapter and the counter share their own
                        // list; paths.size() is the total shown in the counter.
                        paths.addAll(datas);
                        PhotoAdapter adapter = new PhotoAdapter(paths, pagerCallback);
                        // Registered before setAdapter and setCurrentItem, so a jump to any pos
                        // other than 0 already updates the counter through onPageSelected.
                        vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int index) {
                                tvImgIndex.setText((index+1) + "/" + paths.size());
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                        vpPhotos.setAdapter(adapter);
                        vpPhotos.setCurrentItem(pos);

                        // setCurrentItem does not call onPageSelected when pos is already the
                        // current page, as with pos 0, so the counter is also set directly here.
                        tvImgIndex.setText((pos+1) + "/" + paths.size());
                    }
                })).show();
    }

    /**
     * Reads the platform dimen status_bar_height in pixels; if getIdentifier finds no such
     * resource it returns 0, and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(id);
        return result;
    }

    /**
     * Bottom popup with a four-column grid of group icons and names; tapping an item dismisses the
     * popup first and then calls onSelect with the item and its adapter position.
     */
    public void showBottomGridDialog(List<GroupsResult> datas, DialogGirdListener listener){
        new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new BottomCustomPopup(context, (holder, popupView) -> {
                    RecyclerView rvList = holder.getView(R.id.rv_bottom_list);
                    rvList.setLayoutManager(new GridLayoutManager(context, 4));
                    RvBaseAdapter<GroupsResult> adapter = new RvBaseAdapter<GroupsResult>(R.layout.item_biology_group) {
                        @Override
                        public void convert(RvBaseAdapter adapter, RvBaseHolder holder, GroupsResult item, int position) {
                            ImageView imgIcon = holder.getView(R.id.iv_biology_group_img);
                            TextView tvName = holder.getView(R.id.tv_biology_group_name);
                            holder.getRootView().setOnClickListener(v -> {
                                popupView.dismiss();
                                listener.onSelect(item, position);
                            });
                            GlideImageLoadUtils.loadImage(imgIcon, item.getPic());
                            tvName.setText(item.getName_c());
                        }
                    };
                    rvList.setAdapter(adapter);
                    adapter.setDatas(datas);
                })).show();
    }

    /**
     * Centred three-column grid that returns the popup. RvBaseCheckAdapter supplies isChecked,
     * which picks the green or gray circle behind the icon, and getDefaultSrc is passed with the
     * picture URL to the image loader.
     */
    public BasePopupView showCenterGridDialog(List<GroupsResult> datas, DialogGirdListener listener){
       return new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new CustomCenterPopup(context, new DialogCustomeListener() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_biology_group_lay;
                    }

                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        RecyclerView rvList = holder.getView(R.id.rv_biology_group);
                        ImageView ivClose = holder.getView(R.id.iv_close);
                        rvList.setLayoutManager(new GridLayoutManager(context, 3));
                        RvBaseCheckAdapter<GroupsResult> adapter = new RvBaseCheckAdapter<GroupsResult>(R.layout.item_biology_group){

                            @Override
                            public void convert(RvBaseCheckAdapter adapter, RvBaseHolder holder, GroupsResult item, int position,boolean isChecked) {
                                RCImageView imgIcon = holder.getView(R.id.iv_biology_group_img);
                                TextView tvName = holder.getView(R.id.tv_biology_group_name);

                                // 圆形背景
                                if(isChecked) {
                                    imgIcon.setBackgroundResource(R.drawable.bg_circle_green);
                                }else{
                                    imgIcon.setBackgroundResource(R.drawable.bg_circle_gray);
                                }
                                GlideImageLoadUtils.loadImage(imgIcon, item.getPic(), item.getDefaultSrc());
                                tvName.setText(item.getName_c());

                                // Unlike the bottom grid, onSelect here always receives 0 as the
                                // position, so callers must identify the choice from the item
                                // itself.
                                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        popupView.dismiss();
                                        listener.onSelect(item, 0);
                                    }
                                });

                            }
                        };
                        rvList.setAdapter(adapter);

                        // The close icon dismisses the popup and then calls onClose, which item
                        // taps never call.
                        ivClose.setOnClickListener(view -> {
                            popupView.dismiss();
                            listener.onClose();
                        });

                        adapter.setDatas(datas);
                    }
                })).show();
    }

    /**
     * The listener supplies the layout id and binds the views; the returned popup lets the caller
     * dismiss it from outside.
     */
    public BasePopupView showCustomCenterDialog(DialogCustomeListener listener){
        return new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new CustomCenterPopup(context, listener))
                .show();
    }

    /**
     * Bottom popup built from the caller's listener; moveUpToKeyboard(false) keeps it from
     * shifting up when the soft keyboard opens.
     */
    public BasePopupView showBottomCenterDialog(DialogCustomeListener listener){
        return new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .moveUpToKeyboard(false)
                .asCustom(new BottomCustomPopupView(context, listener))
                .show();
    }

    /**
     * Uses only XPopup's defaults, so isCanDismiss does not apply to this loading popup.
     */
    private BasePopupView showLoadingDialog(String text){
        return new XPopup.Builder(context)
                .asLoading(text)
                .show();
    }

    /**
     * Labels come from attachListener.getShowName for each item, and the popup is anchored to the
     * attachView argument rather than the field set by setAttachView. It has no shadow background,
     * is centred horizontally on the anchor, and ignores isCanDismiss.
     */
    public <T> BasePopupView showAttachListDialog(ArrayList<T> dataList, View attachView, DialogAttachListener attachListener){
        String[] datas = new String[dataList.size()];
        for(int i=0; i<dataList.size(); i++){
            datas[i] = attachListener.getShowName(dataList.get(i));
        }

        BasePopupView popupView = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .atView(attachView)
                .asAttachList(datas,new int[0], new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Maps the selected index back to the original element, e.g. index 2
                        // passes dataList.get(2) and 2; the empty icon array means labels are
                        // shown without icons.
                        attachListener.clickOption(dataList.get(position), position);
                    }
                });
        return popupView.show();
    }
}
