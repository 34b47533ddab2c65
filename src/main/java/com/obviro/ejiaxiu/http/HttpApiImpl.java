/*
 * Builds and sends every request the app makes to its HTTP backend. Each method packs its
 * arguments into a RequestParams, often adding session fields read from App's global user info,
 * and fires an asynchronous GET or POST to a fixed endpoint. Most methods first store the caller's
 * HttpJsonHandler in the inherited mHandler field and then pass this object itself as the response
 * callback, so reply handling defined in HttpApi can reach that handler. The three file uploads
 * work differently: they hand the caller's AsyncHttpResponseHandler straight to the client and
 * leave mHandler alone. Since one object holds only one mHandler, getInstance gives every request
 * a fresh object with its own client.
 */
package com.obviro.ejiaxiu.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.utils.IUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * HttpApi supplies the mHttpClient and mHandler fields, and it serves as the response handler
 * because this object is passed as the callback to get and post. Signed-in calls share one
 * pattern: Mobileno and Token come from App.mUserInfo, Usertype comes from App.Usertype, and
 * Reqtime is the current time in whole seconds.
 */
public class HttpApiImpl extends HttpApi {

    /**
     * The constructor is private, so instances come only from getInstance. Each one requests a
     * garbage collection and then builds its own AsyncHttpClient, so client settings are never
     * shared between requests.
     */
    private HttpApiImpl() {
        System.gc();
        mHttpClient = new AsyncHttpClient();
        // 设置超时时间
        mHttpClient.setTimeout(7000);
        // The retry count is zero, so a request that fails or times out is reported once and never
        // resent. The second argument is the pause between retries, so it has no effect while the
        // count stays zero.
        mHttpClient.setMaxRetriesAndTimeout(0, 7000);

    }

    /**
     * Returns a new object on every call instead of a shared one. If one object were kept for two
     * overlapping requests, the second method call would overwrite mHandler and both replies would
     * reach the second handler.
     */
    public static HttpApiImpl getInstance() {
        return new HttpApiImpl();
    }

    /**
     * 获取版本号
     */
    public void getVersion(String type, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // mHandler must be set before get is called, because the request runs asynchronously and
        // its reply returns through this object. Every method that passes this keeps the same
        // order.
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/version", params, this);
    }

    /**
     * 获取轮播图信息
     */
    public void Scrollbars(String type, HttpJsonHandler handler) {
        // Takes the same shape as getVersion: one caller-supplied type and no session fields, so
        // App.mUserInfo may still be null when it runs.
        RequestParams params = new RequestParams();
        params.put("type", type);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/banner", params, this);
    }

    /**
     * 热点分类
     */
    public void HottopicsCategory(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // The parameter set stays empty, so the request carries no query fields of its own.
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/hottopics/category", params, this);
    }

    /**
     * 热点分页请求
     */
    public void Hottopics(int Catid, int Pagenum, int Recperpage, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Paging is entirely up to the caller. Ints are sent as their decimal text, so Catid 3,
        // Pagenum 1 and Recperpage 10 become the pairs Catid=3, Pagenum=1 and Recperpage=10.
        params.put("Catid", Catid);
        params.put("Pagenum", Pagenum);
        params.put("Recperpage", Recperpage);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/hottopics", params, this);
    }

    /**
     * 工人信用排行榜
     */
    public void creditlist(int Pagenum, int Recperpage, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // This is a public paged list. No session fields are read, so it works without a signed-in
        // user.
        params.put("Pagenum", Pagenum);
        params.put("Recperpage", Recperpage);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/master/user/creditlist", params, this);
    }

    /**
     * 样板房
     */
    public void projectsample(int Pagenum, int Recperpage, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Uses the same paging pair as creditlist and sends nothing else.
        params.put("Pagenum", Pagenum);
        params.put("Recperpage", Recperpage);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/projectsample/page", params, this);
    }

    /**
     * 订单列表
     */
    public void order(int Pagenum, int Recperpage, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // App.mUserInfo is dereferenced without a null check. Calling this before user info is set
        // throws a NullPointerException here, and no request is sent.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        // Integer division turns the millisecond clock into whole seconds and drops the remainder,
        // so 1700000000999 becomes 1700000000. Every computed Reqtime in this class is derived
        // this way.
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Pagenum", Pagenum);
        params.put("Recperpage", Recperpage);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/page", params, this);
    }

    /**
     * 获取验证码
     */
    public void getCode(String mobile, String type, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", mobile);
        // Unlike getForgetPswCode, the user type comes from the caller rather than from
        // App.Usertype.
        params.put("Usertype", type);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/register/init", params, this);
    }

    /**
     * 注册
     */
    public void register(String mobile, String code, String password,
            String nickName, String type, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", mobile);
        params.put("Usertype", type);
        // Sends the code received after getCode together with the new account's password and
        // nickname. The type argument fills Usertype in the same way as in getCode.
        params.put("Identificationcode", code);
        params.put("Passwd", password);
        params.put("Username", nickName);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/register/request", params, this);
    }

    /**
     * 登陆
     */
    public void login(String mobile, String type, String password,
            String source, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // No Token or Reqtime is sent, because this call identifies the user by mobile number and
        // password. Source is passed through unchanged from the caller.
        params.put("Mobileno", mobile);
        params.put("Usertype", type);
        params.put("Passwd", password);
        params.put("Source", source);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/login", params, this);
    }

    /**
     * 修改密码
     */
    public void changePsw(String oldpassword, String newpassword,
            HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // The account is identified by the current session fields, not by an argument. Both the
        // old and the new password are sent as given.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("OldPasswd", oldpassword);
        params.put("NewPasswd", newpassword);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/user/changepasswd", params, this);
    }

    /**
     * 获取验证码
     */
    public void getForgetPswCode(String mobile, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", mobile);
        // This is the password-recovery counterpart of getCode. Usertype is read from
        // App.Usertype, so that value must be set before this is called.
        params.put("Usertype", App.Usertype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/register/forgetinit", params, this);
    }

    /**
     * 忘记密码
     */
    public void forgetPsw(String mobile, String password, String code,
            HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // No session fields are read, so App.mUserInfo may be null here. The code is the one
        // obtained through getForgetPswCode.
        params.put("Mobileno", mobile);
        params.put("Usertype", App.Usertype);
        params.put("Passwd", password);
        params.put("Identificationcode", code);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/register/forgetrequest", params, this);
    }

    /**
     * 微信登陆
     */
    public void wxLogin(String code, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends only the caller's code and App.Usertype to the third-party login endpoint. No user
        // info is read.
        params.put("Code", code);
        params.put("Usertype", App.Usertype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/thirdparty/login", params, this);
    }

    /**
     * 发送短信
     */
    public void sendSms(String mobile, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Unlike getCode, the number goes under the key Phone instead of Mobileno.
        params.put("Phone", mobile);
        params.put("Usertype", App.Usertype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/thirdparty/sendsms", params, this);
    }

    /**
     * sms校验
     */
    public void check(String code, String mobile, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // App.mUserInfo must already be non-null and hold an Openid. No Token or Reqtime is sent
        // with this check.
        params.put("Openid", App.mUserInfo.getOpenid());
        params.put("Identificationcode", code);
        params.put("Phone", mobile);
        params.put("Usertype", App.Usertype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/thirdparty/check", params, this);
    }

    /**
     * sms completeinfo2
     */
    public void completeinfo2(String code, String mobile, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends the same fields as check plus Token and Reqtime, so App.mUserInfo must hold both
        // an Openid and a token.
        params.put("Openid", App.mUserInfo.getOpenid());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Identificationcode", code);
        params.put("Phone", mobile);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Usertype", App.Usertype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/thirdparty/completeinfo2", params, this);
    }

    /**
     * 价格
     */
    public void priceRequest(String fixtype, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // This public lookup is keyed only by Fixtype and needs no signed-in user.
        params.put("Fixtype", fixtype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/price/request", params, this);
    }

    /**
     * 图片上传
     */
    public void imageUpload(File file, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Everything sits inside the try because putting a File can throw FileNotFoundException.
        // If the file cannot be opened, the stack trace is printed, post is never reached and the
        // caller's handler is never called, so the caller receives no callback at all.
        try {
            params.put("Mobileno", App.mUserInfo.getMobileno());
            params.put("Token", App.mUserInfo.getTocken());
            params.put("File", file);
            params.put("Reqtime", IUtils.getTimeMillis() / 1000);
            // The File parameter makes this a multipart POST. The caller's handler receives the
            // reply directly, and mHandler keeps whatever value it had.
            mHttpClient.post("http://api.repair.example:9090/v1/image/upload", params, handler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片删除
     */
    public void delete(int id, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Takes the image id as an int. Unlike the upload, it reports through mHandler and uses a
        // GET.
        params.put("Id", id);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/image/delete", params, this);
    }

    /**
     * 录音上传
     */
    public void voiceUpload(File file, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Follows the same flow as imageUpload, including skipping the request with no callback
        // when the file cannot be opened. Only the endpoint differs.
        try {
            params.put("Mobileno", App.mUserInfo.getMobileno());
            params.put("Token", App.mUserInfo.getTocken());
            params.put("File", file);
            params.put("Reqtime", IUtils.getTimeMillis() / 1000);
            mHttpClient.post("http://api.repair.example:9090/v1/voice/upload", params, handler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单详情
     */
    public void orderStatus(int Orderid, String Orderno, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // An order is identified by both its numeric Orderid and its Orderno string, and both are
        // sent. workerOrderStatus sends the same fields to the same endpoint.
        params.put("Orderid", Orderid);
        params.put("Orderno", Orderno);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/status", params, this);
    }

    /**
     * 默认地址
     */
    public void defaultRequest(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Needs only the session fields, so a set App.mUserInfo and App.Usertype are the whole
        // precondition.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/fixaddress/default", params, this);
    }

    /**
     * 地址列表
     */
    public void addressRequest(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends the same fields as defaultRequest to a different endpoint.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/fixaddress/request", params, this);
    }

    /**
     * 添加地址
     */
    public void addRequest(String phone, String name, int region,
            String address, String default_, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Phone", phone);
        params.put("Contactname", name);
        // Region is an int, while IsDefaultaddr is a String sent exactly as the caller gives it.
        params.put("Region", region);
        params.put("Contactaddr", address);
        params.put("IsDefaultaddr", default_);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/fixaddress/add", params, this);
    }

    /**
     * 修改地址
     */
    public void modifyRequest(int id, String phone, String address,
            String name, int region, String default_, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Id", id);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Phone", phone);
        // modifyRequest takes address before name, while addRequest takes name before address.
        // Both are Strings, so swapping them still compiles but sends the two values under the
        // wrong keys.
        params.put("Contactaddr", address);
        params.put("Contactname", name);
        params.put("Region", region);
        params.put("IsDefaultaddr", default_);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/fixaddress/modify", params, this);
    }

    /**
     * 地址删除
     */
    public void deleteRequest(int id, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Takes an int id just like delete, which removes an image. Only the endpoint tells the
        // two apart.
        params.put("Id", id);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/fixaddress/delete", params, this);
    }

    /**
     * 下单
     */
    public void orderPlace(String addrId, String appointment, String attact,
            String imageid, String fixType, String labourId,
            String materialId, float totalPrice, String voiceId, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // No Usertype is sent, unlike most signed-in calls. All ids arrive as Strings and are sent
        // unchanged, and TotalPrice is passed as a float.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("AddrId", addrId);
        params.put("AppintmentTime", appointment);
        params.put("Attact", attact);
        params.put("ImageId", imageid);
        params.put("FixType", fixType);
        params.put("LabourId", labourId);
        params.put("MaterialId", materialId);
        params.put("TotalPrice", totalPrice);
        params.put("VoiceId", voiceId);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/place", params, this);
    }

    /**
     * 用户确认报价
     */
    public void orderConfirmpricing(int Orderid, String Orderno,
            String Accepted, String Reason, String Image, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Orderid", Orderid);
        params.put("Orderno", Orderno);
        // Accepted, Reason and Image are Strings passed through unchanged, so the caller decides
        // how acceptance and any image reference are written.
        params.put("Accepted", Accepted);
        params.put("Reason", Reason);
        params.put("Image", Image);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/confirmpricing", params, this);
    }

    /**
     * 验收订单
     */
    public void orderCheckandaccept(int Orderid, String Orderno, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Uses the same order identifiers and session fields as orderStatus; only the endpoint
        // differs.
        params.put("Orderid", Orderid);
        params.put("Orderno", Orderno);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/checkandaccept", params, this);
    }

    /**
     * 取消订单
     */
    public void orderCancel(int Orderid, String Orderno, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Cancels by the same Orderid and Orderno pair and sends nothing else about the order.
        params.put("Orderid", Orderid);
        params.put("Orderno", Orderno);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/cancel", params, this);
    }

    /**
     * 现金支付
     */
    public void pay(int Orderid, String Orderno, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // This cash payment sends only the order's two identifiers and the session fields; no
        // amount is sent from here.
        params.put("Orderid", Orderid);
        params.put("Orderno", Orderno);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/paycash", params, this);
    }

    /**
     * 红包测试
     */
    public void bonusText(int Bonus, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Uses the lower-case key bonus, while WxPay and AliPay send Bonus; the two keys differ in
        // case.
        params.put("bonus", Bonus);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/bonus/test", params, this);
    }

    /**
     * 红包比例
     */
    public void bonusRate(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends no parameters at all, so it works without a signed-in user.
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/bonus/rate", params, this);
    }

    /**
     * 评价订单
     */
    public void evaluate(int Orderid, String Orderno, int Appearance,
            int Punctual, int Service, int Quality, String Feeback,
            String Shareimage, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Orderid", Orderid);
        params.put("Orderno", Orderno);
        // The four scores are sent as separate ints with no range check here, so any value the
        // caller passes is sent unchanged.
        params.put("Appearance", Appearance);
        params.put("Punctual", Punctual);
        params.put("Service", Service);
        params.put("Quality", Quality);
        params.put("Feeback", Feeback);
        params.put("Shareimage", Shareimage);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/evaluate", params, this);
    }

    /**
     * 工人详情
     */
    public void getWorkerInfo(String masterid, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Masterid is a String here, while merChantDetail takes an int id. Neither lookup reads
        // session fields.
        params.put("Masterid", masterid);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/master/user/info", params, this);
    }

    /**
     * 用户头像上传
     */
    public void uploadImage(File file, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        try {
            params.put("Mobileno", App.mUserInfo.getMobileno());
            params.put("Token", App.mUserInfo.getTocken());
            // Follows the same skip-on-missing-file flow as imageUpload, but this upload also
            // sends Usertype.
            params.put("Usertype", App.Usertype);
            params.put("File", file);
            params.put("Reqtime", IUtils.getTimeMillis() / 1000);
            mHttpClient.post("http://api.repair.example:9090/v1/user/uploadimage", params, handler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的详情
     */
    public void info(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends only the session fields, the same set used by defaultRequest.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/user/info", params, this);
    }

    /**
     * 意见反馈类型
     */
    public void feedbackType(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends an empty parameter set.
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/feedback/getfeedbacktype", params, this);
    }

    /**
     * 意见反馈
     */
    public void feedback(String mobile, String feedback, String feedbackType,
            String imageid, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // The mobile number comes from the caller, not from App.mUserInfo, so no session is
        // needed.
        params.put("Mobileno", mobile);
        params.put("Feedback", feedback);
        params.put("Feedbacktype", feedbackType);
        params.put("Imageid", imageid);
        this.mHandler = handler;
        // This is the only method that sends a POST through this object. The reply still goes
        // through mHandler.
        mHttpClient.post("http://api.repair.example:9090/v1/feedback", params, this);
    }

    /**
     * 工人抢单列表
     */
    public void workerRushOrderList(int Pagenum, int Recperpage, int Reqtype,
            HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Pagenum", Pagenum);
        params.put("Recperpage", Recperpage);
        // Uses the same endpoint and fields as order, plus the caller's Reqtype.
        params.put("Reqtype", Reqtype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/page", params, this);
    }

    /**
     * 工人订单详情
     */
    public void workerOrderStatus(int Orderid, String Orderno,
            HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Sends the same keys as orderStatus in a different put order; only the key names matter.
        params.put("Usertype", App.Usertype);
        params.put("Orderid", Orderid);
        params.put("Orderno", Orderno);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/status", params, this);
    }

    /**
     * 装修风格列表
     */
    public void AllAppointmentList(int Pagenum, int Recperpage, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Pages through the style list using the caller's page number and page size.
        params.put("Pagenum", Pagenum);
        params.put("Recperpage", Recperpage);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/style/page", params, this);
    }

    /**
     * 装修风格价格
     */
    public void StyleList(int Id, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Fetches price data for a single style id, with no session fields.
        params.put("Id", Id);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/style/price", params, this);
    }

    /**
     * 全包继续下单
     */
    public void AllDecOrderConfirm(String addrId, String appintmentTime, float totalPrice, String imageId, String voiceId,
            int room, int hall, int kitchen, int toilet, float size, int styleId, String stylePriceId
            , HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Type is always 1 here, while orderPlace sends to the same order/place endpoint without a
        // Type key. The room, hall, kitchen and toilet counts, Size and the style ids are sent
        // only by this method.
        params.put("Type", 1);
        params.put("AddrId", addrId);
        params.put("AppintmentTime", appintmentTime);
        params.put("TotalPrice", totalPrice);
        params.put("ImageId", imageId);
        params.put("VoiceId", voiceId);
        params.put("Room", room);
        params.put("Hall", hall);
        params.put("Kitchen", kitchen);
        params.put("Toilet", toilet);
        params.put("Size", size);
        params.put("StyleId", styleId);
        params.put("StylePriceId", stylePriceId);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/place", params, this);
    }

    /**
     * 分享红包机会
     */
    public void redPackageShare(String channel, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Usertype", App.Usertype);
        // Channel is sent exactly as the caller gives it.
        params.put("Channel", channel);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/redpackage/share", params, this);
    }

    /**
     * 获取红包机会
     */
    public void redPackageChance(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Sends only the session fields.
        params.put("Usertype", App.Usertype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/redpackage/chance", params, this);
    }

    /**
     * 领取红包
     */
    public void redPackageGrad(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Sends the same fields as redPackageChance to a different endpoint.
        params.put("Usertype", App.Usertype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/redpackage/grad", params, this);
    }

    /**
     * 退出接口
     */
    public void Logout(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends the current session fields. App.mUserInfo is left untouched here, so clearing
        // local state is up to the caller.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/logout", params, this);
    }

    /**
     * 微信支付
     */
    public void WxPay(String orderno, String reqtime, int bonus, int couponid, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        // Reqtime comes from the caller as a String instead of from the clock, unlike AliPay. Its
        // value is whatever the caller passes, while the other calls compute whole seconds.
        params.put("Reqtime", reqtime);
        params.put("Orderno", orderno);
        params.put("Bonus", bonus);
        // The coupon id goes under the lower-case key couponid, the same key AliPay uses.
        params.put("couponid", couponid);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/webchatpay/getparam", params, this);
    }

    /**
     * 微信部分支付/getpartialpay
     */
    public void WxPayPart(String orderno, String reqtime, String fee, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", reqtime);
        params.put("Orderno", orderno);
        // Fee is a caller-supplied String and is sent without any conversion.
        params.put("Fee", fee);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/webchatpay/getpartialpay", params, this);
    }

    /**
     * 支付宝支付
     */
    public void AliPay(String orderno, int bonus, int couponid, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        // Unlike WxPay, Reqtime is computed here from the clock in whole seconds.
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Orderno", orderno);
        params.put("Bonus", bonus);
        params.put("couponid", couponid);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/alipay/getparam", params, this);
    }

    /**
     * 支付宝部分支付
     */
    public void AliPartPay(String orderno, String Fee, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Orderno", orderno);
        // This call uses the key Fee, the same key WxPayPart uses.
        params.put("Fee", Fee);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/alipay/getpartialpay", params, this);
    }

    /**
     * 订单部分支付/getorderpartialpay
     */
    public void AliOrderPartPay(String orderno, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Only Orderno identifies the order here; Orderid is not sent.
        params.put("Orderno", orderno);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/getorderpartialpay", params, this);
    }

    /**
     * 剩余货款/getorderremainingfee
     */
    public void AliNoOrderPartPay(String orderno, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Sends the same fields as AliOrderPartPay to a different endpoint.
        params.put("Orderno", orderno);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/order/getorderremainingfee", params, this);
    }

    /**
     * push
     */
    public void push(String uid, String registrationid, String brand, String sysverson, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // This is the only method that checks App.mUserInfo for null. Without user info the three
        // session keys are left out, and the device details are still sent.
        if (App.mUserInfo != null) {
            params.put("Mobileno", App.mUserInfo.getMobileno());
            params.put("Token", App.mUserInfo.getTocken());
            params.put("Usertype", App.Usertype);
        }
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        params.put("Uid", uid);
        params.put("Registrationid", registrationid);
        params.put("Brand", brand);
        // The parameter sysverson is sent under the key Sysversion.
        params.put("Sysversion", sysverson);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/push/setdevice", params, this);
    }

    /**
     * push状态
     */
    public void messageStatus(String messagetype, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Messagetype is passed through unchanged from the caller.
        params.put("Messagetype", messagetype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/message/stat", params, this);
    }

    /**
     * push列表
     */
    public void messageList(String messagetype, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        // Sends the same fields as messageStatus to a different endpoint.
        params.put("Messagetype", messagetype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/message/list", params, this);
    }

    /**
     * 优惠券列表
     */
    public void couponGetlist(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends an empty parameter set.
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/coupon/getlist", params, this);
    }

    /**
     * 抽奖
     */
    public void couponDrawlottery(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends Mobileno and Usertype but no Token or Reqtime, yet App.mUserInfo must still be
        // non-null.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Usertype", App.Usertype);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/coupon/drawlottery", params, this);
    }

    /**
     * 获取用户优惠券
     */
    public void couponGetusercoupon(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends only the session fields.
        params.put("Mobileno", App.mUserInfo.getMobileno());
        params.put("Token", App.mUserInfo.getTocken());
        params.put("Usertype", App.Usertype);
        params.put("Reqtime", IUtils.getTimeMillis() / 1000);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/coupon/getusercoupon", params, this);
    }

    /**
     * 商家列表
     */
    public void merChantList(int pageNum, int recPerPage, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // The camel-case arguments are sent under the same Pagenum and Recperpage keys as the
        // other paged lists.
        params.put("Pagenum", pageNum);
        params.put("Recperpage", recPerPage);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/merchant/list", params, this);
    }

    /**
     * 商家详情
     */
    public void merChantDetail(int merchantNo, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // The int argument goes under the key Merchantid.
        params.put("Merchantid", merchantNo);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/merchant/detail", params, this);
    }

    /**
     * 工人评语
     */
    public void masterFeedback(String mId, int pageNum, int recPerPage, HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // The worker id is a String, and the caller's paging is sent alongside it.
        params.put("Masterid", mId);
        params.put("Pagenum", pageNum);
        params.put("Recperpage", recPerPage);
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/master/user/feeback", params, this);
    }

    /**
     * 首页活动
     */
    public void hotActivity(HttpJsonHandler handler) {
        RequestParams params = new RequestParams();
        // Sends an empty parameter set.
        this.mHandler = handler;
        mHttpClient.get("http://api.repair.example:9090/v1/frontpageactivity/list", params, this);
    }

}
