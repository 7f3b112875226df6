/*
 * Adds nothing to Video; it exists as a separate type only.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Video;

public class RecommendContents extends Video {
}
