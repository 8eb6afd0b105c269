/*
 * Holds the string names of stored preferences: the account file and the launch-count key.
 */
package com.zennoren.parameter;

public class PreferencesParameter {
    /**账户信息的存储文件*/
    public static final String PARAMETER_ACCOUNT = "account";
    /**启动次数*/
    public static final String PARAMETER_START_COUNT = "startCount";
}
