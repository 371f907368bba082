/*
 * Stand-in for the AppLovin MAX SDK's configuration, handed to the initialisation listener
 * (an ad service, not rebuilt). The callers read nothing from it.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
