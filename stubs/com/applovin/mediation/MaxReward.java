/*
 * Stand-in for the reward of an AppLovin MAX rewarded ad (an ad service, not rebuilt). The
 * callers read nothing from it.
 */
package com.applovin.mediation;

public class MaxReward {
}
