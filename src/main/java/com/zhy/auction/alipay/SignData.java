/*
 * Holds a client token and an order code as a plain value pair, set through the constructor or
 * setters and read back through matching getters.
 */
package com.zhy.auction.alipay;

public class SignData {

    /**
     * Stores both values as given, with no check for null or empty strings.
     */
    public SignData(String user_client_token, String order_code) {
        this.user_client_token = user_client_token;
        this.order_code = order_code;
    }

    /**
     * user_client_token : xxxxxxx
     * order_code : xxxxxxx
     */


    private String user_client_token;
    private String order_code;

    public String getUser_client_token() {
        return user_client_token;
    }

    public void setUser_client_token(String user_client_token) {
        this.user_client_token = user_client_token;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }
}
