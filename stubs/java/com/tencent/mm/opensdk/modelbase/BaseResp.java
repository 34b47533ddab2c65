// Stand-in for the WeChat OpenSDK: an answer from WeChat; errCode 0 means done.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
