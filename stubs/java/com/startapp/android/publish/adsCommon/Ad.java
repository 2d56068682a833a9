/* Stand-in for the StartApp SDK, which no registry here serves: a plain ad service that lets AdHelper run. */
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
