/*
 * Callbacks a host activity implements for the advice dialog's two buttons.
 */
package com.evnorex.game.quiz.dialog;

import android.app.DialogFragment;

public interface AdviceDialogListener
{
  public void onAdviceConfirmed(DialogFragment dialog);

  public void onAdviceCancelled(DialogFragment dialog);
}
