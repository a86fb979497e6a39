/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that cannot run here: it acts like
 * a network that fills every request with a test ad. Only the members that the app calls.
 */
package com.facebook.ads;

public class AdError {
}
