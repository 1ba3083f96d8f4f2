package app.dialogs;

/**
 * Drawable resource ids.
 */
public final class ToolIcons {
  /**
   * Fixed ids belong to one generated resource table; regenerating resources can change them.
   */
  public static final int[] iconIds = {
      2130837547,
      2130837562,
      2130837564,
      2130837565,
      2130837568,
      2130837595,
      2130837604,
      2130837619,
      2130837625,
      2130837677,
      2130837757,
      2130837792,
      2130837794,
      2130837797,
      2130837832,
      2130837833,
      2130837834
  };
}
