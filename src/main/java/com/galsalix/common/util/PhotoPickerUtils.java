/*
 * Builds and shows a bottom sheet whose rows start photo capture, album picking or video capture,
 * or run caller callbacks, and gates the capture and album rows behind a runtime permission.
 * getInstance stores the activity in a static field, creates a fresh picker and builder, and
 * returns the builder, whose build() hands back the picker. The show methods then read that static
 * activity, so getInstance must be called first for the current activity. Each show method pairs
 * labels with Runnables and showDialog turns the pairs into rows. After a grant, PicSelectUtils
 * reports results to the caller's listener.
 */
package com.galsalix.common.util;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galsalix.common.R;
import com.galsalix.common.util.PermissionUtil.PermissionListener;
import com.galsalix.common.util.PermissionUtil.PermissionUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shows a bottom sheet for taking a photo or picking one from the album.
 */
public class PhotoPickerUtils {
    /**
     * Shared by every picker and read by each show method; the lifecycle observer sets it to null
     * when this activity is destroyed, and it stays null until getInstance is called again.
     */
    private static AppCompatActivity mActivity;
    /**
     * The builder returned by the latest getInstance; showSelectImgDialog records the crop flag on
     * it.
     */
    private static Builder mBuilder;
    /**
     * Replaced on each getInstance, so build() on any earlier builder also returns the most
     * recently created picker.
     */
    private static PhotoPickerUtils mPhotoPickerUtils;

    /**
     * 相册最多可选数量
     */
    private int mMaxCount = 1;

    /**
     * Returns the shared static instance rather than this object; only Builder.build calls it.
     */
    private PhotoPickerUtils create() {
        return mPhotoPickerUtils;
    }

    /**
     * Each call registers a new observer and replaces both the static picker and the static
     * builder.
     */
    public static Builder getInstance(AppCompatActivity activity) {
        mActivity = activity;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Unregisters on destroy so the observer does not stay attached to a finished
                    // lifecycle.
                    source.getLifecycle().removeObserver(this);
                    // Clears the static reference only if it still points at this activity, so an
                    // activity set by a later getInstance is kept.
                    if (mActivity == source) {
                        mActivity = null;
                    }
                }
            }
        });
        mPhotoPickerUtils = new PhotoPickerUtils();
        mBuilder = new Builder(mPhotoPickerUtils);
        return mBuilder;
    }

    /**
     * Caps album picks only when a show method gets isMultiple true; with false they pass 1
     * whatever this holds.
     */
    public PhotoPickerUtils setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /**
     * The album needs WRITE_EXTERNAL_STORAGE. The picker is opened only after the grant, and a
     * denial does nothing.
     */
    private void openGallery(final AppCompatActivity activity, final Runnable open) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, open);
    }

    private void openCapture(final AppCompatActivity activity, final Runnable open) {
        requestPermission(activity, Manifest.permission.CAMERA, open);
    }

    /**
     * Each request uses a fresh PermissionUtil for a single permission; only a grant runs the
     * action, and by then the sheet is already dismissed, so a denial leaves nothing open.
     */
    private void requestPermission(AppCompatActivity activity, String permission, final Runnable open) {
        new PermissionUtil(activity).requestPermissions(new String[]{permission},
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //Has obtained authorization, the next step is to do
                        open.run();
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                });
    }

    /**
     * select the album or photo interface
     *
     * @param isMultiple 相册多选（最多setMaxCount张），否则单选
     * @param isCanCrop  whether the picked picture can be cropped; kept on the builder, the caller
     *                   crops the result itself
     * @param listener   receives the picked paths, type 1 camera, 2 album
     */
    public void showSelectImgDialog(final boolean isMultiple, boolean isCanCrop, PicSelectUtils.SelectListener listener) {
        // Only stored on the builder; nothing in this class reads it back, callers query isCanCut.
        mBuilder.setCanCut(isCanCrop);
        // One PicSelectUtils serves both rows, so camera and album results reach the same
        // listener.
        final PicSelectUtils selectUtils = new PicSelectUtils(mActivity, listener);
        showDialog("拍照", new Runnable() {
            @Override
            public void run() {
                openCapture(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        selectUtils.openCamera();
                    }
                });
            }
        }, "从相册选择", new Runnable() {
            @Override
            public void run() {
                openGallery(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        // Example: isMultiple true after setMaxCount(9) lets the album return up
                        // to 9 items; false limits it to 1.
                        selectUtils.openAlbum(isMultiple ? mMaxCount : 1);
                    }
                });
            }
        });
    }

    /**
     * 录像或从相册选择视频，结果类型为3
     */
    public void showSelectVedioDialog(final boolean isMultiple, PicSelectUtils.SelectListener listener) {
        // Shared by the record and album rows, so both report through the same listener.
        final PicSelectUtils selectUtils = new PicSelectUtils(mActivity, listener);
        showDialog("录像", new Runnable() {
            @Override
            public void run() {
                openCapture(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        selectUtils.openCameraVedio();
                    }
                });
            }
        }, "从相册选择", new Runnable() {
            @Override
            public void run() {
                openGallery(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        selectUtils.openVideo(isMultiple ? mMaxCount : 1);
                    }
                });
            }
        });
    }

    /**
     * 拍照、从相册选择图片或视频、录音、录像
     */
    public void showSelectAllDialog(final boolean isMultiple, PicSelectUtils.SelectListener listener,
                                    final PicSelectUtils.SelectVoiceListener voiceListener,
                                    final PicSelectUtils.SelectVedioListener vedioListener) {
        final PicSelectUtils selectUtils = new PicSelectUtils(mActivity, listener);
        showDialog("拍照", new Runnable() {
            @Override
            public void run() {
                openCapture(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        selectUtils.openCamera();
                    }
                });
            }
        }, "从相册选择", new Runnable() {
            @Override
            public void run() {
                openGallery(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        selectUtils.openAlbumAll(isMultiple ? mMaxCount : 1);
                    }
                });
            }
        }, "录音", new Runnable() {
            @Override
            public void run() {
                // The voice and video rows call the caller's callbacks directly, with no
                // permission request here, unlike the two rows above.
                voiceListener.clickVoice();
            }
        }, "录像", new Runnable() {
            @Override
            public void run() {
                vedioListener.clickVedio();
            }
        });
    }

    /**
     * Bottom sheet with one row per option (label, action pairs) and a cancel row. The first two
     * options use the layout's photo and album rows; further rows copy the photo row's style.
     */
    private void showDialog(Object... options) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_photo, null);
        TextView photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView album = (TextView) view.findViewById(R.id.tv_album);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Extra rows are inserted into the album row's parent, the container that already holds
        // the layout's rows.
        ViewGroup parent = (ViewGroup) album.getParent();
        // Options are read as (label, Runnable) pairs, so the array must have an even length or
        // options[i + 1] falls outside it.
        for (int i = 0; i < options.length; i += 2) {
            // Index trace: with the album row at child 1, the pair at i = 4 goes to 1 + 2 - 1 = 2,
            // right after it, and i = 6 goes to 1 + 3 - 1 = 3, after that copy; the album's index
            // never moves because each insert lands after it.
            TextView row = i == 0 ? photo : i == 2 ? album : copyRow(photo, parent, parent.indexOfChild(album) + i / 2 - 1);
            row.setText((String) options[i]);
            final Runnable action = (Runnable) options[i + 1];
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before running the action, so a permission prompt or picker opens
                    // over a closed sheet.
                    dialog.dismiss();
                    action.run();
                }
            });
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Clears the sheet container's background so only the inflated layout's own drawing shows
        // around its rows.
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    private TextView copyRow(TextView like, ViewGroup parent, int index) {
        TextView row = new TextView(like.getContext());
        row.setLayoutParams(like.getLayoutParams());
        row.setTextColor(like.getTextColors());
        // getTextSize returns pixels, so the size is set back in pixels to match exactly instead
        // of being scaled again as sp.
        row.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, like.getTextSize());
        row.setGravity(like.getGravity());
        row.setPadding(like.getPaddingLeft(), like.getPaddingTop(), like.getPaddingRight(), like.getPaddingBottom());
        parent.addView(row, index);
        return row;
    }

    /**
     * Holds the picker it was created with and a crop flag that showSelectImgDialog sets.
     */
    public static class Builder {
        private boolean isCanCut = false;
        private PhotoPickerUtils mPickerUtils;

        public Builder(PhotoPickerUtils pickerUtils) {
            this.mPickerUtils = pickerUtils;
        }

        public PhotoPickerUtils build() {
            return mPickerUtils.create();
        }

        public boolean isCanCut() {
            return isCanCut;
        }

        public void setCanCut(boolean canCut) {
            isCanCut = canCut;
        }
    }
}
