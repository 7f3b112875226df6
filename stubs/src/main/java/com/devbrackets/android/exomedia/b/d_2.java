// Stand-in for the customised ExoMedia player library (not served); plays through android.media.MediaPlayer.
package com.devbrackets.android.exomedia.b;

/**
 * Definition (quality) menu: a, b and c are qualities 1, 2 and 3. switched: the controls moved the
 * player to that source of the list; otherwise single tells whether the list holds one source only.
 */
public interface d_2 {
    void a(boolean switched, boolean single);

    void b(boolean switched, boolean single);

    void c(boolean switched, boolean single);
}
