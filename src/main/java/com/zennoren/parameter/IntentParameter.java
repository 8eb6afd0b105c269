package com.zennoren.parameter;

public class IntentParameter {
    /**区号选择的返回码; not 0, which a back press returns*/
    public static final int RESULTCODE_3 = 3;
}
