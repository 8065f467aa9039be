// Stand-in for the Umeng share SDK, not the real library: the image attached to a share. The stand-in shares plain
// text, so the image is accepted and not sent.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
