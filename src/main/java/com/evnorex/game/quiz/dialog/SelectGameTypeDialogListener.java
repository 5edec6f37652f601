package com.evnorex.game.quiz.dialog;

import android.app.DialogFragment;

/**
 * The host implements this. onRateConfirmed runs after the current game type is stored.
 */
public interface SelectGameTypeDialogListener
{
  public void onRateConfirmed(DialogFragment dialog);

  public void onRateCancelled(DialogFragment dialog);
}
