// Stand-in for ShareSDK (not the real SDK): only the platform name that the screens hide.
package cn.sharesdk.youdao;

public class YouDao {
    public static final String NAME = "YouDao";
}
