package com.selnerix.android.ui.reward;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

/**
 * Receives the item the user tapped. The dialog dismisses itself right after.
 */
public interface CommonPopDialogFragment$DialogCallback {

  public abstract void onCallback(BasePopEntity basepopentity);
}
