// Stand-in for the UnifyPay plugin's UnifyPayRequest (library not served): a payment channel and its order data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
