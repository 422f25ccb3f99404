// Stand-in for the in-app billing library's purchase record: the Play Store's billing
// service is not on this machine. The app only passes it along.
package com.anjlab.android.iab.v3;

/**
 * Empty here; the library's record carries purchase data.
 */
public class PurchaseInfo {
}
