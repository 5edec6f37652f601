package com.evnorex.game.quiz.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** A single drawable entry of the image adapter; a drawable id of -1 means no image. */
public class ImageItem
{
  public ImageItem(final ImageAdapter adapter, final Resources resources,
      final int drawableId, final int span)
  {
    this.adapter = adapter;

    // -1 means no image. Any other value must be a valid drawable resource id.
    if (drawableId != -1)
    {
      drawable = resources.getDrawable(drawableId);
    }
    else
    {
      drawable = null;
    }

    this.span = span;
  }

  final ImageAdapter adapter;

  public final Drawable drawable;

  public final int span;
}
