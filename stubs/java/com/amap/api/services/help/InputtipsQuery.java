// 替身：高德搜索 SDK 的输入提示查询 InputtipsQuery。
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    /**
     * The city is dropped here; the SDK uses it to limit tips.
     */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }
}
