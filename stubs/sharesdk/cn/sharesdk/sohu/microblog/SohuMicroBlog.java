// Stand-in for ShareSDK (not the real SDK): only the platform name that the screens hide.
package cn.sharesdk.sohu.microblog;

public class SohuMicroBlog {
    public static final String NAME = "SohuMicroBlog";
}
