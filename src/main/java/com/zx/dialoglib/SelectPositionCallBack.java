/*
 * Single-method callback contract that hands an implementer one selected integer position.
 */
package com.zx.dialoglib;

public interface SelectPositionCallBack {

    void selectPosition(int position);
}
