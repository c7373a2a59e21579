package com.selnerix.android.ui.reward;

/**
 * Called to start loading. The implementer has to post a BasePopModel on the event bus, or the
 * dialog stays in its loading state.
 */
public interface CommonPopDialogFragment$UpdateData {

  public abstract void onUpdateData();
}
