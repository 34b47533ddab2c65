// Stand-in for the WeChat OpenSDK: a request handed to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
