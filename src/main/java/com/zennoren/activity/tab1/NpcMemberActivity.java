/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.zennoren.activity.tab1;

public class NpcMemberActivity {

}
