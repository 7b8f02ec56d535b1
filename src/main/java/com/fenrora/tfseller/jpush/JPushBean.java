/*
 * Parsed push extra: a type, a value (an order id or a page address) and the order sound flag, Y
 * or N.
 */
package com.fenrora.tfseller.jpush;

public class JPushBean {
    private String type;
    private String value;
    private String orderSoundFlag;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getOrderSoundFlag() {
        return orderSoundFlag;
    }
}
