/*
 * Builds a single-choice dialog over a custom layout, listing the account names held by
 * AppDataStorage with the first name checked. The confirm handler reads the checked row and writes
 * it back to storage, so this fragment keeps the storage reference in a package-private field. The
 * listener set in onAttach serves all three handlers.
 */
package com.evnorex.game.quiz.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.evnorex.game.quiz.AppDataStorage;
import com.evnorex.game.quiz.R;

public class SelectAccountDialogFragment extends DialogFragment
{
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);

    try
    {
      listener = (SelectAccountDialogListener)activity;
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(activity.toString()
          + " must implement SelectAccountDialogListener");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    try
    {

      // The application object must be an AppDataStorage, or this cast throws.
      storage = (AppDataStorage)getActivity().getApplicationContext();

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
          R.style.SelectDialogTheme);

      inflater = getActivity().getLayoutInflater();

      builder
          .setView(inflater.inflate(R.layout.select_account_dialog_layout, null))
          .setSingleChoiceItems(storage.getAccountNames(), 0,
              new SelectAccountNoOpListener(this))
          .setPositiveButton(getString(R.string.select),
              new SelectAccountConfirmListener(this))
          .setNegativeButton(getString(R.string.cancel),
              new SelectAccountCancelListener(this));

      return builder.create();
    }
    catch (NullPointerException nullPointerException)
    {
      // A null anywhere above, such as a detached fragment's missing activity, is rethrown as a
      // RuntimeException without its cause.
      throw new RuntimeException();
    }
  }

  private LayoutInflater inflater;

  SelectAccountDialogListener listener;

  AppDataStorage storage;
}
