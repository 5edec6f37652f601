/*
 * Builds a single-choice dialog of the stored game types' names, with the current type checked and
 * no custom view. The items array is filled in getGameTypes order, so indexes match that list,
 * although the confirm handler maps back by name. The button handlers read the listener set in
 * onAttach and the storage reference set here.
 */
package com.evnorex.game.quiz.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.evnorex.game.quiz.AppDataStorage;
import com.evnorex.game.quiz.R;

public class SelectGameTypeDialogFragment extends DialogFragment
{
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);

    try
    {
      listener = (SelectGameTypeDialogListener)activity;
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(activity.toString()
          + " must implement SelectGameTypeDialogListener");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    try
    {
      // The application object must be an AppDataStorage, or this cast throws.
      storage = (AppDataStorage)getActivity().getApplicationContext();

      // An empty list gives an empty array and leaves selectPosition at 0.
      CharSequence[] items = new CharSequence[storage.getGameTypes().size()];

      for (int i = 0; i < storage.getGameTypes().size(); i++)
      {
        items[i] = storage.getGameTypes().get(i).getName();
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
          R.style.SelectDialogTheme);

      int selectPosition = 0;

      // preselect the current game type; the last match wins
      for (int i = 0; i < storage.getGameTypes().size(); i++)
      {
        // With names A, B, A and current A, selectPosition ends at 2; with no match it stays 0. A
        // null current type throws here and is caught below.
        if (storage.getGameTypes().get(i).getName()
            .equals(storage.getGameType().getName()))
        {
          selectPosition = i;
        }
      }

      builder
          .setSingleChoiceItems(items, selectPosition,
              new SelectGameTypeNoOpListener(this))
          .setPositiveButton(getString(R.string.select),
              new SelectGameTypeConfirmListener(this))
          .setNegativeButton(getString(R.string.cancel),
              new SelectGameTypeCancelListener(this));

      return builder.create();
    }
    catch (NullPointerException nullPointerException)
    {
      // Any null above is rethrown as a RuntimeException without its cause.
      throw new RuntimeException();
    }
  }

  SelectGameTypeDialogListener listener;

  AppDataStorage storage;
}
