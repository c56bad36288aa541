package com.branobex.tbk520.model;

/**
 * 开通会员页; scopes its ad beans, each a Banner.
 */
public class BuyMemberData {

    public static class VipAdOneBean extends Banner {
    }

    public static class VipAdTwoBean extends Banner {
    }

    public static class VipAdThreeBean extends Banner {
    }
}
