/*
 * Callbacks the host activity implements for the rate dialog's two buttons.
 */
package com.evnorex.game.quiz.dialog;

import android.app.DialogFragment;

public interface RateDialogListener
{
  public void onDialogConfirmed(DialogFragment dialog);

  public void onDialogCancelled(DialogFragment dialog);
}
