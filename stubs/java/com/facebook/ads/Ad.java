// Stand-in for Facebook Audience Network's Ad, which no registry serves.
package com.facebook.ads;

public interface Ad {
}
