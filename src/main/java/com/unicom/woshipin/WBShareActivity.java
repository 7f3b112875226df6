/*
 * Declares an activity that takes all its behaviour from WBShareCallBackActivity and adds nothing.
 */
package com.unicom.woshipin;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
