package com.melbetor.android.library.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 对于 版本 中的view 时间的 一个 动画 封装
 */
@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
