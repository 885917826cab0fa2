// Stand-in for ShareSDK (not the real SDK): only the platform name that the screens hide.
package cn.sharesdk.yixin.friends;

public class Yixin {
    public static final String NAME = "Yixin";
}
