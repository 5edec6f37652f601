package com.evnorex.game.quiz.dialog;

import android.app.DialogFragment;

/**
 * The host implements this. onRateConfirmed runs after the current quiz is stored.
 */
public interface SelectQuizDialogListener
{
  public void onRateConfirmed(DialogFragment dialog);

  public void onRateCancelled(DialogFragment dialog);
}
