// Stand-in for ShareSDK (not the real SDK): only the platform name that the screens hide.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
