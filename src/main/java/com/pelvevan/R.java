package com.pelvevan;

public final class R {
  private R() {}
}
