/*
 * Plain data holder whose only state is a public, mutable name string.
 */
package com.zx.dialoglib;

public class Entity {
    public String name;
}
