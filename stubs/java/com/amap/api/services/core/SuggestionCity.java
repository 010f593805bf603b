// 替身：高德搜索 SDK 的建议城市 SuggestionCity（替身的 POI 检索不给建议城市）。
package com.amap.api.services.core;

public class SuggestionCity {
}
