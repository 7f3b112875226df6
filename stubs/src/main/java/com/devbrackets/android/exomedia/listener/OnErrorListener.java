// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.listener;

import com.devbrackets.android.exomedia.b.e_2;

/** The error listener under its full name. */
public interface OnErrorListener extends e_2 {
}
