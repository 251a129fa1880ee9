/*
 * Stand-in for StartApp's AdEventListener: serves no ads; told when a load ends.
 */
package com.startapp.android.publish;

public abstract class AdEventListener {

	public abstract void onReceiveAd(Ad ad);

	public abstract void onFailedToReceiveAd(Ad ad);
}
