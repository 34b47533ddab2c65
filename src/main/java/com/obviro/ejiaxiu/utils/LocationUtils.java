/*
 * Formats an AMap location result into a multi-line Chinese report and formats millisecond
 * timestamps as strings. getLocationStr picks fields by error code and provider, then calls
 * formatUTC for times. Both methods are static and synchronized, so they lock on the class and
 * never run together; this matters because they share one lazily built SimpleDateFormat whose
 * pattern formatUTC changes on each call. The message constants name stages of a location request
 * for callers.
 */
package com.obviro.ejiaxiu.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LocationUtils {

	/**
	 * 开始定位
	 */
	public static final int MSG_LOCATION_START = 0;
	/**
	 * 定位完成
	 */
	public static final int MSG_LOCATION_FINISH = 1;
	/**
	 * 停止定位
	 */
	public static final int MSG_LOCATION_STOP= 2;

	public static final String URL_H5LOCATION = "file:///android_asset/location.html";
	public static final String KEY_URL = "URL";

	/**
	 * Single formatter shared by every call; it is not thread-safe on its own, so all access goes
	 * through the synchronized methods.
	 */
	private static SimpleDateFormat sdf = null;

	public synchronized static String getLocationStr(AMapLocation location){
		if(null == location){
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		//errCode等于0代表定位成功，其他的为定位失败
		if(location.getErrorCode() == 0){
			buffer.append("定位成功" + "\n");
			buffer.append("定位类型: " + location.getLocationType() + "\n");
			buffer.append("经    度    : " + location.getLongitude() + "\n");
			buffer.append("纬    度    : " + location.getLatitude() + "\n");
			buffer.append("精    度    : " + location.getAccuracy() + "米" + "\n");
			buffer.append("提供者    : " + location.getProvider() + "\n");

			// Only GPS fixes report speed, bearing and satellite count; other providers report
			// address fields and the fix time instead.
			if (location.getProvider().equalsIgnoreCase("gps")) {
				// 以下信息只有提供者是GPS时才会有
				buffer.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
				buffer.append("角    度    : " + location.getBearing() + "\n");
				// 获取当前提供定位服务的卫星个数
				buffer.append("星    数    : " + location.getSatellites() + "\n");
			} else {
				// 提供者是GPS时是没有以下信息的
				buffer.append("国    家    : " + location.getCountry() + "\n");
				buffer.append("省            : " + location.getProvince() + "\n");
				buffer.append("市            : " + location.getCity() + "\n");
				buffer.append("城市编码 : " + location.getCityCode() + "\n");
				buffer.append("区            : " + location.getDistrict() + "\n");
				buffer.append("区域 码   : " + location.getAdCode() + "\n");
				buffer.append("地    址    : " + location.getAddress() + "\n");
				buffer.append("兴趣点    : " + location.getPoiName() + "\n");
                buffer.append("定位时间: " + formatUTC(location.getTime(),
						"yyyy-MM-dd HH:mm:ss") + "\n");
			}
		} else {
			//定位失败
			buffer.append("定位失败" + "\n");
			// On failure the report gives the error code, message and detail instead of
			// coordinates.
			buffer.append("错误码:" + location.getErrorCode() + "\n");
			buffer.append("错误信息:" + location.getErrorInfo() + "\n");
			buffer.append("错误描述:" + location.getLocationDetail() + "\n");
		}

		//定位之后的回调时间
		buffer.append("回调时间: " + formatUTC(System.currentTimeMillis(),
				"yyyy-MM-dd HH:mm:ss") + "\n");
		return buffer.toString();
	}

	public synchronized static String formatUTC(long l, String strPattern) {
		// A null or empty pattern falls back to the full date-time pattern.
		if (TextUtils.isEmpty(strPattern)){
			strPattern = "yyyy-MM-dd HH:mm:ss";
		}
		if (sdf == null) {
			try {
				// A pattern that the constructor rejects is swallowed, leaving sdf null so the
				// next call tries again.
				sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
			} catch (Throwable e) {
			}
		} else {
			// Reusing the formatter means each call resets the pattern that later calls start
			// from.
			sdf.applyPattern(strPattern);
		}
		// Returns the literal "NULL" when no formatter could be built.
		return sdf == null ? "NULL" : sdf.format(l);
	}

}
