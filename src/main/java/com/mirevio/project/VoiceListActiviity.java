/*
 * Lists local audio files and hands the one the user taps to a VoiceSelCallback.
 * startVoiceListActiviity stores the callback in a static field and then opens the page, which
 * builds its list UI in code. onCreate scans external storage on an IO thread and fills the
 * adapter on the main thread. A tap passes the matching MusicInfo to the callback and closes the
 * page. onDestroy stops the scan and clears the callback only when the page is really closing.
 */
package com.mirevio.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirevio.project.entity.MusicInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地音频列表：在外部存储中查找 ProjectVoiceAddDialog.MIME_TYPE_MUSIC 后缀的文件，
 * 点选一项后交给 VoiceSelCallback 并关闭。界面在代码中创建。
 */
public class VoiceListActiviity extends AppCompatActivity {

    /**
     * 回调不能放进 Intent，打开页面前保存在这里，页面关闭时清除（旋转重建时保留）
     */
    private static VoiceSelCallback sCallback;

    /**
     * Filled in the same order as the adapter, so a list position also indexes the right MusicInfo
     * here.
     */
    private List<MusicInfo> mMusicList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Disposable mDisposable;

    public static void startVoiceListActiviity(Context context, VoiceSelCallback callback) {
        sCallback = callback;
        context.startActivity(new Intent(context, VoiceListActiviity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择音频文件");
        FrameLayout container = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView tvEmpty = new TextView(this);
        tvEmpty.setText("没有找到音频文件");
        container.addView(listView);
        container.addView(tvEmpty);
        // The empty text shows whenever the adapter has no items, including while the scan is
        // still running.
        listView.setEmptyView(tvEmpty);
        setContentView(container);

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (sCallback != null) {
                sCallback.callback(mMusicList.get(position));
            }
            finish();
        });

        // The recursive scan runs off the main thread, and results come back on the main thread
        // because the adapter can only be changed there.
        mDisposable = Observable.fromCallable(() -> findMusic(Environment.getExternalStorageDirectory(), new ArrayList<MusicInfo>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mMusicList.addAll(list);
                    for (MusicInfo info : list) {
                        // Only the file name is shown; the full path stays in the MusicInfo.
                        mAdapter.add(new File(info.getPath()).getName());
                    }
                });
    }

    /**
     * 递归查找目录下的音频文件
     */
    private static List<MusicInfo> findMusic(File dir, List<MusicInfo> result) {
        // listFiles returns null for a directory that can't be read, and the result gathered so
        // far is returned unchanged.
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The same result list is passed down, so matches from every level collect in one
                // list in depth-first order.
                findMusic(file, result);
            } else {
                // Lower-cased so the match ignores the file name's case: "Song.MP3" is compared as
                // "song.mp3".
                String name = file.getName().toLowerCase();
                for (String suffix : ProjectVoiceAddDialog.MIME_TYPE_MUSIC) {
                    if (name.endsWith(suffix)) {
                        result.add(new MusicInfo(file.getAbsolutePath()));
                        // Stops after the first matching suffix so a file is added only once.
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan so it can't deliver results to the adapter of a destroyed page.
        mDisposable.dispose();
        // isFinishing is false when the page is rebuilt for a rotation, so the callback survives
        // that and is cleared only when the page closes.
        if (isFinishing()) {
            sCallback = null;
        }
    }
}
