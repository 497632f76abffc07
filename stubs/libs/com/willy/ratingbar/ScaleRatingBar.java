// Stand-in for SimpleRatingBar (com.willy.ratingbar.ScaleRatingBar), which the registry does not serve.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rating bar the rate-us popup inflates; it behaves as BaseRatingBar.
 */
public class ScaleRatingBar extends BaseRatingBar {

  /**
   * No scale animation plays on a rating change, unlike the library's ScaleRatingBar.
   */
  public ScaleRatingBar(Context context) {
    super(context);
  }

  public ScaleRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
