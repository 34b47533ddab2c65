/*
 * Static helpers that build an Intent, attach the screen's expected extras under fixed keys and
 * start the target activity from the given Activity. The receiving screens read these same key
 * strings, so renaming a key here requires the same change there. The ToCommonDetailsActivity
 * overloads carry different subsets of id, title, description, image, url and source flag; the
 * payment helpers pass order id, number, time, price, type and master price.
 */
package com.obviro.ejiaxiu.utils;

import android.app.Activity;
import android.content.Intent;

import com.obviro.ejiaxiu.ui.user.activity.CommonDetailsActivity;
import com.obviro.ejiaxiu.ui.user.activity.CommonShareDialogActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyOrderActivity;
import com.obviro.ejiaxiu.ui.user.activity.PaymentMthondActivity;
import com.obviro.ejiaxiu.ui.user.activity.ProgressPaymentActivity;

import java.io.Serializable;

public class IntentUtil {
    //通用详情页面1
    public static void ToCommonDetailsActivity(Activity context, String url, String img, int isSource){
        Intent intent=new Intent(context, CommonDetailsActivity.class);
        // This overload passes no id, so the detail screen gets only url, image and source flag.
        intent.putExtra("url",url).putExtra("Img",img).putExtra("isSource",isSource);
        context.startActivity(intent);
    }

    //通用详情页面2
    public static void ToCommonDetailsActivity(Activity context, int id, String Desc, String img, int isSource){
        Intent intent=new Intent(context,CommonDetailsActivity.class);
        // Carries id and description but no title or url.
        intent.putExtra("id",id).putExtra("Desc",Desc).putExtra("Img",img).putExtra("isSource",isSource);
        context.startActivity(intent);
    }

    //通用详情页面3
    public static void ToCommonDetailsActivity(Activity context, int id, String Title, String Desc, String img, int isSource){
        Intent intent=new Intent(context,CommonDetailsActivity.class);
        // Adds the title key to the id, description, image and source flag set.
        intent.putExtra("id",id).putExtra("Title",Title).putExtra("Desc",Desc).putExtra("Img",img).putExtra("isSource",isSource);
        context.startActivity(intent);
    }

    /**
     * Unlike the other overloads, this one opens CommonShareDialogActivity. The argument title
     * goes under "mBannerTitle", while img goes under "Img".
     */
    public static void ToCommonDetailsActivity(Activity context, int id, String Title, String Desc, String img, String url, String title , int isSource){
        Intent intent=new Intent(context, CommonShareDialogActivity.class);
        // Both Title and title are sent, under different keys, so the two strings must not be
        // swapped.
        intent.putExtra("id",id)
                .putExtra("Title",Title)
                .putExtra("Desc",Desc)
                .putExtra("Img",img)
                .putExtra("url",url)
                .putExtra("mBannerTitle",title)
                .putExtra("isSource",isSource);
        context.startActivity(intent);
    }

    /**
     * 跳转到我的订单
     *
     * @param context
     * @param Orderid :订单ID
     * @param Orderno        :订单编号
     * @param Price  :订单金额
     */
    public static void ToMyOrderActivity(Activity context, int Orderid, String Orderno, String Price,String type,Serializable data) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        // data is any Serializable payload; it is put into the Intent and must stay serializable
        // for the activity start to succeed.
        intent.putExtra("Orderid", Orderid)
                .putExtra("Orderno", Orderno)
                .putExtra("Price", Price)
                .putExtra("type",type)
                .putExtra("data",data);
        context.startActivity(intent);
    }

    /**
     * 跳转到进度支付页面
     *
     * @param context
     * @param Orderid      :订单ID
     * @param Orderno        :订单编号
     * @param OrderTime       :装修预约时间
     * @param Price  :订单尾款
     */
    public static void ToProgressPaymentActivity(Activity context, int Orderid, String Orderno, String OrderTime, String Price,String type,String Masterprice) {
        Intent intent = new Intent(context, ProgressPaymentActivity.class);
        // Uses exactly the same keys as ToPaymentMthondActivity, so one set of extras suits both
        // screens; only the target class differs.
        intent.putExtra("Orderid", Orderid)
                .putExtra("Orderno", Orderno)
                .putExtra("OrderTime", OrderTime)
                .putExtra("Price", Price)
                .putExtra("type",type)
                .putExtra("Masterprice",Masterprice);
        context.startActivity(intent);
    }

    /**
     * 跳转到支付方式页面
     * @param context
     * @param Orderid ：订单ID
     * @param Orderno        ：订单编号
     * @param OrderTime      ：装修预约时间
     * @param Price    ：定金
     */
    public static void ToPaymentMthondActivity(Activity context,int Orderid,String Orderno,String OrderTime,
                                               String Price,String type,String Masterprice ){
        Intent intent = new Intent(context, PaymentMthondActivity.class);
        // Here Price is the deposit, while in ToProgressPaymentActivity the same key carries the
        // balance due.
        intent.putExtra("Orderid",Orderid)
                .putExtra("Orderno",Orderno)
                .putExtra("OrderTime",OrderTime)
                .putExtra("Price",Price)
                .putExtra("type",type)
                .putExtra("Masterprice",Masterprice);
        context.startActivity(intent);
    }
}
