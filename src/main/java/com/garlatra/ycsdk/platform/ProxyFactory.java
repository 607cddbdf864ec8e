/*
 * Turns a channel code string into a Proxy instance for that channel. createProxy logs the code,
 * then tests it against a fixed chain of string literals in order. On the first match it hands a
 * fully qualified class name to createProxyReflect; codes that match nothing, including null, get
 * ProxyTest. createProxyReflect loads that class by name and calls its two-argument constructor
 * with the user and role info passed in unchanged. The factory keeps no state, so every successful
 * call yields a new instance and nothing is cached between calls.
 */
package com.garlatra.ycsdk.platform;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.util.YCLog;

import java.lang.reflect.InvocationTargetException;

/**
 * 渠道代理类的构建工厂
 */
public class ProxyFactory {

    /**
     * Chooses the implementation class from channelCode and returns whatever createProxyReflect
     * builds, which is null if that class cannot be loaded or constructed. Each test calls equals
     * on the literal, so a null channelCode is never dereferenced and simply matches no branch.
     * Matching is exact and case-sensitive: "HWY" or " hwy" does not match "hwy" and ends at the
     * ProxyTest fallback. Every branch returns at once, so for any code only the first matching
     * test runs. A new channel needs a branch here and a class of that exact name with the
     * expected constructor.
     */
    public static Proxy createProxy(String channelCode, YCSDKUserInfo ycsdkUserInfo,
                                    YCSDKRoleInfo ycsdkRoleInfo) {

        // The code is logged before any matching, so a log line exists even when the later
        // reflective construction fails and null is returned.
        YCLog.d("ProxyFactory", "YC_channelCode is: " + channelCode);

        // The class names in these branches are plain strings resolved at run time, so the
        // compiler does not catch a typo or a renamed implementation class. The problem only shows
        // up as a printed stack trace and a null return.
        if ("baiduyd".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyBaidu", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // ProxyHwy is also the target of "hwyn1" further down, so both codes produce the same
        // implementation type and differ only in the logged code.
        if ("hwy".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyHwy", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        if ("qh360".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyQh360", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 安智mid渠道
        if ("anzhi".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyAnzhi", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 豌豆荚mid渠道
        if ("wandoujia".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyWanDouJia", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 腾讯应用宝mid渠道
        if ("qq".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyQQ", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        if ("uc".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyUc", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // "xxzs" and the later "xyzs" differ by one letter but map to different classes, ProxyXXZS
        // and ProxyXYzs; mixing them up silently builds the wrong implementation.
        if ("xxzs".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyXXZS", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        if ("ccplay".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyCcplay", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 唱吧mid渠道
        if ("changba".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyChangba", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 酷派mid渠道
        if ("coolpad".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyCoolPad", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // PPTV mid渠道
        if ("pptv".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyPPTV", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // Reuses ProxyHwy from the "hwy" branch. The constructed object gets the same user and
        // role info either way, so nothing in this factory tells the two codes apart after
        // construction.
        if ("hwyn1".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyHwy", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        if ("qh360".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyQh360", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 小米渠道
        if ("xiaomi".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyXiaomi", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // 魅族渠道
        if ("meizu".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyMeizu", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 华为渠道
        if ("huawei".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyHuawei", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // vivo渠道
        if ("vivo".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyVivo", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        //安峰渠道
        if ("anfeng".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyAnfeng", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // pps渠道
        if ("pps".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyPPS", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // oppo渠道
        if ("oppo".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyOPPO", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // lenovo渠道
        if ("lenovo".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyLenovo", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // downjoy渠道
        if ("downjoy".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyDownjoy", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // xmwan渠道
        if ("xmwan".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyXmwan", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // JiFeng渠道
        if ("jifeng".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyJiFeng", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // gione渠道
        if ("gionee".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyGionee", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // kuwo渠道
        if ("kuwo".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyKuwo", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // wostore渠道
        if ("wostore".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyWostore", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // egame渠道
        if ("egame".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyEgame", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // sdo渠道
        if ("sdo".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxySdo", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // sohu渠道
        if ("sohu".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxySohu", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // sina渠道
        if ("sina".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxySina", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // m4399渠道
        if ("m4399".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyM4399", ycsdkUserInfo,
                    ycsdkRoleInfo);

        }
        // appchina渠道
        if ("appchina".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyAppChina", ycsdkUserInfo,
                    ycsdkRoleInfo);

        }
        // m91wan渠道
        if ("m91wan".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyM91wan", ycsdkUserInfo,
                    ycsdkRoleInfo);

        }
        // muzhiwan渠道
        if ("muzhiwan".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyMuzhiwan", ycsdkUserInfo,
                    ycsdkRoleInfo);

        }
        // joloplay渠道
        if ("joloplay".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyJoloplay", ycsdkUserInfo,
                    ycsdkRoleInfo);

        }
        // xyzs渠道
        if ("xyzs".equals(channelCode)) {
            // Class.forName is case-sensitive, so the mixed-case name ProxyXYzs must match the
            // declared class exactly; writing ProxyXYZS here would fail to load and return null.
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyXYzs", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // yywan渠道
        if ("yywan".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyYYWan", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // nduo渠道
        if ("nduo".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyNduo", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // haima渠道
        if ("haima".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyHaima", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // zhuoyi渠道
        if ("zhuoyi".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyZhuoYi", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // itools渠道
        if ("itools".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyiTools", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // liebao渠道
        if ("liebao".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyLiebao", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // kpzs渠道
        if ("kpzs".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyKpzs", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // sguo渠道
        if ("sguo".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxySguo", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // ky渠道
        if ("ky".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyKy", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // moge渠道
        if ("moge".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyMoge", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // wan37渠道
        if ("wan37".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyWan37", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // haomeng渠道
        if ("haomeng".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyHaomeng", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // youlong渠道
        if ("youlong".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyYouLong", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // yxgames渠道
        if ("yxgames".equals(channelCode)) {
            // The code "yxgames" and the class name ProxyYouXia share no spelling, so searching by
            // the code alone will not find this implementation.
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyYouXia", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // yeshen渠道
        if ("yeshen".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyYeShen", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // Pyw渠道
        if ("pyw".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyPyw", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // baiduad渠道
        if ("baiduad".equals(channelCode)) {
            // Maps to the same class as the first branch in this method, giving two codes one
            // implementation type.
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyBaidu", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // gm88渠道
        if ("gm88".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyGM88", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // sogou渠道
        if ("sogou".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxySogou", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // Leshi渠道
        if ("leshi".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyLeshi", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // TT渠道
        if ("tt".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyTT", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // UCN1渠道
        if ("ucn1".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyUCN1", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // Lehihi乐嗨嗨渠道
        if ("lehihi".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyLehihi", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // x7渠道
        if ("x7".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyX7", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // douyu斗鱼渠道
        if ("douyu".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyDouyu", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // m2166渠道
        if ("m2166".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyM2166", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // samsung三星渠道
        if ("samsung".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxySamsung", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // Suning苏宁渠道
        if ("suning".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxySuning", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // YouKu优酷渠道
        if ("youku".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyYouKu", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }
        // papa啪啪渠道
        if ("papa".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyPapa", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // kuaikan快看渠道
        if ("kuaikan".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyKuaiKan", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // itmo渠道
        if ("itmo".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyItmo", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 奥飞渠道
        if ("af".equals(channelCode)) {
            // Matching uses equals rather than startsWith, so this two-letter code does not catch
            // longer codes that begin with the same letters.
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyAoFei", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // 新浪N1渠道
        if ("sinan1".equals(channelCode)) {
            return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxySinaN1", ycsdkUserInfo,
                    ycsdkRoleInfo);
        }

        // Fallback for every code that no branch matched, including null. It goes through the same
        // reflective path, so the result is still null if ProxyTest itself cannot be loaded or
        // constructed.
        return createProxyReflect("com.garlatra.ycsdk.platform.impl.ProxyTest", ycsdkUserInfo,
                ycsdkRoleInfo);
    }

    /**
     * Builds an instance of the named class through reflection. It loads the class with
     * Class.forName, looks up a public constructor taking exactly (YCSDKUserInfo, YCSDKRoleInfo),
     * invokes it with the two arguments and casts the result to Proxy. getConstructor only finds
     * public constructors, so an implementation whose matching constructor is not public fails
     * with NoSuchMethodException. Both info arguments are passed as given, so null values reach
     * the constructor unchanged.
     */
    private static Proxy createProxyReflect(String className, YCSDKUserInfo ycsdkUserInfo,
                                                                            YCSDKRoleInfo ycsdkRoleInfo) {
        // Stays null unless every reflective step succeeds; that null is the only way a failure
        // reaches the caller.
        Proxy proxy = null;
        try {
            // If the loaded class is not a Proxy, the cast throws ClassCastException. None of the
            // catch blocks below handle it, so it propagates to the caller of createProxy.
            proxy = (Proxy) Class.forName(className)
                    .getConstructor(YCSDKUserInfo.class, YCSDKRoleInfo.class)
                    .newInstance(ycsdkUserInfo, ycsdkRoleInfo);
        } catch (ClassNotFoundException e) {
            // A class name that is not on the class path ends here: the trace is printed and the
            // method goes on to return null.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            // Thrown when the class has no public constructor with exactly the (YCSDKUserInfo,
            // YCSDKRoleInfo) parameter types; a constructor with extra parameters does not count.
            e.printStackTrace();
        } catch (InstantiationException e) {
            // Raised for an abstract class, which cannot be instantiated even when the constructor
            // lookup succeeds.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // Covers a public constructor in a class this package cannot access, such as a
            // package-private class declared in another package.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Any exception thrown inside the implementation's constructor arrives wrapped in
            // InvocationTargetException. Its cause, not this wrapper, holds the real error, and
            // the caller still sees only null.
            e.printStackTrace();
        }
        // Callers must check for null: every caught failure above lands here with proxy unset.
        return proxy;
    }
}
