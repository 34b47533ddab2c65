/*
 * Callback contract keyed by requestCode: doInBackground turns raw JSON into a result, which then
 * reaches onSuccess or onFailure.
 */
package com.obviro.ejiaxiu.common.async;

public interface OnDataListener {

	public Object doInBackground(int requestCode, String json)  throws Exception;

	/**
	 * @param requestCode
	 * @param result
	 */
	public void onSuccess(int requestCode, Object result);

	/**
	 * @param requestCode
	 * @param code
	 * @param result
	 */
	public void onFailure(int requestCode, int code, Object result);
}
