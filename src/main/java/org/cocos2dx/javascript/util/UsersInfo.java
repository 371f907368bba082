/*
 * Holds the static fields Coins, ReCoins and ReDetail, writable from anywhere.
 */
package org.cocos2dx.javascript.util;

public class UsersInfo {
    public static double Coins=0;
    public static double ReCoins=0;
    public static String ReDetail="";
}
