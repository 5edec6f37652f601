package com.evnorex.game.quiz.dialog;

import android.app.DialogFragment;

/**
 * The host implements this. onDialogConfirmed runs after the current game type is stored.
 */
public interface SelectGameTypeDialogListener
{
  public void onDialogConfirmed(DialogFragment dialog);

  public void onDialogCancelled(DialogFragment dialog);
}
