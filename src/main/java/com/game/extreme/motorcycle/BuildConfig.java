package com.game.extreme.motorcycle;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
