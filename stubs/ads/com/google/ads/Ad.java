// Stand-in for the old ad SDK's Ad type: the ad service is not rebuilt here.
package com.google.ads;

public interface Ad {
}
