/*
 * Exposes the layout's CircularProgressBar as a public final field set once by the constructor.
 * ProgressBarBindingImpl supplies the view.
 */
package com.dramerio.freefirestickers.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class ProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressBar progressBar;

  protected ProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }
}
