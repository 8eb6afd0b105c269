/*
 * Carries one integer event code as a single object.
 */
package com.zennoren.evnetbus;

public class MessageEvent {

    private int message;
    public MessageEvent(int message) {
        this.message = message;
    }


    public Integer getMessage() {
        return message;
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws a
     * NullPointerException.
     */
    public void setMessage(Integer message) {
        this.message = message;
    }
}
