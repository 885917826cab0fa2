// Stand-in for ShareSDK (not the real SDK): only the platform name that the screens hide.
package cn.sharesdk.yixin.moments;

public class YixinMoments {
    public static final String NAME = "YixinMoments";
}
