package app.dialogs;

import com.rr.painterink.R;

/**
 * Drawable resource ids.
 */
public final class ToolIcons {
  /**
   * res/values/public.xml keeps these ids at their fixed values.
   */
  public static final int[] iconIds = {
      R.drawable.btn_brush,
      R.drawable.btn_color,
      R.drawable.btn_color_use,
      R.drawable.btn_eraser,
      R.drawable.btn_eyedropper,
      R.drawable.btn_fill,
      R.drawable.btn_menu,
      R.drawable.btn_pen,
      R.drawable.erase_off,
      R.drawable.large_hard,
      R.drawable.large_soft,
      R.drawable.medium_hard,
      R.drawable.medium_soft,
      R.drawable.small_hard,
      R.drawable.small_soft,
      R.drawable.xlarge_hard,
      R.drawable.xlarge_soft
  };
}
