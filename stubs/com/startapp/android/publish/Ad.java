/*
 * Stand-in for StartApp's Ad: serves no ads; the type handed to AdEventListener.
 */
package com.startapp.android.publish;

public class Ad {
}
