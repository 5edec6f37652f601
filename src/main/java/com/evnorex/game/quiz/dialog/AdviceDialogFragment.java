/*
 * Builds the advice dialog from a custom layout with confirm and cancel buttons, each routed to
 * the host activity through AdviceDialogListener. onAttach must run before any click, because both
 * button handlers read the listener field it sets.
 */
package com.evnorex.game.quiz.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.evnorex.game.quiz.R;

public class AdviceDialogFragment extends DialogFragment
{
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);

    try
    {
      listener = (AdviceDialogListener)activity;
    }
    catch (ClassCastException e)
    {
      // A host that lacks the interface fails here, at attach time, rather than at the first
      // click.
      throw new ClassCastException(activity.toString()
          + " must implement AdviceDialogListener");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
          R.style.SelectDialogTheme);

      inflater = getActivity().getLayoutInflater();

      builder
          .setView(inflater.inflate(R.layout.advice_dialog_layout, null))
          .setPositiveButton(getString(R.string.login_acc),
              new AdviceConfirmListener(this))
          .setNegativeButton(getString(R.string.cancel),
              new AdviceCancelListener(this));

      return builder.create();
    }
    catch (NullPointerException nullPointerException)
    {
      // Any null above, such as a missing activity, surfaces as a plain RuntimeException; the
      // original exception is not attached.
      throw new RuntimeException();
    }
  }

  private LayoutInflater inflater;

  AdviceDialogListener listener;
}
