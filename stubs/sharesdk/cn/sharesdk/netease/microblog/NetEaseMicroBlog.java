// Stand-in for ShareSDK (not the real SDK): only the platform name that the screens hide.
package cn.sharesdk.netease.microblog;

public class NetEaseMicroBlog {
    public static final String NAME = "NetEaseMicroBlog";
}
