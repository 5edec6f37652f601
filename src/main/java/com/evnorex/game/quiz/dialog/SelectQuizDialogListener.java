package com.evnorex.game.quiz.dialog;

import android.app.DialogFragment;

/**
 * The host implements this. onDialogConfirmed runs after the current quiz is stored.
 */
public interface SelectQuizDialogListener
{
  public void onDialogConfirmed(DialogFragment dialog);

  public void onDialogCancelled(DialogFragment dialog);
}
