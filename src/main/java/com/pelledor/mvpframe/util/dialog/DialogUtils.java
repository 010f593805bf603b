/*
 * Builds and shows XPopup dialogs from a per-call configuration: getInstance creates a fresh
 * object, the chained setters store title, content and the dismiss flag, and a show method then
 * reads those fields while building its popup. The confirm variants all funnel into one private
 * showDialog that picks whether the cancel button appears. Custom popups hand layout binding to
 * DialogCustomeListener or inline callbacks, which look up views and wire clicks that dismiss the
 * popup before notifying the caller. Setters must run before the show call, since the builders
 * read the fields only then.
 */
package com.pelledor.mvpframe.util.dialog;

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

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseCheckAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.banner.rcview.RCImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.dialog.customview.BottomCustomPopup;
import com.pelledor.mvpframe.util.dialog.customview.BottomCustomPopupView;
import com.pelledor.mvpframe.util.dialog.customview.CustomCenterPopup;
import com.pelledor.mvpframe.util.dialog.customview.CustomFullPopup;
import com.pelledor.mvpframe.util.dialog.customview.DialogAttachListener;
import com.pelledor.mvpframe.util.dialog.customview.DialogCustomeListener;
import com.pelledor.mvpframe.util.dialog.customview.ViewHolder;
import com.pelledor.mvpframe.util.dialog.listener.DialogComfirmListener;
import com.pelledor.mvpframe.util.dialog.listener.DialogGirdListener;
import com.pelledor.mvpframe.util.dialog.listener.DialogOnlyComfirmListener;
import com.pelledor.mvpframe.util.imagepreview.PhotoAdapter;
import com.pelledor.mvpframe.util.imagepreview.PhotoPagerCallback;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * Heading for the confirm dialogs; showDialog fills in "温馨提示" when it is empty.
     */
    private String title;
    /**
     * Body text for the confirm dialogs and the text shown by the auto-dismissing toast popup.
     */
    private String content;
    /**
     * Applied to both touch-outside and back-press dismissal in most builders here; the loading
     * and attach-list popups do not read it.
     */
    private boolean isCanDismiss = true;
    /**
     * Used to build every popup and to resolve system resources such as the status bar height.
     */
    private Context context;
    private List datas;
    private View attachView;

    /**
     * Private so callers go through getInstance.
     */
    private DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on every call, so settings from one dialog never carry over to another.
     */
    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /**
     * Each setter returns this so configuration can be chained before a show call.
     */
    public DialogUtils setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogUtils setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogUtils setDatas(List datas) {
        this.datas = datas;
        return this;
    }

    public DialogUtils setCanDismiss(boolean isCanDismiss) {
        this.isCanDismiss = isCanDismiss;
        return this;
    }

    public DialogUtils setAttachView(View attachView) {
        this.attachView = attachView;
        return this;
    }

    /**
     * 只有确定按钮的dialog
     */
    public void showComfirmDialog(DialogOnlyComfirmListener listener) {
        // Delegates with an empty tip string to the confirm-only variant.
        showComfirmDialog("", listener);
    }

    /**
     * 自动消失的确定
     *
     * @param listener
     */
    public void showAutoDismissDialog(DialogOnlyComfirmListener listener) {
        // Shows a centred toast-style popup with the content field, then dismisses it after 1500
        // ms and runs the listener's callback once dismissal is done, so the caller is notified
        // without any button press.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new CustomCenterPopup(context, new DialogCustomeListener() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        TextView tvContent = holder.getView(R.id.tv_content);
                        // Read when the popup binds its view, so the content set before the show
                        // call is what appears.
                        tvContent.setText(content);
                    }


                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_toast_layout;
                    }
                }))
                .show().delayDismissWith(1500, () -> listener.comfirmCallback());
    }

    public void showComfirmDialog(String tipMsg, DialogOnlyComfirmListener listener) {
        // Passing null as the cancel listener sends showDialog down its confirm-only branch, so
        // only the confirm action reaches the listener.
        showDialog("确定", "取消", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                listener.comfirmCallback();
            }
        }, null);
    }

    public void showDialog(DialogComfirmListener comfirmListener) {
        // Supplies the default confirm and cancel labels.
        showDialog("确定", "取消", comfirmListener);
    }

    public void showDialog(String comfirmText, String cancleText, DialogComfirmListener comfirmListener) {
        // Adapts the two-method DialogComfirmListener to the library's separate callbacks; because
        // both adapters are non-null, the cancel button stays visible.
        showDialog(comfirmText, cancleText, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                comfirmListener.comfirm();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                comfirmListener.cancle();
            }
        });
    }


    private BasePopupView showDialog(String comfirmText, String cancleText, OnConfirmListener comfirmListener, OnCancelListener cancleListener) {
        // The default is written into the field itself, so later dialogs shown from the same
        // instance keep this title.
        if (TextUtils.isEmpty(title)) {
            title = "温馨提示";
        }

        BasePopupView confirmDialog;
        XPopup.Builder confirmBuilder = new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss);
        // The final asConfirm argument hides the cancel button; it is true only when no cancel
        // listener was given, which is how the confirm-only dialogs drop that button.
        if (cancleListener == null) {
            confirmDialog = confirmBuilder.asConfirm(title, content, cancleText, comfirmText, comfirmListener, cancleListener, true)
                    .show();
        } else {
            confirmDialog = confirmBuilder.asConfirm(title, content, cancleText, comfirmText, comfirmListener, cancleListener, false)
                    .show();
        }
        return confirmDialog;
    }

    /**
     * Uses the datas parameter, not the field, and labels each row with the element's toString; an
     * empty list shows a list with no rows.
     */
    public <T> void showListDialog(List<T> datas, OnSelectListener selectListener) {
        // The array matches the list length, so row position i maps straight back to datas.get(i)
        // in the select callback.
        String[] contents = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            contents[i] = datas.get(i).toString();
        }
        new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCenterList("", contents, selectListener)
                .show();
    }


    /**
     * 图片展示
     *
     * @param imgPath
     * @param pagerCallback
     */
    public void showImgDialog(String imgPath, PhotoPagerCallback pagerCallback) {
        // Wraps the single path in a one-element list so the list overload does all the work.
        List imgPaths = new ArrayList();
        imgPaths.add(imgPath);
        showImgDialog(imgPaths, pagerCallback);
    }

    public void showImgDialog(List imgPaths, PhotoPagerCallback pagerCallback) {
        // Opens on the first image.
        showImgDialog(imgPaths, 0, pagerCallback);
    }

    /**
     * Full-screen pager over the given paths, opening on curPosotion, with a back arrow that
     * dismisses and a "current/total" label.
     */
    public void showImgDialog(List imgPaths, int curPosotion, PhotoPagerCallback pagerCallback) {
        new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new CustomFullPopup(context, new DialogCustomeListener() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        ImageView ivBack = (ImageView) holder.getView(R.id.title_left_img);
                        ivBack.setVisibility(View.VISIBLE);
                        ivBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupView.dismiss();
                            }
                        });
                        TextView tvTitle = holder.getView(R.id.tv_title);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("图片展示");
                        ViewPager vpPhotos = holder.getView(R.id.vp_photos);
                        TextView tvImgIndex = holder.getView(R.id.tv_img_index);
                        // From KITKAT on, the header is pushed down by the status bar height so it
                        // sits below the status bar rather than under it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            RelativeLayout rlHeaderContent = (RelativeLayout) holder.getView(R.id.rl_header_content);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlHeaderContent.getLayoutParams();
                            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);//4个参数按顺序分别是左上右下
                            rlHeaderContent.setLayoutParams(layoutParams);//使上面的设置有效
                        }

                        // The adapter and the index label both use this copy, so the count shown
                        // always matches the pages the adapter was given.
                        List paths = new ArrayList();
                        paths.addAll(imgPaths);
                        PhotoAdapter photoAdapter = new PhotoAdapter(paths, pagerCallback);

                        vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Pages are zero-based, so the label adds one: selecting position
                                // 2 of 5 images shows "3/5".
                                tvImgIndex.setText((position + 1) + "/" + paths.size());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        // The listener is added before the adapter and starting page are set, so
                        // later swipes update the label.
                        vpPhotos.setAdapter(photoAdapter);
                        vpPhotos.setCurrentItem(curPosotion);
                        // Reads back the pager's current item instead of curPosotion, so the first
                        // label shows whatever page the pager actually settled on, e.g. "1/4" when
                        // starting at 0 with four paths.
                        tvImgIndex.setText((vpPhotos.getCurrentItem() + 1) + "/" + paths.size());
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_photo_pre_pager;
                    }
                }))
                .show();
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels for the current display.
     */
    private int getStatusBarHeight() {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Bottom sheet listing groups in a four-column grid; tapping a cell dismisses the sheet and
     * then reports that group and its adapter position.
     */
    public void showBottomGridDialog(List<GroupsResult> list, DialogGirdListener listener) {
        new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new BottomCustomPopup(context, (holder, popupView) -> {
                    RecyclerView rvBottomList = holder.getView(R.id.rv_bottom_list);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                    rvBottomList.setLayoutManager(gridLayoutManager);
                    RvBaseAdapter<GroupsResult> rvBaseAdapter = new RvBaseAdapter<GroupsResult>(R.layout.item_biology_group) {
                        @Override
                        public void convert(RvBaseAdapter adapter, RvBaseHolder coustomHolder, GroupsResult model, final int position) {
                            ImageView ivBiologyGroupImg = (ImageView) coustomHolder.getView(R.id.iv_biology_group_img);
                            TextView tvBiologyGroupName = (TextView) coustomHolder.getView(R.id.tv_biology_group_name);
                            // Dismissing before the callback means the listener runs with the
                            // popup already closing, so it can open another dialog without
                            // stacking on this one.
                            coustomHolder.getRootView().setOnClickListener(v -> {
                                popupView.dismiss();
                                listener.onSelect(model, position);
                            });
                            GlideImageLoadUtils.loadImage(ivBiologyGroupImg, model.getPic());
                            tvBiologyGroupName.setText(model.getName_c());
                        }
                    };
                    rvBottomList.setAdapter(rvBaseAdapter);
                    // Data is handed over after the adapter is attached, so the grid fills from
                    // this call.
                    rvBaseAdapter.setDatas(list);
                }))
                .show();
    }

    /**
     * Centred popup with a three-column grid of groups and a close icon; returns the shown popup
     * so the caller can dismiss it later.
     */
    public BasePopupView showCenterGridDialog(List<GroupsResult> datas, DialogGirdListener listener) {
        BasePopupView basePopupView = new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new CustomCenterPopup(context, new DialogCustomeListener() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        RecyclerView rvBiologyGroup = (RecyclerView) holder.getView(R.id.rv_biology_group);
                        ImageView ivClose = (ImageView) holder.getView(R.id.iv_close);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                        rvBiologyGroup.setLayoutManager(gridLayoutManager);
                        RvBaseCheckAdapter rvBaseAdapter = new RvBaseCheckAdapter<GroupsResult>(R.layout.item_biology_group) {
                            @Override
                            public void convert(RvBaseCheckAdapter adapter, RvBaseHolder coustomHolder, GroupsResult model, int position, boolean selected) {
                                RCImageView ivBiologyGroupImg = (RCImageView) coustomHolder.getView(R.id.iv_biology_group_img);
                                TextView tvBiologyGroupName = (TextView) coustomHolder.getView(R.id.tv_biology_group_name);
                                // The selected flag from RvBaseCheckAdapter picks a green or gray
                                // circle behind the image, marking the checked group.
                                if (selected) {
                                    ivBiologyGroupImg.setBackgroundResource(R.drawable.bg_circle_green);
                                } else {
                                    ivBiologyGroupImg.setBackgroundResource(R.drawable.bg_circle_gray);
                                }
                                GlideImageLoadUtils.loadImage(ivBiologyGroupImg, model.getPic(), R.mipmap.icon_img_default_tran);
                                tvBiologyGroupName.setText(model.getName_c());
                                coustomHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupView.dismiss();
                                        // Passes 0 as the position for every item, so callers of
                                        // this dialog identify the choice through the model alone.
                                        listener.onSelect(model, 0);
                                    }
                                });
                            }
                        };
                        rvBiologyGroup.setAdapter(rvBaseAdapter);
                        // The close icon dismisses first and then calls onClose, separately from
                        // any selection.
                        ivClose.setOnClickListener(v -> {
                            popupView.dismiss();
                            listener.onClose();
                        });
                        // Data is set last, after the adapter and click handlers are in place.
                        rvBaseAdapter.setDatas(datas);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_biology_group_lay;
                    }
                }));
        return basePopupView.show();
    }


    /**
     * Centred popup whose layout and view binding come entirely from the caller's listener;
     * returns the shown popup for later dismissal.
     */
    public BasePopupView showCustomCenterDialog(DialogCustomeListener listener) {
        return new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .asCustom(new CustomCenterPopup(context, listener))
                .show();
    }


    public BasePopupView showBottomCenterDialog(DialogCustomeListener listener) {
        // Bottom popup built from the caller's listener; moveUpToKeyboard(false) keeps it in place
        // when the soft keyboard opens instead of shifting it upward.
        BasePopupView confirmDialog = new XPopup.Builder(context)
                .dismissOnTouchOutside(isCanDismiss)
                .dismissOnBackPressed(isCanDismiss)
                .moveUpToKeyboard(false)
                .asCustom(new BottomCustomPopupView(context, listener))
                .show();
        return confirmDialog;
    }


    /**
     * Loading popup with the given message; it uses the library's default dismiss behaviour rather
     * than isCanDismiss.
     */
    private BasePopupView showLoadingDialog(String content) {
        return new XPopup.Builder(context)
                .asLoading(content)
                .show();
    }

    /**
     * Popup list anchored to the attachView parameter rather than the field, centred horizontally
     * on it without a shadow background; labels come from the listener's getShowName, and an empty
     * icon array means rows show text only.
     */
    public <T> BasePopupView showAttachListDialog(ArrayList<T> optionList, View attachView, DialogAttachListener attachListener) {
        String[] options = new String[optionList.size()];
        for (int i = 0; i < optionList.size(); i++) {
            options[i] = attachListener.getShowName(optionList.get(i));
        }
        return new XPopup.Builder(context)
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .atView(attachView)
                .asAttachList(options, new int[]{},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The selected index maps back into optionList, so the listener
                                // receives the original object along with its position.
                                attachListener.clickOption(optionList.get(position), position);
                            }
                        })
                .show();
    }

}
