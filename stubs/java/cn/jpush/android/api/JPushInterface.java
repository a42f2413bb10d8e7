// Stand-in for the JPush client's JPushInterface (not served by any registry): the push service is
// not available here, so registering does nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
    }
}
