/*
 * Callbacks the host implements; onAccountSelected runs after the chosen name is stored.
 */
package com.evnorex.game.quiz.dialog;

import android.app.DialogFragment;

public interface SelectAccountDialogListener
{
  public void onAccountSelected(DialogFragment dialog);

  public void onAccountCancelled(DialogFragment dialog);
}
