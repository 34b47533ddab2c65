// Stand-in for the WeChat OpenSDK: WeChat's answer to a payment; errCode 0 means paid, -2 cancelled by the user.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
