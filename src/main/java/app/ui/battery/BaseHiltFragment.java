/*
 * Base for BatteryFragment that ties it to Hilt: a component manager is created lazily on first
 * use, the fragment's context and layout inflater are wrapped so lookups go through the fragment's
 * component, and members are injected once when the fragment attaches. inject hands this fragment
 * to the component through BatteryFragmentInjector, which fills the fields BatteryFragment reads
 * later.
 */
package app.ui.battery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.pribeno.ui.DataPassingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

abstract class BaseHiltFragment extends DataPassingFragment implements GeneratedComponentManager<Object> {

  private ContextWrapper componentContext;

  /**
   * Volatile so the double-checked locking in getComponentManager sees a fully set reference
   * without taking the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject so that running both onAttach overloads, or attaching again, injects only once.
   */
  private boolean injected = false;

  BaseHiltFragment( int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Built once from the base context; later calls keep the first wrapper.
   */
  private void initComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }


  @Override
  public LayoutInflater onGetLayoutInflater( Bundle savedInstanceState) {
    // Wraps the inflater's context so views inflated for this fragment see the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }


  public final FragmentComponentManager getComponentManager() {
    if (this.componentManager == null) {
      synchronized(this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }

    return this.componentManager;
  }


  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }


  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((BatteryFragmentInjector)this.generatedComponent()).inject((BatteryFragment) UnsafeCasts.unsafeCast(this));
    }

  }


  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach( Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // A wrapper left from an earlier attach must belong to the same activity; reattaching to a
    // different activity fails this check.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initComponentContext();
    this.inject();
  }
  @Override
  public void onAttach( Context context) {
    super.onAttach(context);
    this.initComponentContext();
    this.inject();
  }

  @Override
  public Context getContext() {
    // Returns null only while detached and before any wrapper exists; otherwise the wrapper is
    // built on demand and returned in place of the base context.
    if (super.getContext() == null && this.componentContext == null) {
      return null;
    }
    this.initComponentContext();
    return this.componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models obtained through this fragment are created through
    // Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
