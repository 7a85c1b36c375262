package com.soundcloud.android.crop;

/** Log wrapper whose methods do nothing. */
@SuppressWarnings("WeakerAccess")
public class Log {
  private static final String TAG = "android-crop";

  /**
   * Both overloads accept any argument, including null, since neither reads its parameters.
   */
  public static void e(String tag, String msg) {
  }

  public static void e(String tag, Throwable throwable) {
  }
}
