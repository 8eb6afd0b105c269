/*
 * Stand-in for the cn.lorrolor chat SDK: the answer to a chat login.
 */
package cn.lorrolor.manager.inf.outer;

public interface LorrolorCoreCallback {
    void successed();

    void failed(int code);
}
