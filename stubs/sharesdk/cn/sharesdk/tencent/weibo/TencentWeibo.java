// Stand-in for ShareSDK (not the real SDK): only the platform name that the screens hide.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";
}
