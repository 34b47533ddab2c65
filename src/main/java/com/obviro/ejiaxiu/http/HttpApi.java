/*
 * Adapts the async HTTP client's byte callbacks to mHandler. A UTF-8 body that parses to a JSON
 * object goes to onSuccess. Transport errors, bad JSON and non-object bodies go to onFailure.
 */
package com.obviro.ejiaxiu.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpApi extends AsyncHttpResponseHandler implements HttpConsts {

	AsyncHttpClient mHttpClient = null;
	HttpJsonHandler mHandler = null;

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String json = new String(responseBody, "UTF-8");
			// An array or scalar body fails this cast, and empty or malformed text fails parsing;
			// both cases reach the catch.
			JSONObject obj = (JSONObject) new JSONTokener(json).nextValue();
			if (mHandler != null && obj != null)
				mHandler.onSuccess(obj);
			else if (mHandler != null)
				mHandler.onFailure();
			// Returning here keeps the trailing onFailure from firing once a handler call has been
			// made.
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null)
			mHandler.onFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  byte[] responseBody, Throwable error) {
		if (mHandler != null)
			mHandler.onFailure();
	}

	public interface HttpJsonHandler {

		public void onSuccess(JSONObject obj);

		public void onFailure();
	}

}
