// Stand-in for the WeChat sign-in service, which is not rebuilt: each sign-in hands back a new token.
package wechat;

import java.util.UUID;

public class WeChatSignIn {

    public static String signIn() {
        return UUID.randomUUID().toString();
    }
}
