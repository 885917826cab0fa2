// Stand-in for ShareSDK (not the real SDK): only the platform name that the screens hide.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
