/*
 * Holds one package-visible int field that starts at 1.
 */
package com.zennoren.bean;

public class NewPlateCarMessageItemBean {
    int n1 = 1;
}
