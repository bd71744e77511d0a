/*
 * Keeps the Context given at construction in a private final field.
 */
package app.core;

import android.content.Context;

public final class ContextHolder {

  private final Context context;

  public ContextHolder(Context appContext) {
    this.context = appContext;
  }
}
