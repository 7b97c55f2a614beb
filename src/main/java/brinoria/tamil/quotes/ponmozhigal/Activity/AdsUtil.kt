/*
 * Sets up the AppLovin SDK with MAX mediation and places an AppLovin banner into a given layout.
 * The banner helper initializes the SDK itself, so it does not rely on initializeAdzz being called
 * first. When there is no network, it hides the container instead of loading an ad.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AudienceNetworkAds
import brinoria.tamil.quotes.ponmozhigal.R
import brinoria.tamil.quotes.ponmozhigal.Utililty

object AdsUtil {
   fun load_add_banner_AppLovin(activity: Activity, ads_lay: RelativeLayout, adId: String) {

    // When offline, no ad view is created and the container is set to GONE so it takes no space.
    if (Utililty.isNetworkAvailable(activity)) {
        println("banner was loaded")
        AppLovinSdk.initializeSdk(activity)
        AppLovinSdk.getInstance(activity).setMediationProvider("max")
        val adView = MaxAdView(adId, activity)
        val widthPx = FrameLayout.LayoutParams.MATCH_PARENT
        val heightPx = activity.resources.getDimensionPixelSize(R.dimen.banner_height)
        // Width fills the parent, and height is the banner_height dimension in pixels.
        adView.layoutParams = FrameLayout.LayoutParams(widthPx, heightPx)

        // The view is attached to the layout before loadAd is called.
        ads_lay.addView(adView)
        //Banner ad add
        adView.loadAd()
    } else {
        ads_lay.visibility=View.GONE
    }

}

    fun initializeAdzz(activity: Activity) {

        // Audience Network is initialized only here, not in the banner helper.
        AudienceNetworkAds.initialize(activity)

        AppLovinSdk.initializeSdk(activity)
        AppLovinSdk.getInstance(activity).setMediationProvider("max")
    }
}
