// 替身：高德搜索 SDK 的地理编码结果 GeocodeResult（替身不做地理编码）。
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
