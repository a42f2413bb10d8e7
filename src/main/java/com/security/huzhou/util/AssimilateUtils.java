/*
 * Groups field validity checks in one place so the rules can be changed together; it currently
 * holds only the payment-password rule.
 */
package com.security.huzhou.util;

import android.text.TextUtils;

/**
 * 该类是为了把类似数据集合的字段判断写道一块，为了方便修改维护
 */

public class AssimilateUtils {

    //判断支付密码是否不合法（为空或不是6位时返回true）
    public static boolean isInvalidPaymentPassword(String password){
        // A null or empty string, or any length other than 6, is invalid; characters are not
        // checked, so any six characters pass.
        if (TextUtils.isEmpty(password) || password.length() !=6 ){
            return true;
        }
        return false;
    }

}
